/*
 * Makes a WebView act as a vertical nested-scrolling child, so a scrolling parent can take part of
 * a drag before and after the page scrolls. Each NestedScrollingChild method forwards to the
 * helper built in init, with touch-type scrolling where a type is taken. onTouchEvent drives the
 * sequence: DOWN starts a nested scroll, each MOVE offers the delta to the parent, lets WebView
 * scroll, then reports the rest, and UP or CANCEL stops it.
 */
package com.gardenor.food.util.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.webkit.WebView
import androidx.core.view.NestedScrollingChild
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

class NestedWebView(
    context: Context,
    attrs: AttributeSet?
) : WebView(context, attrs, android.R.attr.webViewStyle), NestedScrollingChild {
    /**
     * Reused on every move; after a dispatch, index 1 holds how far the parent moved this view in
     * the window during that call.
     */
    private val offsetInWindow = IntArray(2)
    /**
     * Last finger y, corrected for window shifts, so each move's delta is measured from where the
     * content actually was.
     */
    private var lastY = 0
    private val consumed = IntArray(2)
    /**
     * Sum of window shifts since DOWN, added to each copied event so WebView sees coordinates as
     * if the view had not moved.
     */
    private var scrollOffset = 0
    private val childHelper: NestedScrollingChildHelper
    override fun setNestedScrollingEnabled(enabled: Boolean) {
        childHelper.isNestedScrollingEnabled = enabled
    }

    override fun isNestedScrollingEnabled(): Boolean {
        return childHelper.isNestedScrollingEnabled
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return childHelper.startNestedScroll(axes, ViewCompat.TYPE_TOUCH)
    }

    override fun stopNestedScroll() {
        childHelper.stopNestedScroll(ViewCompat.TYPE_TOUCH)
    }

    override fun hasNestedScrollingParent(): Boolean {
        return childHelper.hasNestedScrollingParent(ViewCompat.TYPE_TOUCH)
    }

    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return childHelper.dispatchNestedScroll(
            dxConsumed,
            dyConsumed,
            dxUnconsumed,
            dyUnconsumed,
            offsetInWindow
        )
    }

    override fun dispatchNestedPreScroll(
        dx: Int,
        dy: Int,
        consumed: IntArray?,
        offsetInWindow: IntArray?
    ): Boolean {
        return childHelper.dispatchNestedPreScroll(
            dx,
            dy,
            consumed,
            offsetInWindow,
            ViewCompat.TYPE_TOUCH
        )
    }

    override fun dispatchNestedFling(velocityX: Float, velocityY: Float, consumed: Boolean): Boolean {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed)
    }

    override fun dispatchNestedPreFling(velocityX: Float, velocityY: Float): Boolean {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Works on a copy so the offsets below never change the caller's event; the copy is
        // recycled in also after the when.
        val event = MotionEvent.obtain(ev)
        val action = event.actionMasked
        if (action == MotionEvent.ACTION_DOWN) {
            scrollOffset = 0
        }
        val eventY = event.y.toInt()
        event.offsetLocation(0f, scrollOffset.toFloat())
        return when (action) {
            MotionEvent.ACTION_MOVE -> {
                // Positive when the finger moves up: lastY 500 and eventY 480 give dY 20, asking
                // to scroll content down 20px.
                var dY = lastY - eventY
                // NestedPreScroll
                if (dispatchNestedPreScroll(0, dY, consumed, offsetInWindow)) {
                    dY -= consumed[1]
                    // If the parent moved the view up 20px, offsetInWindow[1] is -20 and lastY
                    // becomes eventY + 20, so the next delta is not inflated by that shift.
                    lastY = eventY - offsetInWindow[1]
                    event.offsetLocation(0f, -offsetInWindow[1].toFloat())
                    scrollOffset += offsetInWindow[1]
                }
                // Scroll WebView content
                val returnValue = super.onTouchEvent(event)

                // NestedScroll
                if (dispatchNestedScroll(0, offsetInWindow[1], 0, dY, offsetInWindow)) {
                    event.offsetLocation(0f, offsetInWindow[1].toFloat())
                    scrollOffset += offsetInWindow[1]
                    lastY -= offsetInWindow[1]
                }
                returnValue
            }
            MotionEvent.ACTION_DOWN -> {
                val returnValue = super.onTouchEvent(event)
                lastY = eventY
                // start NestedScroll
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL)
                returnValue
            }
            MotionEvent.ACTION_UP -> {
                val returnValue = super.onTouchEvent(event)
                // end NestedScroll
                stopNestedScroll()
                returnValue
            }
            MotionEvent.ACTION_CANCEL -> {
                val returnValue = super.onTouchEvent(event)
                // end NestedScroll
                stopNestedScroll()
                returnValue
            }
            else -> false
        }.also {
            event.recycle()
        }
    }

    init {
        childHelper = NestedScrollingChildHelper(this)
        isNestedScrollingEnabled = true
    }
}
