/*
 * A swipe-to-refresh container whose spinner colour comes from the indeterminateTint attribute.
 * The attribute is resolved through the swipeRefreshStyle theme attribute, with a Material theme
 * overlay applied to the context first.
 */
package com.gardenor.food.design

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.enki.Enki750g.R
import com.google.android.material.theme.overlay.MaterialThemeOverlay

/**
 * A specialized [SwipeRefreshLayout] that configures itself using the following attributes:
 *
 * * indeterminateTint: tint color used for the loading spinner.
 */
@Suppress("RedundantVisibilityModifier")
class DesignSwipeRefreshLayout @JvmOverloads constructor(
    _context: Context,
    attrs: AttributeSet?
) : SwipeRefreshLayout(
    MaterialThemeOverlay.wrap(_context, attrs, R.attr.swipeRefreshStyle, 0),
    attrs
) {
    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.DesignSwipeRefreshLayout,
            R.attr.swipeRefreshStyle,
            0
        ).apply {
            // A single colour is passed, so the spinner does not cycle colours; it is black when
            // the attribute is absent.
            setColorSchemeColors(getColor(R.styleable.DesignSwipeRefreshLayout_indeterminateTint, Color.BLACK))
            recycle()
        }
    }
}
