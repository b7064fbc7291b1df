/*
 * Lets a child of this ConstraintLayout receive touches in a band around its bounds, sized by a
 * touchDelegatePadding read from layout XML into TouchDelegateLayoutParams. While attached, a
 * global layout listener rebuilds one TouchDelegate per padded child from its current hit rect.
 * onTouchEvent offers each event to those delegates before handling it itself. The
 * generateLayoutParams overrides give children the padded params type, so the listener's cast can
 * find the padding.
 */
package com.gardenor.food.util.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.os.Build
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import app.util3.AppUtils

class TouchDelegatingConstraintLayout @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val touchDelegates = ArrayList<TouchDelegate>()

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // On Q and later, accessibility hover events go to the delegates first. The first delegate
        // that claims an event ends the search, so where padded areas overlap the earlier child
        // wins, and super runs only if no delegate claims it.
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                touchDelegates.any {
                    it.onTouchExplorationHoverEvent(event)
                }) || touchDelegates.any {
            it.onTouchEvent(event)
        } || super.onTouchEvent(event)
    }

    private val globalLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // Rebuilt on every layout pass so the rects follow children that moved or resized; a child
        // with padding 0 gets no delegate.
        touchDelegates.clear()
        for (v in this@TouchDelegatingConstraintLayout.children) {
            val lp = v.layoutParams as? TouchDelegateLayoutParams
            if (lp != null && lp.touchDelegatePadding != 0) {
                val hit = Rect()
                v.getHitRect(hit)
                val pad = lp.touchDelegatePadding
                // A negative inset grows the rect: a 40x40 hit rect with padding 8 becomes 56x56.
                hit.inset(-pad, -pad)
                touchDelegates.add(TouchDelegate(hit, v))
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnGlobalLayoutListener(globalLayoutListener)
    }

    override fun generateLayoutParams(attrs: AttributeSet?): ConstraintLayout.LayoutParams {
        return TouchDelegateLayoutParams(context, attrs)
    }

    override fun generateDefaultLayoutParams(): ConstraintLayout.LayoutParams {
        val lp = super.generateDefaultLayoutParams()
        return TouchDelegateLayoutParams(lp)
    }

    override fun generateLayoutParams(lp: ViewGroup.LayoutParams): ViewGroup.LayoutParams {
        return when (lp) {
            is TouchDelegateLayoutParams -> TouchDelegateLayoutParams(lp)
            is ConstraintLayout.LayoutParams -> TouchDelegateLayoutParams(lp)
            else -> TouchDelegateLayoutParams(lp)
        }
    }

    class TouchDelegateLayoutParams : ConstraintLayout.LayoutParams {
        var touchDelegatePadding = 0

        constructor(source: ConstraintLayout.LayoutParams) : super(source) {}
        constructor(lp: ViewGroup.LayoutParams) : super(lp) {}
        constructor(source: TouchDelegateLayoutParams) : super(source) {
            touchDelegatePadding = source.touchDelegatePadding
        }

        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
            val array = context.obtainStyledAttributes(attrs, AppUtils.layoutTouchPaddingAttrs, 0, 0)
            // The first attribute of AppUtils.layoutTouchPaddingAttrs is read as a pixel offset;
            // if it is absent the padding stays 0.
            touchDelegatePadding = array.getDimensionPixelOffset(0, touchDelegatePadding)
            array.recycle()
        }
    }
}
