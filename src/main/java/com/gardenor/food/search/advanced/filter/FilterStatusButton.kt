/*
 * Draws a pill-shaped button with a count label followed by an icon, all configured from the
 * filterStatusButtonStyle attributes. The init block reads the styled attributes once, builds the
 * shape background (wrapped in a ripple when a ripple color is set) and then assigns count. The
 * count setter is what switches between the empty look and the active look. SavedState carries the
 * count through view state saving and restoring, and restoring reapplies it through the same
 * setter.
 */
package com.gardenor.food.search.advanced.filter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import com.enki.Enki750g.R
import com.gardenor.food.util.applyTextAppearanceAttr
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textview.MaterialTextView
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import app.util3.AppUtils

/**
 * This class provide a custom [Button] displaying a colored pill containing the number of filter applied
 */
class FilterStatusButton @JvmOverloads constructor(_context: Context, attrs: AttributeSet?) :
    LinearLayout(
        MaterialThemeOverlay.wrap(
            _context,
            attrs,
            R.attr.filterStatusButtonStyle,
            0
        ), attrs, R.attr.filterStatusButtonStyle, 0
    ) {
    /**
     * Label displaying the number of filters
     */
    private val label: MaterialTextView
    private val startPadding: Int
    private val background: MaterialShapeDrawable?

    /**
     * Return number of filters applied
     * @return Number of filters applied
     */
    /**
     * Change the number of filters
     * @param count Number of filters applied
     */
    var count = 0
        set(count) {
            field = count
            // Any count of 1 or more is active. For 3 the view is activated, the label shows "3",
            // the background is filled and the start padding drops to 0. For 0 the label is
            // hidden, the shape is only stroked and the start padding saved in init comes back.
            val activated = count > 0
            isActivated = activated
            label.text = count.toString()
            label.visibility = if (activated) VISIBLE else GONE
            if (background != null) {
                background.setPaintStyle(
                    if (activated) Paint.Style.FILL else Paint.Style.STROKE
                )
            }
            setPaddingRelative(
                if (!activated) startPadding else 0,
                paddingTop,
                paddingEnd,
                paddingBottom
            )
        }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Foreign states go straight to the superclass. Our own state is unwrapped first, and
        // count is reapplied through its setter so the label, paint style and padding are rebuilt,
        // not just the field.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        count = state.count
    }

    override fun onSaveInstanceState(): Parcelable? {
        val parcelable = super.onSaveInstanceState()
        val savedState = SavedState(parcelable)
        savedState.count = count
        return savedState
    }

    /**
     * Parcelable implementation to save/restore the number of filters
     */
    internal class SavedState : View.BaseSavedState {
        var count = 0

        constructor(parcelable: Parcelable?) : super(parcelable)
        /**
         * Reads the base state first, then count, matching the order writeToParcel uses.
         */
        constructor(parcel: Parcel) : super(parcel) {
            count = parcel.readInt()
        }
        constructor(parcel: Parcel, loader: ClassLoader?) : super(parcel, loader) {
            count = parcel.readInt()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            super.writeToParcel(parcel, flags)
            parcel.writeInt(count)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(parcel: Parcel): SavedState {
                    return SavedState(parcel)
                }

                override fun createFromParcel(parcel: Parcel, loader: ClassLoader?): SavedState {
                    // The BaseSavedState constructor that takes a loader exists only from API 24,
                    // so older versions fall back to the plain one.
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) SavedState(parcel, loader)
                    else SavedState(parcel)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }

    }

    /**
     * Create a new instance
     * @param _context Current Context
     * @param attrs An optional set of attributes
     */
    init {
        // Built with the view's own context, which is the theme-overlay wrapper passed to the
        // superclass, so the label picks up the overlaid theme.
        label = MaterialTextView(context, null)
        label.layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also {
            it.gravity = Gravity.CENTER_VERTICAL
        }
        label.setIncludeFontPadding(false)
        val imageView = AppCompatImageView(context, null).also {
            it.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).also { p ->
                p.gravity = Gravity.CENTER_VERTICAL
            }
        }
        orientation = HORIZONTAL
        val shapemodel =
            ShapeAppearanceModel.builder(getContext(), attrs, R.attr.filterStatusButtonStyle, 0).build()
        val shapeDrawable = MaterialShapeDrawable(shapemodel)
        var finalBackground: Drawable = shapeDrawable
        val a = getContext().obtainStyledAttributes(
            attrs, AppUtils.badgeAttrs, R.attr.filterStatusButtonStyle, 0
        )
        // Every attribute, including the ripple color, must be read before the typed array is
        // recycled.
        a.applyTextAppearanceAttr(label, 5)
        // The same vertical and horizontal insets are applied on opposite sides, so the label's
        // box is its text plus twice each inset.
        val toppadding = a.getDimensionPixelOffset(6, 0)
        val sidepadding = a.getDimensionPixelOffset(3, 0)
        label.setPadding(sidepadding, toppadding, sidepadding, toppadding)
        // Starting count supplied by the style, applied as count at the end of init.
        val size = a.getInt(1, 0)
        val labelCS = a.getColorStateList(2)
        // Without this color the label has no background of its own. With it, an oval filled with
        // that color sits behind the number.
        if (labelCS != null) {
            val gd = GradientDrawable()
            gd.shape = GradientDrawable.OVAL
            gd.color = labelCS
            label.background = gd
        }
        (label.layoutParams as LayoutParams).run {
            setMarginStart(a.getDimensionPixelOffset(4, 0))
            setMarginEnd(a.getDimensionPixelOffset(8, 0))
            label.layoutParams = this
        }
        shapeDrawable.strokeWidth = a.getDimension(13, 0f)
        shapeDrawable.setFillColor(a.getColorStateList(12))
        shapeDrawable.setStrokeColor(a.getColorStateList(0))
        val rippleColor = a.getColorStateList(10)
        imageView.setImageDrawable(a.getDrawable(7))
        imageView.imageTintList = a.getColorStateList(9)
        a.recycle()
        // Captured before count is assigned below, because the setter sets the start padding to 0
        // for active counts and the styled value would otherwise be lost.
        startPadding = paddingStart
        background = shapeDrawable
        if (rippleColor != null) {
            // The mask is a white copy of the same shape, so the ripple stays inside the pill
            // outline.
            val mask = MaterialShapeDrawable(shapemodel)
            mask.setTint(Color.WHITE)
            finalBackground = RippleDrawable(rippleColor, background, mask)
        }
        super.setBackground(finalBackground)
        // The label is added before the icon, so the number sits at the start of the horizontal
        // row.
        addView(label)
        addView(imageView)
        // Runs last because the setter reads label, background and startPadding, which are all set
        // above.
        count = size
    }
}
