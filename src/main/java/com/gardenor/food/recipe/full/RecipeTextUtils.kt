/*
 * Builds display strings for recipe durations and step titles from the app's string and plural
 * resources.
 */
package com.gardenor.food.recipe.full

import android.content.Context
import android.widget.TextView
import com.enki.Enki750g.R
import java.time.Duration

object RecipeTextUtils {
    // style 3 builds the full label, style 1 the short one, anything else the long one
    @JvmStatic
    fun formatDuration(context: Context, duration: Duration?, style: Int): String? {
        if (duration == null) return null
        // hours counts all whole hours, days included, while minutes is only the 0-59 remainder
        // and seconds are dropped: 90 minutes gives 1 and 30, and 45 seconds gives 0 and 0.
        val hours = duration.toHours().toInt()
        val minutes = duration.toMinutesPart()
        return when {
            style == 3 -> context.getString(
                R.string.recipe_duration_label_full,
                if (hours >= 1) context.resources.getQuantityString(R.plurals.hour, hours, hours) + " " else "",
                if (minutes != 0) context.resources.getQuantityString(R.plurals.minute, minutes, minutes) else "")
            // 90 minutes uses the hours-and-minutes string, exactly 2 hours the hour-only one, and
            // anything under an hour the minutes one, even at zero.
            hours >= 1 && minutes > 0 -> context.getString(
                if (style == 1) R.string.recipe_duration_label_short_hours_minutes else R.string.recipe_duration_label_long,
                hours, minutes)
            hours >= 1 -> context.getString(
                if (style == 1) R.string.recipe_duration_label_short_hour_only else R.string.recipe_duration_label_long_hour_only,
                hours)
            else -> context.getString(
                if (style == 1) R.string.recipe_duration_label_short_only_minutes else R.string.recipe_duration_label_short,
                minutes)
        }
    }

    @JvmStatic
    fun setStepText(text: TextView, title: String?, index: Int) {
        val context = text.context
        // index is zero-based. A trimmed title loses one trailing colon before the join, so index
        // 0 with "Prep: " gives the step-1 title, then " : Prep".
        var fullTitle = context.getString(R.string.recipe_sheet_step_title, index + 1)
        if (!title.isNullOrEmpty()) {
            var realTitle = title.trim()
            if (realTitle.lastOrNull() == ':') realTitle = realTitle.dropLast(1)
            fullTitle = "$fullTitle : $realTitle"
        }
        text.text = fullTitle
    }
}
