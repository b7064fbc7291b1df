package com.gardenor.food.util.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

/**
 * Hosts one child that scrolls on the same axis as the nearest ViewPager2 ancestor, and decides
 * for each gesture whether that pager may take the touch stream.
 */
class NestedScrollableHost : FrameLayout {
    private var touchSlop = 0
    private var downX = 0f
    private var downY = 0f

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    }

    private val parentViewPager: ViewPager2?
        get() {
            // Walks up through every ancestor; the result is null when there is no ViewPager2
            // above, and then touches are left alone.
            var v = parent
            while (v != null && v !is ViewPager2) {
                v = v.parent
            }
            return v as? ViewPager2
        }

    private val child: View?
        get() = this.children.singleOrNull()

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        parentViewPager?.let { parentViewPager ->
            val ort = parentViewPager.orientation
            // Early return if child can't scroll in same direction as parent
            if (!canChildScroll(-1f, ort) &&
                    !canChildScroll(1f, ort)) {
                return@let
            }
            if (ev.action == MotionEvent.ACTION_DOWN) {
                downX = ev.x
                downY = ev.y
                // Allow parent to intercept only if scrolling in orthogonal direction
                parent.requestDisallowInterceptTouchEvent(true)
            } else if (ev.action == MotionEvent.ACTION_MOVE) {
                val dx = ev.x - downX
                val dy = ev.y - downY
                val isVpHorizontal = ort == ViewPager2.ORIENTATION_HORIZONTAL

                // assuming ViewPager2 touch-slop is 2x touch-slop of child
                val scaledDx = abs(dx) * (if (isVpHorizontal) .5f else 1f)
                // With a horizontal pager and touchSlop 16, dx 30 scales to 15, so nothing is
                // decided yet.
                val scaledDy = abs(dy) * (if (isVpHorizontal) 1f else .5f)
                // Below the slop the disallow set on ACTION_DOWN still holds, so the child keeps
                // the gesture.
                if (scaledDx > touchSlop.toFloat() || scaledDy > touchSlop.toFloat()) {
                    // True when the dominant axis is perpendicular to the pager.
                    if (isVpHorizontal == (scaledDy > scaledDx)) {
                        // Gesture is perpendicular, allow all parents to intercept
                        parent.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Gesture is parallel, query child if movement in that direction is possible
                        if (canChildScroll(if (isVpHorizontal) dx else dy, ort)) {
                            // Child can scroll, disallow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(true)
                        } else {
                            // Child cannot scroll, allow all parents to intercept
                            parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }
        // The host never intercepts itself; it only toggles whether ancestors may.
        return super.onInterceptTouchEvent(ev)
    }

    private fun canChildScroll(direction: Float, orientation: Int): Boolean {
        // Finger motion and content scroll are opposite: dragging right (dx > 0) asks whether the
        // child can scroll left (-1). A zero delta passes 0.
        val multiplier = -(Math.signum(direction).toInt())
        return when (orientation) {
            // 0 and 1 are ViewPager2.ORIENTATION_HORIZONTAL and ORIENTATION_VERTICAL.
            0 -> child?.canScrollHorizontally(multiplier) ?: false
            1 -> child?.canScrollVertically(multiplier) ?: false
            else -> throw IllegalArgumentException("Orientation should be vertical or horizontal")
        }
    }
}
