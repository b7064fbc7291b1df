/*
 * Builds a horizontal row of star ImageViews from StarRatingBar attributes, with an optional
 * rating label and an optional empty-state star and text; init throws IllegalStateException when
 * needed drawables are missing or the mode attributes conflict. Setting rating redraws the stars
 * through updateStars, then notifies onRatingChanged and the binding listener and refreshes the
 * content description. Setting empty swaps the stars and label for the empty views through
 * updateViewVisibility, which also reinstalls the bar's click listener from onEmptyClicked. Stars
 * get click handlers only when the bar is modifiable.
 */
package com.gardenor.food.util.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.compat.setTextAppearanceCompat
import androidx.appcompat.widget.AppCompatImageView
import androidx.databinding.InverseBindingListener
import com.enki.Enki750g.R
import com.google.android.material.textview.MaterialTextView
import kotlin.math.floor
import kotlin.properties.Delegates

/**
 * A LinearLayout that represents a rating bar, either in read-only mode, or in editable mode.
 *
 * Use XML to specify its style.
 */
class RatingBar(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    /**
     * Interface definition for a callback to be invoked when the rating is changed.
     */
    interface OnRatingChangedListener {
        /**
         * Called when the rating is changed.
         *
         * @param rating The current rating.
         */
        fun onRatingChanged(rating: Double)
    }

    /**
     * Interface definition for a callback to be invoked when the empty text/stars have been clicked.
     */
    interface OnEmptyClickedListener {
        /**
         * Called when the empty star or text has been clicked.
         *
         * @param ratingBar The view related to the click.
         */
        fun onEmptyClicked(ratingBar: RatingBar)
    }

    //region Properties

    private var numStars: Int = 0
    /**
     * Modifiable bars round to half stars and need halfStarDrawable; read-only bars round to whole
     * stars.
     */
    private var modifiable: Boolean = true
    // Backing field, written directly while the view is being built
    private var _rating: Double = 0.0
    var rating: Double
        get() = _rating
        set(value) {
            // Equal values are ignored, so clicking the star that is already selected fires no
            // listener.
            if (_rating != value) {
                _rating = value

                updateStars(value)
                onRatingChanged?.onRatingChanged(value)
                ratingInverseBindingListener?.onChange()
                updateContentDescription()
            }
        }
    /**
     * Empty mode has effect only when an emptyText attribute was given; without it, setting empty
     * to true changes no visibility, click listener or description.
     */
    private val hasEmptyText: Boolean
    // Backing field, written directly while the view is being built
    private var _empty: Boolean = false
    var empty: Boolean
        get() = _empty
        set(value) {
            if (value != _empty) {
                // _empty is written before updateViewVisibility because setupClickListener reads
                // the property, not the argument.
                _empty = value
                updateViewVisibility(value)
            }
        }

    private val starViews = ArrayList<ImageView>()
    private var fullStarDrawable: Drawable? = null
    private var emptyStarDrawable: Drawable? = null
    private var halfStarDrawable: Drawable? = null

    private var ratingTextView: TextView? = null
    private var emptyTextView: TextView? = null
    private var emptyStarView: ImageView? = null

    /**
     * Each assignment reruns setupClickListener, so a listener set while the bar is already empty
     * takes effect at once.
     */
    var onEmptyClicked: OnEmptyClickedListener? by Delegates.observable<OnEmptyClickedListener?>(null) { _, _, listener ->
        setupClickListener(listener)
    }

    var onRatingChanged: OnRatingChangedListener? = null
    var ratingInverseBindingListener: InverseBindingListener? = null

    //endregion

    //region Init

    init {
        orientation = LinearLayout.HORIZONTAL

        val a = context.obtainStyledAttributes(attrs, R.styleable.StarRatingBar, 0, 0)
        fullStarDrawable = a.getDrawable(R.styleable.StarRatingBar_starOn)
        emptyStarDrawable = a.getDrawable(R.styleable.StarRatingBar_starOff)
        halfStarDrawable = a.getDrawable(R.styleable.StarRatingBar_starHalf)

        val displayOnly = a.getBoolean(R.styleable.StarRatingBar_isDisplayOnly, false)
        // canRate wins when given, and isDisplayOnly only changes its default; both set to true
        // are rejected below.
        modifiable = a.getBoolean(R.styleable.StarRatingBar_canRate, !displayOnly && modifiable)
        val starPadding = a.getDimensionPixelOffset(R.styleable.StarRatingBar_gapBetweenStars, 0)
        numStars = a.getInt(R.styleable.StarRatingBar_maxStars, numStars)
        val showRatingText = a.getBoolean(R.styleable.StarRatingBar_ratingLabelShown, false)
        val ratingPadding = a.getDimensionPixelOffset(R.styleable.StarRatingBar_textPaddingRating, 0)
        val ratingTextAppearance = a.getResourceId(R.styleable.StarRatingBar_textAppearanceRating, 0)
        val emptyText = a.getString(R.styleable.StarRatingBar_emptyText)
        val emptyAppearance = a.getResourceId(R.styleable.StarRatingBar_emptyTextAppearance, 0)
        // Written to the backing field because the setter would call updateStars while starViews
        // is still empty and index into it.
        _rating = a.getFloat(R.styleable.StarRatingBar_rating, 0F).toDouble()
        _empty = a.getBoolean(R.styleable.StarRatingBar_empty, _empty)

        // halfStarDrawable is required only for modifiable bars, since only they round to halves.
        if (fullStarDrawable == null || emptyStarDrawable == null || modifiable && halfStarDrawable == null) {
            throw IllegalStateException("All necessary star drawables must be specified")
        }
        if (modifiable && displayOnly) {
            throw IllegalStateException("Only full stars are possible if the rating is modifiable")
        }

        a.recycle()

        this.hasEmptyText = emptyText != null

        // Stars are numbered from 1, so clicking the third star sets rating to 3.0; only stars
        // after the first get the gap margin.
        for (i in 1..numStars) {
            val iv = AppCompatImageView(context, null)
            if (iv.isInEditMode) {
                iv.setImageDrawable(emptyStarDrawable)
            }

            val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            if (i > 1) {
                params.marginStart = starPadding
            }
            params.gravity = Gravity.CENTER_VERTICAL
            iv.layoutParams = params
            if (modifiable) {
                iv.setOnClickListener { rating = i.toDouble() }
            }

            starViews.add(iv)
            addView(iv)
        }

        if (showRatingText) {
            val tv = MaterialTextView(context, null)
            if (tv.isInEditMode) {
                tv.text = context.getString(R.string.recipe_rating_short, 0F)
            }

            val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.marginStart = ratingPadding
            params.gravity = Gravity.CENTER_VERTICAL
            tv.layoutParams = params

            if (ratingTextAppearance != 0) {
                tv.setTextAppearanceCompat(ratingTextAppearance)
            }

            tv.includeFontPadding = false

            ratingTextView = tv
            addView(tv)
        }

        if (hasEmptyText) {
            // Adding the image view
            emptyStarView = AppCompatImageView(context, null).apply {
                visibility = View.GONE
                layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                setImageDrawable(fullStarDrawable)
            }.also {
                addView(it)
            }

            // Adding the empty text view
            emptyTextView = MaterialTextView(context, null).apply {
                visibility = View.GONE

                val params = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                params.marginStart = ratingPadding
                params.gravity = Gravity.CENTER_VERTICAL
                layoutParams = params

                // Add empty text
                text = emptyText

                if (emptyAppearance != 0) {
                    setTextAppearanceCompat(emptyAppearance)
                }

                includeFontPadding = false
            }.also {
                addView(it)
            }
        }

        // Runs once all children exist, because the attribute values went into the backing fields
        // and bypassed the setters.
        updateStars(rating)
        updateContentDescription()
        updateViewVisibility(empty)
    }

    //endregion

    fun updateViewVisibility(empty: Boolean) {
        // hasEmptyText && empty decides every view: the stars and label show exactly when the
        // empty star and text are hidden.
        ratingTextView?.visibility = if (hasEmptyText && empty) View.GONE else View.VISIBLE
        emptyTextView?.visibility = if (hasEmptyText && empty) View.VISIBLE else View.GONE
        for (view in starViews) {
            view.visibility = if (hasEmptyText && empty) View.GONE else View.VISIBLE
        }
        emptyStarView?.visibility = if (hasEmptyText && empty) View.VISIBLE else View.GONE

        setupClickListener(onEmptyClicked)
        updateContentDescription(empty = empty)
    }

    /**
     * Redraws the label and stars for newRating without storing it or notifying listeners; the
     * label shows the raw value, while the stars use a rounded copy.
     */
    fun updateStars(newRating: Double) {
        ratingTextView?.let { trv ->
            trv.text = resources.getString(R.string.recipe_rating_short, newRating)
        }

        // round or get the next nearest half for modifiable stars
        val newRatingFinal = if (modifiable) Math.rint(newRating * 2.0) / 2.0 else Math.rint(newRating)
        // For example, a modifiable bar given 3.3 gets rint(6.6)/2 = 3.5, capped at numStars;
        // floor gives 3, so stars 0 to 2 are full, star 3 is half and the rest are empty. A
        // read-only bar rounds half to even, so 2.5 shows 2 stars.
        val finalRating = newRatingFinal.coerceAtMost(numStars.toDouble())
        var ratingInt = floor(finalRating).toInt()

        for (i in 0 until ratingInt) {
            starViews[i].setImageDrawable(fullStarDrawable)
        }

        // Only a .5 remainder on a modifiable bar gets here; ratingInt advances so the empty-star
        // loop starts after the half star.
        if (finalRating > ratingInt) {
            starViews[ratingInt].setImageDrawable(halfStarDrawable)
            ratingInt += 1
        }

        for (i in ratingInt until numStars) {
            starViews[i].setImageDrawable(emptyStarDrawable)
        }
    }

    private fun updateContentDescription(rating: Double = this.rating, empty: Boolean = this.empty) {
        // With empty text in empty mode, the description is that text; otherwise it is the
        // formatted rating string.
        contentDescription = if (hasEmptyText && empty) emptyTextView?.text else context.getString(R.string.recipe_rating, rating)
    }

    private fun setupClickListener(listener: OnEmptyClickedListener?) {
        // If any condition fails, the bar-level listener is removed, so leaving empty mode also
        // drops the click handler.
        if (hasEmptyText && empty && listener != null) {
            setOnClickListener { listener.onEmptyClicked(this) }
        } else {
            setOnClickListener(null)
        }
    }

}
