/*
 * Calls owner.onScroll() whenever the watched view's layout changes, so a change in bounds is
 * handled like a scroll; all of the coordinates are ignored.
 */
package com.gardenor.food.ads

import android.view.View

class LayoutChangeListener(
    private val owner: TopBannerContainer.OffsetterBase
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View?,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        owner.onScroll()
    }
}
