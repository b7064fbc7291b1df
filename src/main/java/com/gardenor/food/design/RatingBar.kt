/*
 * Shows a row of star images plus a text label for a Double rating. The constructor reads the
 * styled attributes and creates the label and one StarImageView per star. It then lays them out
 * with a ConstraintSet: a packed horizontal chain in static mode, or the label above a Flow of
 * stars in modal mode. Setting rating notifies the data-binding inverse listener and then calls
 * updateStars. updateStars chooses the label text, rounds the rating to whole or half steps, and
 * sets each star to full, half or empty. Each star saves and restores its own state through its
 * SavedState parcel.
 */
package com.gardenor.food.design

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import androidx.annotation.RequiresApi
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.helper.widget.Flow
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.databinding.InverseBindingListener
import com.batch.android.clicks.j_2
import com.enki.Enki750g.R
import com.gardenor.food.util.applyTextAppearanceAttr
import kotlin.math.floor
import kotlin.math.round
import app.ui.listeners.RatingBarClickListener
import com.google.android.material.textview.MaterialTextView
import com.google.android.material.theme.overlay.MaterialThemeOverlay

class RatingBar : ConstraintLayout {

    /**
     * Told which rating to open the rating screen with: a star's rating, or 0 for none.
     */
    fun interface OnOpenRatingListener {
        fun onOpenRating(rating: Int)
    }

    /**
     * Holds one view per star in layout order; updateStars fills them starting from index 0.
     */
    private val stars: Array<StarImageView>

    private val labelView: MaterialTextView

    /**
     * Assigning an equal value does nothing, so neither the binding listener nor the stars are
     * refreshed; the listener is notified before the stars are redrawn.
     */
    var rating: Double = 0.0
        set(value) {
            if (value != field) {
                field = value
                ratingInverseBindingListener?.onChange()
                updateStars(value)
            }
        }
    var ratingInverseBindingListener: InverseBindingListener? = null

    private var halfStepsEnabled: Boolean = false
    private var displayMode: Int = DISPLAY_STATIC
    /**
     * In modal mode this array is indexed by the rounded rating minus one; a missing entry falls
     * back to customLabel.
     */
    private var labels: Array<String>? = null
    /**
     * Used as the label fallback. In static mode with rating 0, it is the only text shown, next to
     * a single full star.
     */
    private val customLabel: String?

    var onOpenRating: OnOpenRatingListener? = null

    /**
     * 0 - EMPTY    :   0
     * 1 - HALF     :   1
     * 2 - FULL     :   2
     */
    enum class StarState {
        EMPTY,
        HALF,
        FULL
    }

