/*
 * Handles the confirm button by emitting the view model's code and input bundle on resultEvents
 * and then a dismiss event. Both run in order in one viewModelScope coroutine, so the result is
 * sent before the dialog is closed.
 */
package dialog

import android.content.DialogInterface

import androidx.lifecycle.viewModelScope

import app.adapters.emitUnit

import kotlinx.coroutines.launch

class PositiveButtonListener(private val fragment: ConfirmationDialogFragment):
    DialogInterface.OnClickListener {
    override fun onClick(
        dialog: DialogInterface,
        which: Int
    ) {
        with(fragment) {
            viewModel.viewModelScope.launch {
                viewModel.resultEvents.emit(viewModel.code to viewModel.inputParams)
                viewModel.dismissEvents.emitUnit()
            }
        }
    }
}
