/*
 * Shows a timer amount as text, formatted with a unit string picked once from the timeUnit styled
 * attribute. The first value comes from the time attribute, and later values come through setTime.
 */
package com.gardenor.food.recipe.timer.config

import android.content.Context
import android.util.AttributeSet
import com.enki.Enki750g.R
import com.google.android.material.textview.MaterialTextView

class TimerAmountView(
    context: Context,
    attrs: AttributeSet?
) : MaterialTextView(context, attrs, R.attr.timerAmountViewStyle) {

    val unitResId: Int

    init {
        val array = context.obtainStyledAttributes(
            attrs,
            R.styleable.TimerAmountView,
            R.attr.timerAmountViewStyle,
            0
        )

        // timeUnit picks the unit (0 hours, 1 minutes, 2 seconds). Any other value, or
        // an absent attribute, leaves 0, and setTime then shows the bare number.
        unitResId = when (array.getInt(R.styleable.TimerAmountView_timeUnit, -1)) {
            0 -> R.string.recipe_timer_configuration_hours
            1 -> R.string.recipe_timer_configuration_minutes
            2 -> R.string.recipe_timer_configuration_seconds
            else -> 0
        }

        val time = array.getInt(R.styleable.TimerAmountView_time, 0)
        // The typed array can be recycled before setTime runs, because setTime reads only
        // unitResId, which is already set.
        array.recycle()
        setTime(time)
    }

    fun setTime(time: Int) {
        // The unit string gets the number as its format argument, so time 5 with timeUnit 1 passes
        // 5 into the minutes string.
        text = if (unitResId == 0) time.toString()
        else resources.getString(unitResId, time)
    }

}
