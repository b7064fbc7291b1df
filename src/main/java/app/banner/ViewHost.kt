/*
 * Holds one Android view with Compose-observable visibility and moves it into a given parent,
 * sizing it by matchWidth. Subclasses define detach for giving the view up; visibility starts
 * true.
 */
package app.banner

import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.mutableStateOf

abstract class ViewHost<V: View>(
    var view: V?,
    val matchWidth: Boolean
) {

    abstract fun detach(view: V)

    private val visibleState = mutableStateOf(true)

    var visible: Boolean
        get() = visibleState.value
        set(value) {
            visibleState.value = value
        }

    /**
     * Synchronized on the host so concurrent attaches cannot interleave. The view leaves its old
     * parent first, because addView throws IllegalStateException for a child that already has one.
     */
    @Synchronized
    fun attachTo(parent: ViewGroup) {
        val view = view ?: return
        val currentParent = view.parent
        if (currentParent == parent) return
        (currentParent as? ViewGroup)?.removeView(view)
        parent.addView(view)
        this.view?.let { applyLayoutSize(it, matchWidth) }
    }

    companion object {
        // Full width and wrapped height when matchWidth is set, wrapped width and full height otherwise.
        @JvmStatic
        fun applyLayoutSize(view: View, matchWidth: Boolean) {
            // Existing params are reused, keeping their subclass and margins; only width and
            // height get overwritten.
            val params = view.layoutParams ?: ViewGroup.LayoutParams(
                if (matchWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                if (matchWidth) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
            )
            params.apply {
                width = if (matchWidth) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT
                height = if (matchWidth) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
            }
            view.layoutParams = params
        }
    }
}
