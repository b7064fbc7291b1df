/*
 * Routes a dialog button click by kind. Kind 0 dismisses a ReportCommentDialog and allows state
 * loss. Any other kind treats the fragment as a TimerEndedDialogFragment and emits through its
 * view model. A fragment of the wrong type for its kind throws ClassCastException when the button
 * is clicked.
 */
package app.recipe.comment

import android.content.DialogInterface

import app.base.BaseDialogFragment
import timer.TimerEndedDialogFragment
import app.adapters.emitInViewModel
import app.adapters.emitUnitInViewModel

class DialogClickListener(private val fragment: BaseDialogFragment, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (this.kind) {
            0 -> (this.fragment as ReportCommentDialog).dismissAllowingStateLoss()
            else -> {
                val viewModel = (this.fragment as TimerEndedDialogFragment).viewModel
                // A negative recipeId skips the tick, but the dismiss event is still sent.
                if (viewModel.recipeId >= 0) {
                    viewModel.ticks.emitInViewModel(viewModel, viewModel.recipeId)
                }
                viewModel.dismissEvents.emitUnitInViewModel(viewModel)
            }
        }
    }
}
