/*
 * A favorite image button with a rounded, colored background and a state-list animator, both set
 * up at construction. roundedBackgroundColor reads the color from the current gradient background,
 * falling back to the active or idle color depending on the activated state. Setting it recolors
 * the existing gradient background, or else the view's own rounded drawable, and installs that
 * drawable as the background.
 */
package com.gardenor.food.recipe.full

import android.animation.AnimatorInflater
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ImageView

import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat

import app.common.core.util.colorStateListCompat

import com.enki.Enki750g.R

class RecipeFavoriteButton @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs, 0) {

    val backgroundDrawable = GradientDrawable().apply {
        cornerRadius = resources.getDimension(R.dimen.recipe_favorite_button_corner_radius)
    }

    val idleColor = ContextCompat.getColor(context, R.color.recipe_block_background)
    val activeColor = ContextCompat.getColor(context, R.color.brand_color)

    init {
        scaleType = ImageView.ScaleType.CENTER_INSIDE
        stateListAnimator = AnimatorInflater.loadStateListAnimator(context, R.animator.recipe_favorite_button_background)
        setImageResource(R.drawable.ic_recipe_favorite)
    }

    /**
     * The activated-state fallback applies only when the background is not a GradientDrawable or
     * its color lookup gives null.
     */
    @get:ColorInt
    var roundedBackgroundColor: Int
        get() = (background as? GradientDrawable)
            ?.colorStateListCompat()
            ?.defaultColor
            ?: if (isActivated) {
                activeColor
            } else {
                idleColor
            }
        set(@ColorInt value) {
            (background?.mutate() as? GradientDrawable ?: backgroundDrawable)
                .apply { setColor(value) }
                .let(::setBackground)
        }
}
