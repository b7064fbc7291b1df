package com.gardenor.core.empty

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.ui.listeners2.EmptyViewRetryListener
import com.enki.Enki750g.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EmptyViewTest {

    private fun emptyView(): EmptyView {
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext<Application>(),
            R.style.Theme_MaterialComponents_Light_NoActionBar
        )
        return EmptyView(context, null)
    }

    @Test
    fun failedEmptyListShowsTheErrorAndItsRetryReloads() {
        val view = emptyView()
        var retries = 0
        view.onReload = EmptyViewRetryListener({ retries++ }, 3)

        view.setEmpty(true)
        view.setError(true)
        view.setLoading(false)

        assertEquals(EmptyView.State.Error.Static(EmptyView.Error.Simple), view.getState())
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals("Something went wrong", view.binding.title.text.toString())
        assertEquals("Retry", view.binding.button.text.toString())
        view.binding.button.performClick()
        assertEquals(1, retries)

        // A new load keeps the error on screen, as its loading form, with no retry button.
        view.setLoading(true)
        assertEquals(EmptyView.State.Error.Loading(EmptyView.Error.Simple), view.getState())
        assertEquals(View.VISIBLE, view.binding.buttonProgress.visibility)
    }

    @Test
    fun stateRules() {
        val view = emptyView()
        val error = EmptyView.Error.Simple
        val invisible = EmptyView.State.Invisible
        // Offline wins over the error for an empty list.
        assertEquals(EmptyView.State.Offline, view.resolveState(true, true, false, true, error, true, invisible))
        // An empty list without error is Empty; a list with content hides the view.
        assertEquals(EmptyView.State.Empty, view.resolveState(true, true, false, true, null, false, invisible))
        assertEquals(invisible, view.resolveState(true, true, false, false, error, false, invisible))
        // Disabled, or an invalid configuration, hides it whatever the rest.
        assertEquals(invisible, view.resolveState(true, false, false, true, error, false, invisible))
        assertEquals(invisible, view.resolveState(false, true, false, true, error, false, invisible))
        // While loading the previous state stays.
        assertEquals(EmptyView.State.Empty, view.resolveState(true, true, true, true, null, false, EmptyView.State.Empty))
        assertTrue(view.handlesError && view.handlesOffline && view.handlesEmpty)
    }
}
