/*
 * A horizontal counter widget built in code from a weighted title, a decrement image, the count
 * text and an increment image, added in that order. count is the shared state, and both its setter
 * and setMaxQuantity funnel into updateControls, which refreshes the number and enables or
 * disables the buttons. Each change of count also notifies countInverseBindingListener for two-way
 * data binding. Styled attributes resolved through countViewStyle supply the text appearance,
 * tint, drawables, margins, initial count and limit. Saved instance state carries maxQuantity and
 * count across recreation and restores the limit before the count.
 */
package com.gardenor.food.design

import android.annotation.TargetApi
import android.content.Context
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.ImageViewCompat
import androidx.databinding.InverseBindingListener
import com.enki.Enki750g.R
import com.google.android.material.textview.MaterialTextView
import com.google.android.material.theme.overlay.MaterialThemeOverlay
import android.compat.setTextAppearanceCompat

/**
 * Represents a control to count for given quantity. Displays quantity description with +/- controls
 * around a quantity number.
 * Attributes:
 *  - quantityStyle     Used to style quantity label
 *  - android:tint      Tint color used for +/- controls
 *  - increment         Drawable for "increment"
 *  - decrement         Drawable for "decrement"
 *  - count           Number displayed when view is initialized
 *  - quantityRes       Resource used to display the quantity label
 *  - canChange         Enables/Disables the quantity choice
 *  - maxQuantity       Maximum value that quantity control can hold
 *  - descriptionRes    Textual description resource of count
 */
