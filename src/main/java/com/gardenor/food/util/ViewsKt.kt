/*
 * View helpers for checking on-screen visibility through the parent chain, scrolling a ScrollView
 * to a nested text input, and applying a text appearance taken from a styled attribute.
 */
package com.gardenor.food.util

import android.content.res.TypedArray
import android.os.Build
import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import androidx.core.view.ViewCompat
import com.google.android.material.textfield.TextInputLayout
import android.compat.setTextAppearanceCompat

// visible only if the view and all of its parents are visible
internal val View.isShownOnScreen: Boolean get() {
    var view: View = this
    do {
        if (view.visibility != View.VISIBLE) return false
        // The walk stops at the first parent that is not a View, so a detached view with only
        // VISIBLE ancestors still counts as shown.
        view = view.parent as? View ?: return true
    } while (true)
}

/**
 * On Q and newer this uses the platform's scrollToDescendant. Before that, it sums the tops of the
 * input and its parents now if layout is settled. Otherwise it defers that sum to
 * ScrollToInputOnLayout after the next layout.
 */
internal fun ScrollView.scrollToInputLayout(inputLayout: TextInputLayout) = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
    scrollToDescendant(inputLayout)
} else {
    if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        var offset = 0
        var scrolleeView: View = inputLayout
        while (scrolleeView != this) {
            offset += scrolleeView.top
            scrolleeView = scrolleeView.parent as? View ?:
                throw IllegalArgumentException("Unable to find ScrollView amongst parents")
        }
        scrollTo(0, offset)
    } else addOnLayoutChangeListener(ScrollToInputOnLayout(this, inputLayout))
}

internal fun TypedArray.applyTextAppearanceAttr(view: TextView, index: Int) {
    // A resource id of 0 means the attribute gave no reference, so the view is left unchanged.
    val ta = getResourceId(index, 0)
    if (ta != 0) view.setTextAppearanceCompat(ta)
}
