/*
 * Gives a Material text view a MaterialShapeDrawable background. The shape comes from the
 * shape-appearance attributes in attrs, and the fill colour, stroke colour and stroke width come
 * from BackgroundStrokeAttrs.
 */
package com.gardenor.food.design

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import com.enki.Enki750g.R
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textview.MaterialTextView

class ShapedTextView
    (context: Context, attrs: AttributeSet?): MaterialTextView(context, attrs, 0) {

    init {
        val ta = context.obtainStyledAttributes(attrs, R.styleable.BackgroundStrokeAttrs)
        // A missing width defaults to 0.
        val borderWidth = ta.getDimension(R.styleable.BackgroundStrokeAttrs_borderWidth, 0f)
        val fillColorStateList = ta.getColorStateList(R.styleable.BackgroundStrokeAttrs_fillColor)
        val strokeColorStateList = ta.getColorStateList(R.styleable.BackgroundStrokeAttrs_strokeColor)
        ta.recycle()
        val shapeDrawable = MaterialShapeDrawable(ShapeAppearanceModel.builder(context, attrs, 0, 0).build())
        shapeDrawable.fillColor = fillColorStateList
        shapeDrawable.strokeColor = strokeColorStateList
        // The width is set on the drawable, then it is redrawn.
        shapeDrawable.strokeWidth = borderWidth
        shapeDrawable.invalidateSelf()
        // With no fill colour only the stroke is drawn, and with no stroke colour only the fill;
        // with both present, both are drawn. The fill check comes first, so when both are absent
        // the style is STROKE.
        shapeDrawable.paintStyle = when {
            fillColorStateList == null -> {
                Paint.Style.STROKE
            }
            strokeColorStateList == null -> {
                Paint.Style.FILL
            }
            else -> {
                Paint.Style.FILL_AND_STROKE
            }
        }

        @Suppress("DEPRECATION") this.background = shapeDrawable
    }
}
