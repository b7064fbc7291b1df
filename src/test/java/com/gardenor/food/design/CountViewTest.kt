/*
 * Drives CountView through its two ImageView buttons and its maximum, recording each count the
 * view reports through its inverse-binding listener. The first test walks the count from 2 down to
 * its floor of 1, then up past a maximum that is afterwards lowered. The second shows that raising
 * the maximum turns the plus button back on.
 */
package com.gardenor.food.design

import android.app.Application
import android.widget.ImageView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import com.enki.Enki750g.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CountViewTest {

    @Test
    fun buttonsChangeTheCountWithinItsLimits() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.count, "2")
            .addAttribute(R.attr.descriptionRes, "@string/search_clear")
            .build()
        val view = CountView(ApplicationProvider.getApplicationContext(), attrs)
        val changes = mutableListOf<Int>()
        view.countInverseBindingListener = androidx.databinding.InverseBindingListener { changes += view.count }
        // Destructuring takes the first two ImageView children in layout order, minus first and
        // plus second.
        val (decrement, increment) = view.children.filterIsInstance<ImageView>().toList()

        // From 2 one click reaches 1; the minus button then turns off, so the count cannot go
        // lower.
        decrement.performClick()
        // At 1 the minus button is off.
        assertFalse(decrement.isEnabled)
        increment.performClick()
        increment.performClick()
        // Lowering the maximum to 2 while the count is 3 clamps the count to 2. The clamp is
        // reported to the listener like a click, which gives the final 2 in the list. At the
        // maximum the plus button is disabled.
        view.setMaxQuantity(2)
        assertEquals(listOf(1, 2, 3, 2), changes)
        assertFalse(increment.isEnabled)
    }

    @Test
    fun raisingTheMaximumTurnsThePlusButtonBackOn() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.count, "2")
            .addAttribute(R.attr.maxQuantity, "2")
            .addAttribute(R.attr.descriptionRes, "@string/search_clear")
            .build()
        val view = CountView(ApplicationProvider.getApplicationContext(), attrs)
        val increment = view.children.filterIsInstance<ImageView>().last()
        assertFalse(increment.isEnabled)
        // The count stays at 2, now below the new maximum.
        view.setMaxQuantity(4)
        assertTrue(increment.isEnabled)
    }
}
