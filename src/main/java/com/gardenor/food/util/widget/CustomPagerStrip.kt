/*
 * Counts pager strips as the adapter items whose viewTypeId appears in stripResourceIds. A layout
 * can replace that list through an array resource attribute, which init reads once.
 */
package com.gardenor.food.util.widget

import android.content.Context
import android.util.AttributeSet
import app.common.core.StyleableAttrs
import app.common.ui.pager.PagerStrip
import com.enki.Enki750g.R
import l.d0.b.s_2

class CustomPagerStrip(context: Context, attrs: AttributeSet?) : PagerStrip(context, attrs, 0) {

    //region Properties

    var stripResourceIds: IntArray = intArrayOf(R.id.el_classic_view_type)

    //endregion

    //region Init

    init {
        val a = context.obtainStyledAttributes(attrs, StyleableAttrs.CustomPagerStrip, 0, 0)

        val resourceId = a.getResourceId(0, 0)

        // A zero id means no array was given, so the single default id stays; otherwise the whole
        // list is replaced, and entries that are not resources become 0.
        if (resourceId != 0) {
            val array = context.resources.obtainTypedArray(resourceId)
            stripResourceIds = IntArray(array.length()) { i ->
                array.getResourceId(i, 0)
            }
            array.recycle()
        }

        a.recycle()
    }

    //endregion

    //region PagerStrip

    override fun getNbStrips(): Int {
        var count = 0
        val adapter = adapter2
        // Any other adapter type, or a null or empty item list, yields zero strips.
        if (adapter is s_2) {
            val pager = adapter.d
            val items = pager.g
            if (items != null && items.isNotEmpty()) {
                count = items.count { item -> stripResourceIds.contains(item.viewTypeId) }
            }
        }
        return count
    }

    //endregion
}
