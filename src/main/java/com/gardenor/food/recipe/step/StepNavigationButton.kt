/*
 * Builds a horizontal row holding an optional icon and a text label, both configured from the
 * view's styled attributes. The init block reads all the attributes and recycles the array before
 * it builds any child. It adds the icon first or last depending on the side attribute, and puts
 * the text in between. The text takes all leftover width, and the icon keeps its natural size. The
 * public setters run last, so the label doubles as the row's content description and the icon
 * stays silent for accessibility.
 */
package com.gardenor.food.recipe.step

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.widget.TextViewCompat

import com.enki.Enki750g.R

import com.google.android.material.textview.MaterialTextView

class StepNavigationButton(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs, 0) {

    /**
     * Stays null when the side attribute is neither 0 nor 1; setNavIcon then does nothing.
     */
    private var navIcon: ImageView? = null
    private val navText: TextView

    init {
        orientation = HORIZONTAL
        // Values are read by their index in the StepNavigationButton styleable array, not by
        // attribute name.
        val array = context.obtainStyledAttributes(attrs, R.styleable.StepNavigationButton, 0, 0)
        val icon = array.getDrawable(0)
        val text = array.getString(3)
        val textStyle = array.getResourceId(4, 0)
        // 0 places the icon before the text, 1 after it
        val iconSide = array.getInt(2, 0)
        val margin = array.getDimensionPixelOffset(1, 0)
        array.recycle()
        if (iconSide == 0) {
            navIcon = AppCompatImageView(context)
                .apply {
                    // -2 is WRAP_CONTENT for both dimensions.
                    layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                        marginStart = margin
                        gravity = Gravity.CENTER_VERTICAL
                    }
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                }
                .also(::addView)
        }

        navText = MaterialTextView(context)
            .apply {
                // A width of 0 with weight 1 lets the text fill whatever space the icon and
                // margins leave.
                layoutParams = LinearLayout.LayoutParams(0, -2).apply {
                    marginStart = margin
                    marginEnd = margin
                    weight = 1f
                    gravity = Gravity.CENTER_VERTICAL
                }
            }
            .apply { gravity = Gravity.CENTER }
            .also {
                // A style id of 0 means none was set, so the default appearance is kept.
                if (textStyle != 0) TextViewCompat.setTextAppearance(it, textStyle)
            }
            .also(::addView)

        if (iconSide == 1) {
            navIcon = AppCompatImageView(context)
                .apply {
                    layoutParams = LinearLayout.LayoutParams(-2, -2).apply {
                        marginEnd = margin
                        gravity = Gravity.CENTER_VERTICAL
                    }
                }
                .apply { importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO }
                .also(::addView)
        }

        // These run after both children exist, so they can apply to them.
        setNavText(text)
        setNavIcon(icon)
    }

    fun setNavIcon(icon: Drawable?) {
        navIcon?.setImageDrawable(icon)
    }

    fun setNavText(text: String?) {
        navText.setText(text)
        // The icon is excluded from accessibility, so this description is the only thing
        // announced.
        contentDescription = text
    }
}
