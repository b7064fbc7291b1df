/*
 * Checks DesignBottomNavigationView as a two-way bound selection: a tap on a tab reports the new
 * selected item through the inverse-binding listener, while setting the same value from code
 * reports nothing. It also checks that findArticlesItem locates the item view for R.id.articles.
 */
package com.gardenor.food.design

import android.app.Application
import android.view.ContextThemeWrapper
import androidx.test.core.app.ApplicationProvider
import com.enki.Enki750g.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DesignBottomNavigationViewTest {

    @Test
    fun tappedTabIsTheBoundSelectionAndTheArticlesItemIsFound() {
        // The wrapper gives the view a MaterialComponents theme, which Material's bottom
        // navigation checks for when it is built.
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.Theme_MaterialComponents_Light)
        val view = DesignBottomNavigationView(context, null)
        view.menu.add(0, R.id.home, 0, "Recipes")
        view.menu.add(0, R.id.articles, 1, "Articles")
        view.menu.add(0, R.id.account, 2, "Account")
        // Items keep their own icon colours by default.
        assertNull(view.itemIconTintList)

        val changes = mutableListOf<Int>()
        view.setSelectionInverseBindingListener { changes += view.selectedItem }
        // With no explicit selection, the first added item, R.id.home, is selected, and that
        // starting selection never reaches the listener, which is still empty before the click.
        assertEquals(R.id.home, view.selectedItem)
        val articles = view.findArticlesItem()!!
        assertEquals(R.id.articles, articles.itemData!!.itemId)
        articles.performClick()
        assertEquals(listOf(R.id.articles), changes)
        // Setting the bound value again does not notify.
        view.selectedItem = R.id.articles
        assertEquals(1, changes.size)
    }
}
