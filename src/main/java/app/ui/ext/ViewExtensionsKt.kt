/*
 * View helpers that set enabled state, visibility and a top-to-bottom constraint only when needed,
 * skipping redundant setter calls.
 */
@file:JvmName("ViewExtensionsKt")

package app.ui.ext

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

fun View.setEnabledIfChanged(newValue: Boolean) {
    if (isEnabled != newValue) {
        isEnabled = newValue
    }
}

fun View.setConstraintAnchor(anchor: Int) {
    // An anchor of 0 is skipped, and the cast throws if the view's params are not ConstraintLayout
    // ones.
    if (anchor != 0) {
        val params = layoutParams as ConstraintLayout.LayoutParams
        params.topToBottom = anchor
        layoutParams = params
    }
}

fun View.setVisibleIfChanged(newValue: Boolean) {
    // Only toggles between shown and hidden; an invisible view counts as hidden
    if ((visibility == View.VISIBLE) != newValue) {
        visibility = if (newValue) View.VISIBLE else View.GONE
    }
}
