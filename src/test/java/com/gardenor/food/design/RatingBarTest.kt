/*
 * Checks how RatingBar turns a numeric rating into five star states plus a text label, and how
 * taps on a star or on the bar reach the RatingBarListener with different values.
 */
package com.gardenor.food.design

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.test.core.app.ApplicationProvider
import app.ui.listeners2.RatingBarListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RatingBarTest {
    private val bar = RatingBar(ApplicationProvider.getApplicationContext(), null)
    /**
     * A getter, so each read lists the current StarImageView children rather than a snapshot taken
     * before the rating was set.
     */
    private val stars get() = bar.children.filterIsInstance<RatingBar.StarImageView>().toList()

    @Test
    fun ratingFillsStarsByHalfStepsAndShowsItsLabel() {
        // For 3.3, three stars are full, the fourth is half and the fifth empty, so a 0.3
        // remainder is drawn as a half star, not dropped. The single TextView shows the value as
        // 3.3.
        bar.rating = 3.3
        assertEquals(
            listOf(RatingBar.StarState.FULL, RatingBar.StarState.FULL, RatingBar.StarState.FULL, RatingBar.StarState.HALF, RatingBar.StarState.EMPTY),
            stars.map { it.state })
        assertEquals("3.3", bar.children.filterIsInstance<TextView>().single().text.toString())
        // With no rating and no custom label the bar hides.
        bar.rating = 0.0
        assertFalse(bar.visibility == View.VISIBLE)
    }

    @Test
    fun starsOpenTheRatingWithTheirValueAndTheBarWithNone() {
        val opened = mutableListOf<Int>()
        // The listener records the value of each tap. A star passes its 1-based position, so
        // stars[1] gives 2. A tap on the bar itself passes 0, whatever the current rating of 4.0.
        bar.onOpenRating = RatingBarListener({ opened += it }, 1)
        bar.rating = 4.0
        stars[1].performClick()
        bar.performClick()
        assertEquals(listOf(2, 0), opened)
    }
}
