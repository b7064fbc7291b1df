/*
 * Checks RecipeTextUtils under Robolectric: formatDuration renders a Duration in styles 0, 1 and
 * 3, or returns null, and setStepText writes a numbered step label onto a real TextView.
 */
package com.gardenor.food.recipe.full

import android.app.Application
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// Reads the app's strings and plurals from the resource APK that the build makes.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RecipeTextUtilsTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun formatsDurationInEachStyle() {
        // 90 minutes splits into 1 hour and 30 minutes, so every style shows both parts: 1 is
        // compact, 0 abbreviated, 3 spelled out.
        val ninety = Duration.ofMinutes(90)
        assertEquals("1h30", RecipeTextUtils.formatDuration(context, ninety, 1))
        assertEquals("1 h 30 min", RecipeTextUtils.formatDuration(context, ninety, 0))
        assertEquals("1 hour 30 minutes", RecipeTextUtils.formatDuration(context, ninety, 3))
        // A whole number of hours gives no minutes part.
        assertEquals("2 hours ", RecipeTextUtils.formatDuration(context, Duration.ofHours(2), 3))
        assertEquals("2h", RecipeTextUtils.formatDuration(context, Duration.ofHours(2), 1))
        // Under an hour, only the minutes part appears.
        assertEquals("45 minutes", RecipeTextUtils.formatDuration(context, Duration.ofMinutes(45), 0))
        // A null duration yields null, not an empty string.
        assertNull(RecipeTextUtils.formatDuration(context, null, 1))
    }

    @Test
    fun stepTitleIsOneBasedAndDropsTrailingColon() {
        val view = TextView(context)
        // The index is zero-based, so 0 shows as Step 1; the title is trimmed and loses its
        // trailing colon before being joined after " : ".
        RecipeTextUtils.setStepText(view, " Dough: ", 0)
        assertEquals("Step 1 : Dough", view.text.toString())
        // With no title only the numbered label remains, and index 2 shows as Step 3.
        RecipeTextUtils.setStepText(view, null, 2)
        assertEquals("Step 3", view.text.toString())
    }
}
