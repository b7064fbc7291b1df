/*
 * A placeholder view that never draws and whose visibility follows the heights of two other views
 * named by id in XML attributes. It only takes layout space while INVISIBLE. On attach, it looks
 * both views up from itself upward and registers a layout-change listener on each, so every
 * relayout of either view recomputes visibility. On detach, it removes those listeners and forgets
 * the views. Visibility is not computed at attach time; the first update comes from a layout pass
 * of either referenced view.
 */
package com.gardenor.food.recipe.full

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

import androidx.annotation.IdRes

import com.enki.Enki750g.R

/**
 * View that never draws anything. It is [View.GONE] when the top view is taller than the bottom view,
 * and [View.INVISIBLE] otherwise.
 *
 * Both views are looked up by id in this [View] and then in its parents.
 */
class FavoriteButtonStartBarrier @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    View(context, attrs, 0, 0) {

    companion object {
        /**
         * Searches this view's subtree by id, then each ancestor's subtree in turn, and returns
         * the first match. An id of 0 returns null at once. The walk stops when a parent is not a
         * View, such as the window's view root.
         */
        fun View.findReferencedView(@IdRes id: Int): View? {
            var parent: View? = this
            while (parent != null) {
                if (id == 0) {
                    return null
                }

                val referencedView = parent.findViewById<View?>(id)
                if (referencedView != null) {
                    return referencedView
                }

                parent = parent.parent as? View?
            }
            return null
        }

        /**
         * EXACTLY takes the spec size, AT_MOST caps the default at it, and UNSPECIFIED keeps the
         * default. For example, a default of 48 with AT_MOST 30 gives 30.
         */
        fun resolveMeasureSize(defaultSize: Int, measureSpec: Int): Int {
            val specMode = View.MeasureSpec.getMode(measureSpec)
            val specSize = View.MeasureSpec.getSize(measureSpec)
            when (specMode) {
                View.MeasureSpec.EXACTLY -> {
                    return specSize
                }
                View.MeasureSpec.AT_MOST -> {
                    return Math.min(defaultSize, specSize)
                }
                View.MeasureSpec.UNSPECIFIED -> {
                    return defaultSize
                }
            }
            return defaultSize
        }
    }

    @IdRes
    var topViewId = 0

    @IdRes
    var bottomViewId = 0

    /**
     * These are held only while attached, so the listeners can be removed from the same views on
     * detach.
     */
    var topView: View? = null
    var bottomView: View? = null

    var topLayoutListener: OnLayoutChangeListener? = null
    var bottomLayoutListener: OnLayoutChangeListener? = null

    init {
        if (visibility == VISIBLE) {
            // This view is only ever INVISIBLE or GONE
            visibility = INVISIBLE
        }

        // Index 0 is the bottom id and index 1 the top id. A missing id stays 0, so its lookup
        // returns null and updateVisibility returns early.
        val a = context.obtainStyledAttributes(attrs, R.styleable.RatingAndAuthorEndPadding, 0, 0)

        topViewId = a.getResourceId(1, 0)
        bottomViewId = a.getResourceId(0, 0)

        a.recycle()
    }

    /**
     * Sets this view to [View.GONE] when [topView] is taller than [bottomView],
     * to [View.INVISIBLE] otherwise. Does nothing while one of them is missing.
     */
    fun updateVisibility(topView: View? = this@FavoriteButtonStartBarrier.topView, bottomView: View? = this@FavoriteButtonStartBarrier.bottomView) {
        if (topView == null || bottomView == null) {
            return
        }

        // Equal heights do not count as taller: a top of 40 and a bottom of 40 give INVISIBLE.
        visibility = if (topView.height > bottomView.height) {
            View.GONE
        } else {
            View.INVISIBLE
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun draw(canvas: Canvas) {
        // Intentionally draws nothing.
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        // Each listener passes in its own view and reads the other one from the field. Visibility
        // changes only once both referenced views were found.
        topView = findReferencedView(topViewId)?.also {
            topLayoutListener = OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
                updateVisibility(topView = view)
            }.also(it::addOnLayoutChangeListener)
        }

        bottomView = findReferencedView(bottomViewId)?.also {
            bottomLayoutListener = OnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
                updateVisibility(bottomView = view)
            }.also(it::addOnLayoutChangeListener)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        // Removing the listeners stops the referenced views from calling back into this view after
        // it is detached.
        topLayoutListener?.let { topView?.removeOnLayoutChangeListener(it) }
        topView = null
        topLayoutListener = null

        bottomLayoutListener?.let { bottomView?.removeOnLayoutChangeListener(it) }
        bottomView = null
        bottomLayoutListener = null
    }

    /**
     * Padding and content are ignored; each size starts from the suggested minimum, which comes
     * from minWidth/minHeight or the background.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resolveMeasureSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveMeasureSize(suggestedMinimumHeight, heightMeasureSpec)
        )
    }
}
