/*
 * Checks that a ViewModel created through createViewModelLazy with FragmentStoreProvider,
 * FragmentExtrasProvider and FragmentFactoryProvider is scoped to the hosting activity.
 */
package com.gardenor.food.util

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FragmentActivityScopesTest {
    class SharedModel : ViewModel()

    class Page : Fragment() {
        /**
         * The model is lazy: it is resolved on the first read of shared, which here comes after
         * the page is attached.
         */
        val shared by createViewModelLazy(SharedModel::class, FragmentStoreProvider(this), FragmentExtrasProvider(this), FragmentFactoryProvider(this))
    }

    @Test
    fun fragmentsOfOneActivityShareTheViewModel() {
        val first = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pages = listOf(Page(), Page())
        // commitNow attaches each page before shared is read.
        pages.forEach { first.supportFragmentManager.beginTransaction().add(it, null).commitNow() }
        assertSame(pages[0].shared, pages[1].shared)
        val other = Page()
        val second = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        second.supportFragmentManager.beginTransaction().add(other, null).commitNow()
        // A page in a second activity gets its own instance.
        assertNotSame(pages[0].shared, other.shared)
    }
}
