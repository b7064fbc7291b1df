/*
 * Renders a single timeline step as a text label on a shaped, tinted background whose minimum
 * width grows while it is expanded. The constructor reads the style attributes, builds the
 * background and records the collapsed width before it applies the initial expanded value. From
 * then on, the expanded setter swaps minWidth between the two stored widths. Saved state carries
 * only the expanded flag, which SavedState writes after the superclass state and which is restored
 * through the same setter.
 */
package com.gardenor.food.design.timeline

import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import com.enki.Enki750g.R
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.google.android.material.textview.MaterialTextView
import android.compat.readBooleanCompat

internal class TimelineIndicatorView(
    context: Context,
    attrs: AttributeSet?
) : MaterialTextView(context, attrs, R.attr.timelineIndicatorViewStyle) {

    /**
     * Taken from the expandedMinWidth attribute, and 0 when neither attrs nor the style set it.
     */
    private val expandedMinWidth: Int

    /**
     * Holds the minWidth the text view had after its own style was applied, captured before
     * expanded is first set.
     */
    private val collapsedMinWidth: Int

    var expanded: Boolean = false
        set(value) {
            // minWidth is assigned on every set, even when the flag is unchanged, so the first
            // assignment in init applies the collapsed width when the initial value is false.
            if (field != value) {
                field = value
            }
            // Collapsing restores the original minimum width
            minWidth = if (value) expandedMinWidth else collapsedMinWidth
        }

    init {

        val styledAttributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.TimelineIndicator,
            R.attr.timelineIndicatorViewStyle,
            0
        )

        expandedMinWidth = styledAttributes.getDimensionPixelSize(R.styleable.TimelineIndicator_expandedMinWidth, 0)

        // Kept in a local and applied at the end of init, once collapsedMinWidth has been
        // recorded.
        val expanded = styledAttributes.getBoolean(R.styleable.TimelineIndicator_expanded, false)

        isActivated = styledAttributes.getBoolean(R.styleable.TimelineIndicator_activated, false)

        val backgroundColors = styledAttributes.getColorStateList(R.styleable.TimelineIndicator_android_backgroundTint)

        styledAttributes.recycle()

        // The shape comes from the same style attribute and attrs, and the tint list read above
        // becomes its fill color, so a color state list there can vary with the view's drawable
        // state.
        val materialShapeDrawable = MaterialShapeDrawable(
            ShapeAppearanceModel.builder(
                context,
                attrs,
                R.attr.timelineIndicatorViewStyle,
                0
            )
                .build()
        )

        materialShapeDrawable.fillColor = backgroundColors
        background = materialShapeDrawable
        // Must be read before the assignment below, or it would capture the expanded width
        // whenever the style starts expanded.
        collapsedMinWidth = minWidth

        this.expanded = expanded
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        // Any other state type goes to the superclass unchanged.
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }

        super.onRestoreInstanceState(state.superState)

        expanded = state.expanded
    }

    override fun onSaveInstanceState(): Parcelable {
        val superState = super.onSaveInstanceState()
        return SavedState(superState).also { it.expanded = expanded }
    }

    internal class SavedState : View.BaseSavedState {
        var expanded: Boolean = false

        /**
         * Reads follow writeToParcel's order: superclass fields first, then the flag.
         */
        constructor(source: Parcel) : super(source) {
            expanded = source.readBooleanCompat()
        }

        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            expanded = source.readBooleanCompat()
        }

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            val expanded = this.expanded
            // Parcel.writeBoolean exists only from API 29, so older levels store the flag as 1 or
            // 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                out.writeBoolean(expanded)
            } else {
                out.writeInt(if (expanded) 1 else 0)
            }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel) = SavedState(source)

                override fun newArray(size: Int) = arrayOfNulls<SavedState>(size)

                // The BaseSavedState constructor that takes a loader exists from API 24, so
                // earlier levels fall back to the plain one.
                override fun createFromParcel(source: Parcel, loader: ClassLoader?) =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        SavedState(source, loader)
                    } else {
                        SavedState(source)
                    }
            }
        }
    }
}
