/*
 * Checks SearchContainerView's two-way query binding, its clear button and its keyboard action.
 * Each is observed through the listener objects the view accepts.
 */
package com.gardenor.food.design

import android.app.Application
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import androidx.test.core.app.ApplicationProvider
import app.ui.listeners2.SearchContainerBackListener
import app.ui.listeners2.SearchContainerListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchContainerViewTest {
    private val view = SearchContainerView(ApplicationProvider.getApplicationContext())

    @Test
    fun queryIsBoundBothWaysAndClearedByTheButton() {
        val typed = mutableListOf<String>()
        var cleared = 0
        view.setQueryInverseBindingListener { typed += view.getQueryString() }
        view.setOnClearSearch(SearchContainerListener({ cleared++ }, 2))
        // The second, identical setQuery adds nothing to typed, so an unchanged query does not
        // notify. Appending s in the input does, giving tarte then tartes.
        view.setQuery("tarte")
        view.setQuery("tarte")
        view.searchInput.append("s")
        assertEquals(listOf("tarte", "tartes"), typed)
        // The clear button is found as the view's only direct ImageButton child. Its click empties
        // the query and calls the clear listener exactly once.
        val clear = (0 until view.childCount).map { view.getChildAt(it) }.filterIsInstance<ImageButton>().single()
        clear.performClick()
        assertEquals("", view.getQueryString())
        assertEquals(1, cleared)
    }

    @Test
    fun onlyTheKeyboardSearchActionStartsASearch() {
        var searches = 0
        view.setOnStartSearch(SearchContainerBackListener({ searches++; true }, 4))
        // IME_ACTION_DONE leaves the count at 0; only IME_ACTION_SEARCH calls the start-search
        // listener, whose lambda returns true.
        view.searchInput.onEditorAction(EditorInfo.IME_ACTION_DONE)
        assertEquals(0, searches)
        view.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(1, searches)
    }
}
