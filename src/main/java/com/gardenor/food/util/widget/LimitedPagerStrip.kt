/*
 * Caps a PagerStrip at maxStrips by clamping both the strip count and the selected position; the
 * default Integer.MAX_VALUE leaves it unlimited.
 */
package com.gardenor.food.util.widget

import android.content.Context
import android.util.AttributeSet
import app.common.core.StyleableAttrs
import app.common.ui.pager.PagerStrip

class LimitedPagerStrip(context: Context, attrs: AttributeSet?) : PagerStrip(context, attrs, 0) {

    //region Properties

    var maxStrips = Integer.MAX_VALUE

    //endregion

    //region Init

    init {
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.LimitedPagerStrip, 0, 0)

        maxStrips = a.getInteger(0, maxStrips)

        a.recycle()
    }

    //endregion

    //region PagerStrip

    override fun selectPosition(position: Int) {
        // Positions past the last shown strip select the last one, e.g. with maxStrips 3 a
        // position of 5 becomes 2.
        super.selectPosition(if (position > maxStrips - 1) maxStrips - 1 else position)
    }

    override fun getNbStrips(): Int {
        val count = super.getNbStrips()
        return if (count > maxStrips) maxStrips else count
    }

    //endregion
}
