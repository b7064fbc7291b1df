/*
 * Paints the view's background as a GradientDrawable whose shape, corner radii and color come from
 * the ChangingImageView styled attributes. When the activated state has its own color, it animates
 * that color on activation changes. The init block reads and recycles the attributes, stores shape
 * and radii in fields, and then either sets a fixed background or installs a StateListAnimator
 * whose animators come from createColorAnimator. Each frame goes through
 * GradientBackgroundProperty.set, which calls build to recolor the current background.
 */
package com.gardenor.food.util.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.animation.StateListAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.Property
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.common.core.StyleableAttrs
import app.common.core.util.colorStateList
import app.common.core.util.hasAllValues
import y.a.a_2

class ChangingImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs, 0) {

    //region Properties

    private val shape: Int
    private val cornerRadius: Float
    /**
     * Non-null only when the single-radius attribute is absent and all cornerIndices attributes
     * are present; build then prefers it to cornerRadius.
     */
    private val cornerRadii: FloatArray?

    //endregion

    //region Init

    init {
        var shape = GradientDrawable.OVAL
        var cornerRadius = 0f
        var cornerRadii: FloatArray? = null

        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.ChangingImageView, 0, 0)
        shape = a.getInteger(5, shape)

        if (a.hasValue(2)) {
            cornerRadius = a.getDimension(2, cornerRadius)
        } else if (hasAllValues(a, *cornerIndices)) {
            // The order of these reads decides which attribute fills which slot; build maps slots
            // 0 to 3 to the top-left, top-right, bottom-right and bottom-left corners.
            cornerRadii = floatArrayOf(a.getDimension(3, 0f),
                    a.getDimension(4, 0f),
                    a.getDimension(1, 0f),
                    a.getDimension(0, 0f))
        }

        // Null rather than 0, so createColorAnimator leaves the animator's own duration in place.
        val animationDuration = if (a.hasValue(6)) a.getInteger(6, 0) else null
        val baseColor = a.getColorStateList(7)
        a.recycle()

        this.shape = shape
        this.cornerRadius = cornerRadius
        this.cornerRadii = cornerRadii

        // A null list or a stateful one goes to the animator branch; with a null list no
        // background is set and stateListAnimator becomes null.
        when {
            baseColor == null || baseColor.isStateful -> {
                var animator: StateListAnimator? = null

                if (baseColor != null) {
                    val regularColor = baseColor.defaultColor
                    val activatedColor = baseColor.getColorForState(ACTIVATED_STATE_SET, regularColor)

                    // Equal default and activated colors give nothing to animate, so the view
                    // falls back to a fixed background.
                    if (regularColor == activatedColor) {
                        a_2.d.j("Color specified is not stateful")
                        background = build(baseColor.defaultColor, shape, cornerRadius, cornerRadii)
                    } else {
                        animator = StateListAnimator().apply {
                            addState(ACTIVATED_STATE_SET, createColorAnimator(activatedColor, animationDuration))
                            // The empty state set matches any state, so it must follow the
                            // activated entry because StateListAnimator uses the first match.
                            addState(intArrayOf(), createColorAnimator(regularColor, animationDuration))
                        }
                    }
                }

                stateListAnimator = animator
            }
            else -> background = build(baseColor.defaultColor, shape, cornerRadius, cornerRadii)
        }
    }

    fun createColorAnimator(toColor: Int, duration: Int?): Animator {
        val property = GradientBackgroundProperty(shape, cornerRadius, cornerRadii, toColor)
        return ObjectAnimator.ofArgb(this, property, toColor).apply {
            if (duration != null) {
                this.duration = duration.toLong()
            }
        }
    }

    //endregion

    private class GradientBackgroundProperty internal constructor(private val shape: Int,
                                                                  private val cornerRadius: Float,
                                                                  private val cornerRadii: FloatArray?,
                                                                  private val endColor: Int) : Property<View, Int>(Int::class.javaObjectType, "gradientDrawableBackground") {

        /**
         * Falls back to endColor when there is no gradient background yet, so the first run goes
         * from toColor to toColor and just creates the background.
         */
        override fun get(view: View): Int =
                (view.background as? GradientDrawable)?.colorStateList?.defaultColor ?: endColor

        override fun set(view: View, value: Int) {
            view.background = build(value, shape, cornerRadius, cornerRadii, view.background as? GradientDrawable)
        }
    }

    companion object {

        //region Properties

        private val ACTIVATED_STATE_SET = intArrayOf(android.R.attr.state_activated)
        private val cornerIndices = intArrayOf(3, 4, 0, 1)

        //endregion

        fun build(color: Int, shape: Int, cornerRadius: Float, cornerRadii: FloatArray?, oldDrawable: GradientDrawable? = null): GradientDrawable {
            // mutate() keeps the recolor away from drawables that share constant state, and reuse
            // avoids a new drawable on each frame.
            val drawable = (oldDrawable?.mutate() as? GradientDrawable) ?: GradientDrawable()

            drawable.shape = shape
            drawable.setColor(color)

            // Radii apply only to rectangles; each slot is doubled into an x and y radius, e.g.
            // [4, 0, 0, 8] becomes [4, 4, 0, 0, 0, 0, 8, 8].
            if (shape == GradientDrawable.RECTANGLE) {
                if (cornerRadii != null) {
                    drawable.cornerRadii = floatArrayOf(cornerRadii[0], cornerRadii[0],
                            cornerRadii[1], cornerRadii[1],
                            cornerRadii[2], cornerRadii[2],
                            cornerRadii[3], cornerRadii[3])
                } else {
                    drawable.cornerRadius = cornerRadius
                }
            }

            return drawable
        }
    }
}