    @SuppressLint("ViewConstructor")
    class StarImageView(
            context: Context,
            private val emptyDrawable: Drawable?,
            private val halfDrawable: Drawable?,
            private val fullDrawable: Drawable?,
    ) :
            AppCompatImageView(context, null) {

        /**
         * Null only until init forces EMPTY; it is replaced from SavedState when a saved value
         * exists.
         */
        var state: StarState? = null
            private set

        init {
            // The generated ID lets the bar reference this star in its ConstraintSet chain or
            // Flow.
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            setStarState(StarState.EMPTY, true)
        }

        override fun onRestoreInstanceState(state: Parcelable?) {
            if (state is SavedState) {
                super.onRestoreInstanceState(state.superState)
                state.state?.let { setStarState(it, true) }
            } else {
                super.onRestoreInstanceState(state)
            }
        }

        override fun onSaveInstanceState(): Parcelable {
            return SavedState(super.onSaveInstanceState()).apply {
                this.state = this@StarImageView.state
            }
        }

        /**
         * Unless forced, asking for the current state returns early without touching the drawable;
         * a null drawable for the chosen state clears the image.
         */
        fun setStarState(state: StarState, forced: Boolean) {
            if (!forced && state == this.state) return
            this.state = state
            val drawable = when (state) {
                StarState.FULL -> this.fullDrawable
                StarState.HALF -> this.halfDrawable
                StarState.EMPTY -> this.emptyDrawable
            }
            setImageDrawable(drawable)
        }

        class SavedState : View.BaseSavedState {

            var state: StarState? = null

            constructor(state: Parcelable?) : super(state)

            constructor(source: Parcel) : super(source) {
                // The state travels as the enum's name, or as null when unset, and valueOf turns
                // it back into a StarState.
                this.state = source.readString()?.let { StarState.valueOf(it) }
            }

            @RequiresApi(Build.VERSION_CODES.N)
            constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
                this.state = source.readString()?.let { StarState.valueOf(it) }
            }

            override fun writeToParcel(out: Parcel, flags: Int) {
                super.writeToParcel(out, flags)
                out.writeString(this.state?.name)
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.ClassLoaderCreator<SavedState> =
                        object : Parcelable.ClassLoaderCreator<SavedState> {
                            override fun createFromParcel(source: Parcel): SavedState {
                                return SavedState(source)
                            }

                            override fun createFromParcel(source: Parcel, loader: ClassLoader?): SavedState {
                                // The BaseSavedState constructor that takes a loader needs API 24,
                                // so older devices use the plain parcel one.
                                return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    SavedState(source, loader)
                                } else {
                                    SavedState(source)
                                }
                            }

                            override fun newArray(size: Int): Array<SavedState?> {
                                return arrayOfNulls(size)
                            }
                        }
            }
        }
    }

    /**
     * Passes no default style attribute and falls back to the medium rating bar style.
     */
    constructor(_context: Context, attrs: AttributeSet?): this(_context, attrs, 0, R.style.DesignSystem_RatingBar_Medium)

    /**
     * MaterialThemeOverlay.wrap applies any theme overlay found in attrs, and the view's context
     * used below is that wrapped context, so attributes and children resolve against it.
     */
    constructor(_context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int): super(MaterialThemeOverlay.wrap(_context, attrs, defStyleAttr, defStyleRes), attrs, defStyleAttr, defStyleRes) {
        labelView = MaterialTextView(context, null).apply {
            id = generateViewId()
            layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
            addView(this)
        }
        halfStepsEnabled = DEFAULT_IS_HALF_STEP_SUPPORTED
        displayMode = DISPLAY_STATIC

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.RatingBar, defStyleAttr, defStyleRes)
        val starCount: Int = attributes.getInt(R.styleable.RatingBar_rb_starCount, DEFAULT_NUMBER_OF_STARS)
        // The attribute defaults to 5; asking for fewer than two stars throws before any star is
        // built.
        if (starCount < 2) {
            throw IllegalStateException("At least two stars are required")
        }
        val fullDrawable = attributes.getDrawable(R.styleable.RatingBar_rb_fullDrawable)
        val halfDrawable = attributes.getDrawable(R.styleable.RatingBar_rb_halfDrawable)
        val emptyDrawable = attributes.getDrawable(R.styleable.RatingBar_rb_emptyDrawable)
        halfStepsEnabled = attributes.getBoolean(R.styleable.RatingBar_rb_halfStepsSupportEnabled, DEFAULT_IS_HALF_STEP_SUPPORTED)
        labelView.visibility = if (attributes.getBoolean(R.styleable.RatingBar_rb_labelVisible, true)) View.VISIBLE else View.GONE
        attributes.applyTextAppearanceAttr(labelView, R.styleable.RatingBar_rb_labelTextAppearance)
        // The attribute value is a position in DISPLAY_MODE_VALUES: 0 selects modal, and 1, the
        // default, selects static.
        displayMode = DISPLAY_MODE_VALUES[attributes.getInt(R.styleable.RatingBar_rb_displayMode, 1)]

        val labelArrayResourceId = attributes.getResourceId(R.styleable.RatingBar_rb_labels, Resources.ID_NULL)
        if (labelArrayResourceId != Resources.ID_NULL) {
            labels = attributes.resources.getStringArray(labelArrayResourceId)
        }

        // In static mode this becomes the label's start margin, the gap after the last star; in
        // modal mode it becomes the flow's top margin, the gap below the label.
        val constraintMargin = attributes.getDimensionPixelOffset(R.styleable.RatingBar_rb_margin, 0)

        customLabel = attributes.getString(R.styleable.RatingBar_rb_customLabel)

        val preSelectedValue = attributes.getFloat(R.styleable.RatingBar_rb_preSelectedValue, 0f).toDouble()

        attributes.recycle()

        stars = Array(starCount) {
            StarImageView(context, emptyDrawable, halfDrawable, fullDrawable).apply {
                // Each star's listener is built from the bar and the star's zero-based index.
                setOnClickListener(RatingBarClickListener(this@RatingBar, it))
                addView(this)
            }
        }

        val constraintSet: ConstraintSet
        val endElementId: Int
        val endElementEdge: Int
        if (displayMode == DISPLAY_STATIC) {
            // Stars and label laid out on a single packed horizontal chain
            constraintSet = ConstraintSet()
            constraintSet.clone(this)
            // Stars take chain slots 0 to starCount - 1 and the label takes the last slot, so 5
            // stars give 6 IDs.
            val chainIds = IntArray(starCount + 1) { i -> (if (i < starCount) stars[i] else labelView).id }
            constraintSet.createHorizontalChainRtl(
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.START,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.END,
                    chainIds,
                    null,
                    ConstraintSet.CHAIN_PACKED
            )
            endElementId = labelView.id
            endElementEdge = ConstraintSet.START
        } else {
            // Label stacked vertically above a horizontal flow of stars
            val flow = Flow(context).apply {
                id = generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT)
                setOrientation(Flow.HORIZONTAL)
                referencedIds = IntArray(starCount) { i -> stars[i].id }
                // The bar's addView: the helper's own addView would reference the flow in itself.
                this@RatingBar.addView(this)
            }
            constraintSet = ConstraintSet()
            constraintSet.clone(this)
            constraintSet.centerHorizontally(labelView.id, ConstraintSet.PARENT_ID)
            constraintSet.centerHorizontally(flow.id, ConstraintSet.PARENT_ID)
            // The packed vertical chain keeps the label and the flow together, centred between the
            // parent's top and bottom.
            constraintSet.createVerticalChain(
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.TOP,
                    ConstraintSet.PARENT_ID,
                    ConstraintSet.BOTTOM,
                    intArrayOf(
                            labelView.id,
                            flow.id
                    ),
                    null,
                    ConstraintSet.CHAIN_PACKED
            )
            endElementId = flow.id
            endElementEdge = ConstraintSet.TOP
        }
        constraintSet.setMargin(endElementId, endElementEdge, constraintMargin)
        constraintSet.applyTo(this)
        rating = preSelectedValue
        // A preset of 0.0 equals the initial field, so the setter skips its refresh; this explicit
        // call makes sure the zero-rating layout is still applied.
        updateStars(preSelectedValue)
    }

    private fun updateStars(rating: Double) {
        val stars = this.stars
        val length = stars.size
        val fullState = StarState.FULL
        val halfState = StarState.HALF
        val emptyState = StarState.EMPTY
        val labelView = this.labelView

        val isHalfStepsSupportEnabled = this.halfStepsEnabled
        val customLabel = this.customLabel

        // A zero rating in static mode shows no score. It shows either one full star with
        // customLabel, or hides the whole bar when there is no custom label or the label is
        // hidden.
        if (displayMode == DISPLAY_STATIC && rating == 0.0) {
            if (customLabel != null && length != 0 && labelView.isVisible) {
                isVisible = true
                stars[0].apply {
                    isVisible = true
                    setStarState(fullState, false)
                }
                // Stars after the first are hidden rather than emptied, and the non-zero branch
                // makes them visible again.
                for (i in 1 until length) {
                    stars[i].isVisible = false
                }
                labelView.text = customLabel
            } else {
                isVisible = false
            }
        } else {
            isVisible = true
            stars.forEach { it.isVisible = true }
            // Used only to index labels. For example, 3.4 rounds to 3 and selects labels[2], while
            // a rounded 0 gives index -1, which getOrNull turns into null and so into customLabel.
            val roundRating = round(rating).toInt()
            val label = if (displayMode == DISPLAY_STATIC) {
                resources.getString(R.string.rating_short, rating)
            } else {
                labels?.getOrNull(roundRating - 1)
            } ?: customLabel
            labelView.text = label

            // With half steps, 3.3 doubles to 6.6, rounds to 7 and halves to 3.5; without them,
            // 3.3 rounds to 3.0. Kotlin's round sends exact ties to the even neighbour, so 2.5
            // becomes 2.0.
            val actualRating = if (isHalfStepsSupportEnabled) round(rating * 2) / 2 else round(rating)
            // Ratings above the star count are capped, so 7.0 with 5 stars fills all five.
            val ratingFiltered = actualRating.coerceAtMost(length.toDouble())
            val fullStars = floor(ratingFiltered).toInt()
            for (i in 0 until fullStars) {
                stars[i].setStarState(fullState, false)
            }
            var nextStarIndex = fullStars
            // A remainder here can only be .5, and only with half steps enabled. For 3.5 with 5
            // stars, stars 0 to 2 are full, star 3 is half and star 4 is empty.
            if (ratingFiltered > fullStars) {
                stars[nextStarIndex++].setStarState(halfState, false)
            }
            for (i in nextStarIndex until length) {
                stars[i].setStarState(emptyState, false)
            }
        }

        // The bar itself takes clicks only in modal mode with half steps enabled, or in static
        // mode while the bar is visible; otherwise its listener is cleared. isVisible here is the
        // bar's own visibility, set just above.
        val onClickListener = if (((displayMode == DISPLAY_MODAL) && isHalfStepsSupportEnabled) || ((displayMode == DISPLAY_STATIC) && isVisible)) {
            j_2(this, 2)
        } else {
            null
        }
        setOnClickListener(onClickListener)
    }

    companion object {
        private const val DEFAULT_IS_HALF_STEP_SUPPORTED = true
        private const val DEFAULT_NUMBER_OF_STARS = 5

        private const val DISPLAY_MODAL = 1
        private const val DISPLAY_STATIC = 2
        private val DISPLAY_MODE_VALUES = intArrayOf(DISPLAY_MODAL, DISPLAY_STATIC)
    }
}
