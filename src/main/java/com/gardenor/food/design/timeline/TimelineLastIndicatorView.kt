/*
 * Draws the end marker of the timeline as an image on a shaped background, reading an activated
 * flag and a background tint from its style. The shape is built from the same style attribute, and
 * the tint becomes the drawable's fill color.
 */
package com.gardenor.food.design.timeline

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.enki.Enki750g.R
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel

class TimelineLastIndicatorView(
    context: Context,
    attrs: AttributeSet?
) : AppCompatImageView(context, attrs, R.attr.timelineLastIndicatorViewStyle) {

    init {

        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.Activated,
            R.attr.timelineLastIndicatorViewStyle,
            0
        )

        // Defaults to false when neither attrs nor the style set it.
        isActivated = styledAttributes.getBoolean(R.styleable.Activated_activated, false)

        val backgroundColors = styledAttributes.getColorStateList(R.styleable.Activated_android_backgroundTint)

        styledAttributes.recycle()

        val materialShapeDrawable = MaterialShapeDrawable(
            ShapeAppearanceModel.builder(
                context,
                attrs,
                R.attr.timelineLastIndicatorViewStyle,
                0
            )
                .build()
        )

        // A color state list here lets the fill vary with the view's drawable state.
        materialShapeDrawable.fillColor = backgroundColors
        background = materialShapeDrawable
    }
}
