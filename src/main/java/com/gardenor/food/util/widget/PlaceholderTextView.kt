package com.gardenor.food.util.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.common.core.StyleableAttrs
import com.google.android.material.textview.MaterialTextView

/**
 * An invisible TextView filled with placeholder text spanning a number of lines,
 * so that it takes the height of such a text.
 */
class PlaceholderTextView(context: Context, attrs: AttributeSet?) : MaterialTextView(context, attrs, android.R.attr.textViewStyle, 0) {

    //region Init

    init {
        // Invisible rather than gone, so it still takes its height in the layout.
        visibility = View.INVISIBLE

        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.PlaceholderTextView, android.R.attr.textViewStyle, 0)
        val lines = a.getInt(0, 2)
        a.recycle()


        // Zero or negative line counts are raised to one line.
        val finalLines = if (lines < 1) 1 else lines
        val text = StringBuilder().apply {
            // The capital letter makes the first line reach full cap height.
            append("A")
            for (i in 0 until finalLines - 1) {
                append('\n').append("a")
            }
        }

        this.text = text.toString()
    }

    //endregion
}
