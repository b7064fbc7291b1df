/*
 * Checks that FragmentViewBindingProperty gives a binding of the fragment's current view. It
 * reuses that binding while the view lives and makes a new one after the view is destroyed and
 * recreated.
 */
package com.gardenor.util.databinding

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.binding.HighlightListBinding
import com.enki.Enki750g.R
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A fragment reads its view binding through the delegate, as the app's fragments do.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FragmentViewBindingPropertyTest {
    class HighlightsFragment : Fragment() {
        /**
         * The binding class is passed as a Class object. onCreateView below only inflates, so the
         * binding comes from the delegate.
         */
        val binding by FragmentViewBindingProperty<HighlightsFragment, HighlightListBinding>(HighlightListBinding::class.java)

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View =
            inflater.inflate(R.layout.fragment_brand_channel_highlights, container, false)
    }

    @Test
    fun bindsTheFragmentViewOnceAndAgainAfterItIsRecreated() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = HighlightsFragment()
        // commitNow creates the fragment's view before binding is read.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        val first = fragment.binding
        assertSame(fragment.requireView(), first.root)
        // The binding's list field is the view with id list in that layout.
        assertSame(fragment.requireView().findViewById<View>(R.id.list), first.list)
        // A second read returns the same object.
        assertSame(first, fragment.binding)

        // A new view after detach and attach gets a new binding, not the one of the destroyed view.
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        // Detach destroys the view and attach creates a new one, both synchronously through
        // commitNow.
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        val second = fragment.binding
        assertNotSame(first, second)
        assertSame(fragment.requireView(), second.root)
    }
}
