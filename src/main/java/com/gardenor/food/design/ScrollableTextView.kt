/*
 * Lets a Material text view scroll its content vertically. The constructor turns on the vertical
 * scrollbar and installs ScrollingMovementMethod. It then gives one Scroller to both the view and
 * its touch listener, so the two share it.
 */
package com.gardenor.food.design

import android.content.Context
import android.text.method.ScrollingMovementMethod
import android.util.AttributeSet
import android.widget.Scroller
import app.ui.listeners.ScrollableTextViewTouchListener
import com.google.android.material.textview.MaterialTextView

/**
 * A text view whose content can be scrolled vertically.
 */
class ScrollableTextView:
    MaterialTextView {
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs, android.R.attr.textViewStyle) {
        this.isVerticalScrollBarEnabled = true
        this.movementMethod = ScrollingMovementMethod.getInstance()
        val theScroller = Scroller(context)
        this.setScroller(theScroller)
        this.setOnTouchListener(ScrollableTextViewTouchListener(context, this, theScroller))
    }
}
