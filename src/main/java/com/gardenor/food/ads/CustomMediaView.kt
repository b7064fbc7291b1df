/*
 * Media view for native ads whose image scale type can be set from an XML attribute, read once
 * while the view is built.
 */
package com.gardenor.food.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import com.google.android.gms.ads.nativead.MediaView
import app.util3.AppUtils

class CustomMediaView(context: Context, attrs: AttributeSet) : MediaView(context, attrs) {
	companion object {
		/**
		 * An attribute's integer value is used as an index into this array.
		 */
		private val SCALE_TYPES = arrayOf(
			ImageView.ScaleType.MATRIX,
			ImageView.ScaleType.FIT_XY,
			ImageView.ScaleType.FIT_START,
			ImageView.ScaleType.FIT_CENTER,
			ImageView.ScaleType.FIT_END,
			ImageView.ScaleType.CENTER,
			ImageView.ScaleType.CENTER_CROP,
			ImageView.ScaleType.CENTER_INSIDE
		)
	}
	init {
		context.obtainStyledAttributes(attrs, AppUtils.imageScaleTypeAttrs, 0, 0).apply {
			// Default -1, or any index past the end, makes getOrNull return null, so the scale
			// type is left unchanged.
			SCALE_TYPES.getOrNull(getInt(0, -1))?.let(::setImageScaleType)
			// The TypedArray must be recycled once the value has been read.
			recycle()
		}
	}
}
