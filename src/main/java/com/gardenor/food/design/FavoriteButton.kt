/*
 * Shows a round, white-backed icon that switches between a favorite and a non-favorite look by
 * tinting both its background and its icon. The two tints come from colour state lists set by
 * style attributes. ColorResolver picks the state_favorite colour when the button is favorited and
 * the default colour otherwise. setFavorite is the one path that applies the look: it sets the
 * tints at once or animates them, keeps the running animator in currentAnimator, and updates the
 * accessibility state description. The favorite flag survives view recreation through SavedState.
 */
package com.gardenor.food.design

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Build
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.res.getColorStateListOrThrow
import androidx.core.content.res.getDrawableOrThrow
import androidx.core.view.ViewCompat
import com.enki.Enki750g.R
import android.compat.readBooleanCompat
import app.util3.AppUtils

class FavoriteButton : AppCompatImageView {

    /**
     * Only the default colour and the colour for state_favorite are ever taken from these lists;
     * the view's real drawable state plays no part.
     */
    private var backgroundTint: ColorStateList = ColorStateList.valueOf(Color.TRANSPARENT)
    private var iconTint: ColorStateList = ColorStateList.valueOf(Color.TRANSPARENT)

    /**
     * Animator of the colour change in progress, or null; it is set when an animation starts and
     * cleared when that same animator ends.
     */
    private var currentAnimator: Animator? = null

    var favorite = false
        private set

    @SuppressLint("ResourceType")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0) {
        scaleType = ImageView.ScaleType.CENTER_INSIDE

        // Attributes are read by index in the order of AppUtils.favoriteButtonAttrs, with unset
        // values taken from the DesignSystem_Buttons_Favorite_Big style. The OrThrow getters make
        // construction fail when a tint or the icon is missing, while the inset and the flag fall
        // back to 0 and false.
        val a = context.obtainStyledAttributes(attrs, AppUtils.favoriteButtonAttrs, 0, R.style.DesignSystem_Buttons_Favorite_Big)
        backgroundTint = a.getColorStateListOrThrow(0)
        iconTint = a.getColorStateListOrThrow(3)
        val drawable = a.getDrawableOrThrow(2)
        val iconInset = a.getDimensionPixelOffset(4, 0)
        setImageDrawable(InsetDrawable(drawable, iconInset))
        favorite = a.getBoolean(1, false)
        a.recycle()

        // The background is a white oval, so that backgroundTintList can recolour the whole
        // circle.
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(Color.WHITE)
        }

        // force is needed because favorite was already assigned from the attribute above; without
        // it, the change check would skip applying the first tints and description.
        setFavorite(favorite, animate = false, force = true)
    }

    /**
     * Does nothing when the value is unchanged unless force is true. animate only has an effect
     * when at least one tint list is stateful; otherwise both tints are set at once.
     */
    fun setFavorite(favorite: Boolean, animate: Boolean = false, force: Boolean = false) {
        if (this.favorite != favorite || force) {
            this.favorite = favorite
            val iconsTint = iconTint
            val backgroundsTint = backgroundTint
            // Each colour runs from the opposite state to the new one. For example, turning
            // favorite on fades the background from its default colour to its state_favorite
            // colour, while the icon changes in parallel.
            if (animate && (backgroundsTint.isStateful || iconsTint.isStateful)) {
                // Ending the previous set jumps it to its final colours and, through
                // onAnimationEnd, clears currentAnimator, so the new set can register itself in
                // onAnimationStart.
                currentAnimator?.end()
                with(AnimatorSet()) {
                    playTogether(
                        ValueAnimator.ofArgb(
                            ColorResolver.resolveTint(backgroundsTint, !favorite),
                            ColorResolver.resolveTint(backgroundsTint, favorite),
                        ).apply {
                            addUpdateListener {
                                val intValue = it.animatedValue as Int
                                backgroundTintList = ColorStateList.valueOf(intValue)
                            }
                        },
                        ValueAnimator.ofArgb(
                            ColorResolver.resolveTint(iconsTint, !favorite),
                            ColorResolver.resolveTint(iconsTint, favorite),
                        ).apply {
                            addUpdateListener {
                                val intValue = it.animatedValue as Int
                                imageTintList = ColorStateList.valueOf(intValue)
                            }
                        },
                    )
                    addListener(object : Animator.AnimatorListener {
                        override fun onAnimationCancel(animator: Animator) {}
                        override fun onAnimationRepeat(animator: Animator) {}
                        override fun onAnimationEnd(animator: Animator) {
                            if (currentAnimator == animator) currentAnimator = null
                        }

                        override fun onAnimationStart(animator: Animator) {
                            if (currentAnimator == null) currentAnimator = animator
                        }
                    })
                    start()
                }
            } else {
                // A transition that was still running would otherwise keep overwriting the tints
                // set here.
                currentAnimator?.end()
                backgroundTintList = ColorStateList.valueOf(
                    ColorResolver.resolveTint(
                        backgroundsTint,
                        favorite
                    )
                )
                imageTintList =
                    ColorStateList.valueOf(ColorResolver.resolveTint(iconsTint, favorite))
            }
            @StringRes val descriptionStringId = if (favorite) {
                R.string.recipe_favorite_on_description
            } else {
                R.string.recipe_favorite_off_description
            }
            val string = context.getString(descriptionStringId)
            ViewCompat.setStateDescription(this, string)
        }
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is SavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        // This call is not forced, so tints are reapplied only when the restored value differs
        // from the one set during construction.
        setFavorite(state.favorite, false, false)
    }

    override fun onSaveInstanceState(): Parcelable? {
        return SavedState(super.onSaveInstanceState()).also {
            it.favorite = favorite
        }
    }

    private object ColorResolver {

        /**
         * A tint list without a state_favorite entry returns its default colour in both cases, so
         * the button then looks the same whether favorited or not.
         */
        fun resolveTint(from: ColorStateList, selected: Boolean): Int {
            return if (selected) {
                from.getColorForState(STATE_FAVORITE_ATTRS, from.defaultColor)
            } else {
                from.defaultColor
            }
        }
    }

    private class SavedState : BaseSavedState {

        var favorite = false

        @Suppress("unused")
        constructor(source: Parcel, loader: ClassLoader?) : super(source, loader) {
            // The flag is read after the superclass fields, in the same order writeToParcel writes
            // them.
            favorite = source.readBooleanCompat()
        }

        private constructor(source: Parcel) : super(source) {
            favorite = source.readBooleanCompat()
        }

        constructor(parcelable: Parcelable?) : super(parcelable)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // The flag is written with writeBoolean from API 29 and as an int, 1 or 0, on older
            // versions.
            @Suppress("DEPRECATION")
            (if (Build.VERSION.SDK_INT >= 29) {
                out.writeBoolean(favorite)
            } else {
                out.writeInt(if (favorite) 1 else 0)
            })
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.ClassLoaderCreator<SavedState> =
                object : Parcelable.ClassLoaderCreator<SavedState> {

                    override fun createFromParcel(source: Parcel): SavedState =
                        SavedState(source)

                    override fun createFromParcel(source: Parcel, loader: ClassLoader?): SavedState {
                        // The constructor that takes a ClassLoader is used from API 24; older
                        // versions use the plain one.
                        return if (Build.VERSION.SDK_INT >= 24) {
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

    companion object {
        /**
         * A single-state set used to look up the favorite colour in each tint list.
         */
        private val STATE_FAVORITE_ATTRS = intArrayOf(R.attr.state_favorite)
    }
}
