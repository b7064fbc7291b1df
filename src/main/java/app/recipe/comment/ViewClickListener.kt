/*
 * Dispatches a click by kind and casts target to the type that kind expects. Kind 0 confirms a
 * ReportCommentDialog, and other kinds pass target and view to static helpers.
 */
package app.recipe.comment

import android.view.View

import io.didomi.sdk.o0_2
import io.didomi.sdk.uh_2

class ViewClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (this.kind) {
            0 -> (this.target as ReportCommentDialog).viewModel.onConfirmClicked()
            1 -> o0_2.o(this.target as o0_2, view)
            else -> uh_2.h(this.target as uh_2, view)
        }
    }
}
