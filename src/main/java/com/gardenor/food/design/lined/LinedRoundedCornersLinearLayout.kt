/*
 * Builds a LinearLayout whose background is a RoundedDrawable set up from styled attributes, then
 * enlarges the view's padding so the content stays inside the drawable's own padding. The
 * constructor reads every attribute, recycles the TypedArray, installs the drawable, and only then
 * adds the drawable's padding to the padding the layout already had.
 */
package com.gardenor.food.design.lined

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import com.enki.Enki750g.R
import ui.rounded.RoundedDrawable


class LinedRoundedCornersLinearLayout(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, R.attr.linedRoundedCornersStyle, 0) {

	init {
		context.obtainStyledAttributes(attrs, R.styleable.LinedRoundedCorners, R.attr.linedRoundedCornersStyle, 0).run {
			val backgroundColor = getColorStateList(0)
			val borderColor = getColorStateList(4)
			val borderWidth = getDimension(6, 0f)
			val borderGravity = getInt(5, Gravity.START)
			val borderCornerRadius = getDimension(3, 0f)
			val topLeftCornerRadius = getDimension(7, 0f)
			val topRightCornerRadius = getDimension(8, 0f)
			val bottomRightCornerRadius = getDimension(2, 0f)
			val bottomLeftCornerRadius = getDimension(1, 0f)
			// Per-corner radii become an eight-float x/y array, with each corner repeated for both
			// axes, in the order top-left, top-right, bottom-right, bottom-left. If all four are
			// zero the array is null instead; for example, only top-left 8f yields
			// [8,8,0,0,0,0,0,0].
			val cornerRadius = when {
				topLeftCornerRadius != 0f || topRightCornerRadius != 0f || bottomRightCornerRadius != 0f || bottomLeftCornerRadius != 0f -> floatArrayOf(
						topLeftCornerRadius,
						topLeftCornerRadius,
						topRightCornerRadius,
						topRightCornerRadius,
						bottomRightCornerRadius,
						bottomRightCornerRadius,
						bottomLeftCornerRadius,
						bottomLeftCornerRadius
				)

				else -> null
			}

			this.recycle()

			// Padding is captured before the background is assigned, because setting a background
			// can replace the view's padding with the drawable's.
			val contentPadding = Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)

			background = RoundedDrawable(RoundedDrawable.RoundedDrawableState(
					backgroundColor,
					borderColor,
					borderWidth,
					borderGravity,
					borderCornerRadius,
					cornerRadius

			))

			val padding = Rect()
			// The drawable's padding is added on top of the saved padding: left padding 8 plus
			// drawable padding 2 gives 10.
			background.getPadding(padding)
			setPadding(contentPadding.left + padding.left, contentPadding.top + padding.top, contentPadding.right + padding.right, contentPadding.bottom + padding.bottom)
		}
	}
}
