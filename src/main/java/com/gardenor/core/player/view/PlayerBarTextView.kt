/*
 * Text view that renders an Outcome: success formats textResId with the outcome's items, failure
 * shows its message, and null or Idle clears and hides the view. The last appearance set through
 * setTextAppearance is kept in pendingTextAppearance. When an outcome flagged cached switches the
 * view to alternativeTextAppearance, the next uncached outcome can restore that appearance.
 * textMode is read once from XML in the constructor.
 */
package com.gardenor.core.player.view

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.enki.Enki750g.R
import app.result.Outcome
import com.google.android.material.textview.MaterialTextView

internal class PlayerBarTextView : MaterialTextView {

    @StringRes
    internal var textResId: Int = 0
    private var pendingTextAppearance: Int = 0
    @StyleRes
    internal var alternativeTextAppearance: Int = 0
    private var usingAlternativeAppearance: Boolean = false
    private var textMode = TextMode.DEFAULT

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, android.R.attr.textViewStyle, 0) {
        val typedArray = context.obtainStyledAttributes(
                attrs,
                R.styleable.PlayerBarTextView,
                android.R.attr.textViewStyle,
                0
        )
        // An absent attribute gives index 0, the first declared TextMode, which replaces the
        // field's initial value.
        textMode = TextMode.values()[typedArray.getInt(R.styleable.PlayerBarTextView_playerTextMode, 0)]
        typedArray.recycle()
    }

    fun setPlayerText(outcome: Outcome?) {
        when (outcome) {
            is Outcome.Success -> {
                if (outcome.items.isEmpty()) {
                    setText(textResId)
                } else {
                    // Items are spread as format arguments, so the string resource needs
                    // placeholders matching their count.
                    setText(context.getString(textResId, *outcome.items))
                }
                visibility = View.VISIBLE
            }

            is Outcome.Failure -> {
                text = outcome.message
                // Only TRANSLUCENT mode hides a failure without a message; otherwise the view
                // stays visible with empty text.
                visibility = if (textMode == TextMode.TRANSLUCENT && outcome.message == null) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            }

            null, is Outcome.Idle -> {
                text = null
                visibility = View.GONE
            }
        }

        // Switch to the alternative appearance while flagged, restore the regular one afterwards
        if (outcome != null && outcome.cached && alternativeTextAppearance != 0) {
            usingAlternativeAppearance = true
            // Passing false keeps pendingTextAppearance pointing at the regular appearance to
            // restore later.
            applyTextAppearance(alternativeTextAppearance, false)
        } else if (usingAlternativeAppearance) {
            // With no recorded regular appearance the flag stays set and the alternative look
            // remains.
            if (pendingTextAppearance != 0) {
                usingAlternativeAppearance = false
                applyTextAppearance(pendingTextAppearance, false)
            }
        }
    }

    /**
     * thenOnError true records resId as the regular appearance that setPlayerText restores after a
     * cached outcome.
     */
    fun applyTextAppearance(@StyleRes resId: Int, thenOnError: Boolean) {
        if (thenOnError) {
            pendingTextAppearance = resId
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            setTextAppearance(context, resId)
        } else {
            // Calls super directly so the override below is not re-entered.
            super.setTextAppearance(resId)
        }
    }

    override fun setTextAppearance(@StyleRes resId: Int) {
        // Zero, the default of an unset style attribute, is ignored so the current appearance is
        // kept.
        if (resId == 0) return
        applyTextAppearance(resId, true)
    }

}
