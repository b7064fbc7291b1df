/*
 * Handler for the OK button shown for the current timer; it emits a dismiss event, which closes
 * the dialog.
 */
package timer

import android.content.DialogInterface
import app.adapters.emitUnitInViewModel

class TimerEndedConfirmListener(
    private val fragment: TimerEndedDialogFragment
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        fragment
            .viewModel
            .dismissEvents
            .emitUnitInViewModel(fragment.viewModel)
    }
}
