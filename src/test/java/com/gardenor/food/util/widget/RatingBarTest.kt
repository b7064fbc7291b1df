/*
 * Builds RatingBar widgets from Robolectric attribute sets. stars always supplies the on and off
 * drawables and adds whatever extra attributes a test passes, so each test chooses whether a half
 * star and a star count are set.
 */
package com.gardenor.food.util.widget

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.enki.Enki750g.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.widget.ImageView

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingBarTest {

    private val context get() = ApplicationProvider.getApplicationContext<Application>()

    private fun stars(vararg extra: Pair<Int, String>) = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.starOn, "@android:drawable/star_big_on")
        .addAttribute(R.attr.starOff, "@android:drawable/star_big_off")
        .apply { extra.forEach { (attr, value) -> addAttribute(attr, value) } }

    @Test
    fun theRatingIsShownInHalfStarsAndReportedOnChange() {
        val bar = RatingBar(context, stars(R.attr.starHalf to "@android:drawable/star_on", R.attr.maxStars to "5").build())
        val changes = mutableListOf<Double>()
        bar.onRatingChanged = object : RatingBar.OnRatingChangedListener {
            override fun onRatingChanged(rating: Double) { changes += rating }
        }
        bar.rating = 3.4
        bar.rating = 3.4
        // Setting the same rating twice reports one change.
        assertEquals(listOf(3.4), changes)
        // With 3.4 out of 5, stars 0 to 2 are full. Star 3 differs both from a full star and from
        // star 4, so it shows a third drawable.
        val drawables = (0 until 5).map { (bar.getChildAt(it) as ImageView).drawable.constantState }
        val full = drawables[0]
        assertSame(full, drawables[2])
        assertEquals(3, drawables.count { it == full })
        assertEquals(false, drawables[3] == full || drawables[3] == drawables[4])
    }

    @Test
    fun aModifiableBarNeedsItsHalfStar() {
        // Without starHalf the constructor throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { RatingBar(context, stars().build()) }
    }
}
