/*
 * Sets the text view's foreground to a RippleDrawable that uses the attribute ripple color, or
 * transparent when none is set. Its mask is a rounded rectangle, an oval or nothing, chosen by the
 * shape attribute.
 */
package com.gardenor.food.util.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import app.common.core.StyleableAttrs
import app.common.core.util.widget.BaseRippleTextView
import java.util.Arrays

class RippleTextView(context: Context, attrs: AttributeSet?) : BaseRippleTextView(context, attrs, android.R.attr.textViewStyle) {

    //region Init

    init {
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.RippleTextView, android.R.attr.textViewStyle, 0)

        val rippleColor = a.getColorStateList(0) ?: ColorStateList.valueOf(Color.TRANSPARENT)
        val shape = a.getInt(6, -1)
        val cornerRadius = a.getDimension(3, 0f)
        val topLeftCorner = a.getDimension(4, 0f)
        val topRightCorner = a.getDimension(5, 0f)
        val bottomLeftCorner = a.getDimension(1, 0f)
        val bottomRightCorner = a.getDimension(2, 0f)
        a.recycle()

        // 0 is a rectangle, 1 an oval, anything else gives no mask
        val mask = when (shape) {
            0 -> {
                // A non-zero cornerRadius overrides the per-corner values, e.g. 8 fills all eight
                // entries with 8; at 0 the corners become x/y pairs running clockwise from
                // top-left.
                val cornerRadii = if (cornerRadius == 0f) {
                    floatArrayOf(topLeftCorner, topLeftCorner,
                            topRightCorner, topRightCorner,
                            bottomRightCorner, bottomRightCorner,
                            bottomLeftCorner, bottomLeftCorner)
                } else {
                    FloatArray(8).apply { Arrays.fill(this, 0, 8, cornerRadius) }
                }

                val shape = RoundRectShape(cornerRadii, null, null)
                ShapeDrawable(shape)
            }
            1 -> ShapeDrawable(OvalShape())
            else -> null
        }

        // No content layer is passed, so the drawable shows only the ripple, limited by the mask
        // when one was built.
        foreground = RippleDrawable(rippleColor, null, mask)
    }

    //endregion
}
