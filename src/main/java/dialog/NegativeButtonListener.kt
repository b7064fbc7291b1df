/*
 * Handles the cancel button by calling emitUnitInViewModel on the dismiss flow; unlike the
 * positive listener, it sends nothing on resultEvents.
 */
package dialog

import android.content.DialogInterface

import app.adapters.emitUnitInViewModel

class NegativeButtonListener(private val fragment: ConfirmationDialogFragment):
    DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        with(fragment) {
            viewModel.dismissEvents.emitUnitInViewModel(viewModel)
        }
    }
}
