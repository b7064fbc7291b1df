/*
 * One-shot layout listener that scrolls the scroll view so the input layout's top meets its top.
 * It first unregisters itself, so it acts on a single layout pass. The offset is the sum of the
 * `top` of the input and of each parent below the scroll view; for example, an input at 40 inside
 * a container at 300 gives 340.
 */
package com.gardenor.food.util

import android.view.View
import android.widget.ScrollView
import com.google.android.material.textfield.TextInputLayout

internal class ScrollToInputOnLayout(
    private val scrollView: ScrollView,
    private val inputLayout: TextInputLayout
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, oL: Int, oT: Int, oR: Int, oB: Int) {
        v.removeOnLayoutChangeListener(this)
        var offset = 0

        // add up the offsets of the input and its parents up to the scroll view
        var scrolleeView: View = inputLayout
        while (scrolleeView != scrollView) {
            offset += scrolleeView.top
            // Reaching a parent that is not a View means the scroll view is not an ancestor, and
            // this throws.
            scrolleeView = scrolleeView.parent as? View ?:
                throw IllegalArgumentException("Unable to find ScrollView amongst parents")
        }
        scrollView.scrollTo(0, offset)
    }
}
