/*
 * Writes each new layout size of a view into a DfpBannerContainerState's measuredSize.
 */
package com.gardenor.food.ads

import android.view.View
import androidx.compose.ui.unit.IntSize
import kotlin.math.abs

class ItemSizeLayoutListener(private val container: DfpBannerContainerState) :
    View.OnLayoutChangeListener {
    override fun onLayoutChange(
        v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int,
        oldTop: Int, oldRight: Int, oldBottom: Int
    ) {
        // For example, left 0, right 320, top 0 and bottom 50 give IntSize(320, 50).
        container.measuredSize.value = IntSize(
            abs(right - left),
            bottom - top
        )
    }
}