class CountView @JvmOverloads constructor(
    _context: Context,
    attrs: AttributeSet?
) : LinearLayout(
    MaterialThemeOverlay.wrap(_context, attrs, R.attr.countViewStyle, 0),
    attrs,
    R.attr.countViewStyle,
    0
) {

    interface OnCountChangedListener

    var onCountChanged: OnCountChangedListener? = null

    /**
     * Zero width with weight 1 lets the title take all leftover space and pushes the controls to
     * the end.
     */
    private val titleView = MaterialTextView(context, null).apply {
        id = R.id.count_title
        layoutParams = LayoutParams(
            0,
            LayoutParams.WRAP_CONTENT
        ).also {
            it.gravity = Gravity.CENTER_VERTICAL
            it.weight = 1F
        }
    }

    private val decrementView = AppCompatImageView(context, null).apply {
        id = R.id.count_decrement
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).also {
            it.gravity = Gravity.CENTER_VERTICAL
        }
    }

    private val counterView = MaterialTextView(context, null).apply {
        id = R.id.count_counter
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).also {
            it.gravity = Gravity.CENTER_VERTICAL
        }
    }

    private val incrementView = AppCompatImageView(context, null).apply {
        id = R.id.count_increment
        layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        ).also {
            it.gravity = Gravity.CENTER_VERTICAL
        }
    }

    /**
     * Format resource for the title, assigned once in init; 0 makes setQuantityDescription clear
     * the title.
     */
    private val descriptionResId: Int

    /**
     * Maximum quantity allowed.
     */
    private var maxQuantity: Int = Int.MAX_VALUE

    /**
     * Acts only when the limit changes, and lowering it clamps the count: with count 5,
     * setMaxQuantity(3) sets count to 3, which notifies the binding listener, and then disables
     * increment.
     */
    fun setMaxQuantity(value: Int) {
        if (maxQuantity != value) {
            maxQuantity = value
            // Update count if it's > maxQuantity
            if (count > value) {
                count = value
            }
            updateControls(count)
        }
    }

    /**
     * Count value.
     */
    var count: Int = 0
        set(value) {
            // The equality guard skips the refresh and the binding callback when a binding writes
            // back the same value, which prevents feedback loops.
            if (value != field) {
                field = value
                updateControls(value)
                countInverseBindingListener?.onChange()
            }
        }

    /**
     * With maxQuantity 4, count 1 disables decrement and count 4 disables increment; any count
     * from 2 to 3 leaves both enabled.
     */
    private fun updateControls(count: Int) {
        counterView.text = count.toString()
        incrementView.isEnabled = count < maxQuantity
        decrementView.isEnabled = count > 1
    }

    fun setCanChangeQuantity(canChangeQuantity: Boolean) {
        incrementView.visibility = if (canChangeQuantity) View.VISIBLE else View.GONE
        decrementView.visibility = if (canChangeQuantity) View.VISIBLE else View.GONE
    }

    /**
     * A null description leaves the existing accessibility labels and title untouched.
     */
    fun setQuantityDescription(description: String?) {
        if (description == null) return
        incrementView.contentDescription = context.getString(R.string.recipe_portions_increment, description)
        decrementView.contentDescription = context.getString(R.string.recipe_portions_decrement, description)
        // The title formats descriptionResId with the description as its argument.
        titleView.text = if (descriptionResId == 0) null else resources.getString(descriptionResId, description)
    }

    /**
     * Any state that is not a SavedState goes to the superclass unchanged.
     */
    override fun onRestoreInstanceState(state: Parcelable) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        // The limit is restored first so that the count setter refreshes the buttons against the
        // saved maximum.
        setMaxQuantity(state.maxQuantity)
        count = state.count
    }

    override fun onSaveInstanceState(): Parcelable {
        return SavedState(super.onSaveInstanceState()).apply {
            maxQuantity = this@CountView.maxQuantity
            count = this@CountView.count
        }
    }

    var countInverseBindingListener: InverseBindingListener? = null

    /**
     * Writes maxQuantity and then count after the superclass data, and both reading constructors
     * read them back in that same order.
     */
    class SavedState : BaseSavedState {
        var maxQuantity: Int = Int.MAX_VALUE
        var count: Int = DEFAULT_COUNT

        internal constructor(source: Parcel) : super(source) {
            maxQuantity = source.readInt()
            count = source.readInt()
        }

        /**
         * This constructor exists only from API 24; CREATOR picks it by SDK level.
         */
        @TargetApi(Build.VERSION_CODES.N)
        internal constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            maxQuantity = source.readInt()
            count = source.readInt()
        }

        /**
         * Used when saving; onSaveInstanceState fills the fields afterwards.
         */
        internal constructor(parcelable: Parcelable?) : super(parcelable)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            out.writeInt(maxQuantity)
            out.writeInt(count)
        }

        companion object {
            @Suppress("unused")
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> = object : Parcelable.ClassLoaderCreator<SavedState> {
                override fun createFromParcel(source: Parcel): SavedState {
                    return SavedState(source)
                }

                override fun createFromParcel(source: Parcel, loader: ClassLoader?): SavedState {
                    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) SavedState(source, loader) else SavedState(source)
                }

                override fun newArray(size: Int): Array<SavedState?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    /**
     * Runs after the property initializers, so all four child views already exist here.
     */
    init {
        orientation = HORIZONTAL
        context.obtainStyledAttributes(
            attrs,
            R.styleable.CountView,
            R.attr.countViewStyle,
            0
        ).apply {
            // One margin value becomes the start margin of the counter and of both buttons.
            val margin = getDimensionPixelOffset(R.styleable.CountView_margin, 0)

            getResourceId(R.styleable.CountView_quantityStyle, 0).let {
                if (it != ResourcesCompat.ID_NULL) {
                    titleView.setTextAppearanceCompat(it)
                }
                if (it != ResourcesCompat.ID_NULL) {
                    counterView.setTextAppearanceCompat(it)
                }
                // Reassigning layoutParams makes the view pick up the changed margin.
                counterView.layoutParams = counterView.layoutParams.let { layoutParams ->
                    (layoutParams as MarginLayoutParams).marginStart = margin
                    layoutParams
                }
            }
            val tintColor = getColorStateList(R.styleable.CountView_android_tint)
            decrementView.apply {
                setImageDrawable(getDrawable(R.styleable.CountView_decrement))
                ImageViewCompat.setImageTintList(this, tintColor)
                layoutParams = layoutParams.let {
                    (it as MarginLayoutParams).marginStart = margin
                    it
                }
            }
            incrementView.apply {
                setImageDrawable(getDrawable(R.styleable.CountView_increment))
                ImageViewCompat.setImageTintList(this, tintColor)
                layoutParams = layoutParams.let {
                    (it as MarginLayoutParams).marginStart = margin
                    it
                }
            }
            // Goes through the count setter, so updateControls runs; no binding listener is
            // attached yet.
            count = getInt(R.styleable.CountView_count, count)
            descriptionResId = getResourceId(R.styleable.CountView_quantityRes, ResourcesCompat.ID_NULL)

            // A plurals resource is resolved with Integer.MAX_VALUE as the quantity, which picks
            // the form for a large number; a string is used as is, and any other type yields null,
            // so no description is set.
            val quantityRes = getResourceId(R.styleable.CountView_descriptionRes, ResourcesCompat.ID_NULL)
            setQuantityDescription(if (quantityRes == ResourcesCompat.ID_NULL) null else when (resources.getResourceTypeName(quantityRes)) {
                "plurals" -> resources.getQuantityString(quantityRes, Integer.MAX_VALUE)
                "string" -> resources.getString(quantityRes)
                else -> null
            })

            // Assigned directly rather than through setMaxQuantity, so nothing is clamped here;
            // the updateControls call at the end of init applies the limit to the buttons.
            maxQuantity = getInt(R.styleable.CountView_maxQuantity, maxQuantity)

            setCanChangeQuantity(getBoolean(R.styleable.CountView_canChange, true))
            // The TypedArray has to be recycled once all attributes are read.
            recycle()
        }

        // Clicks go through the count setter, and updateControls disables each button at its
        // limit.
        decrementView.setOnClickListener { _ ->
            count--
        }

        incrementView.setOnClickListener { _ ->
            count++
        }

        // The order of addView calls sets the left-to-right order on screen.
        addView(titleView)
        addView(decrementView)
        addView(counterView)
        addView(incrementView)

        updateControls(count)
    }

    companion object {
        const val DEFAULT_COUNT: Int = 0
    }
}
