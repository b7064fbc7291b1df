/*
 * Dialog button handler that emits a dismiss event on the fragment's view model, which the
 * fragment collects to close itself.
 */
package timer

import android.content.DialogInterface
import app.adapters.emitUnitInViewModel

class TimerEndedCancelListener(
    private val fragment: TimerEndedDialogFragment
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        fragment
            .viewModel
            .dismissEvents
            .emitUnitInViewModel(fragment.viewModel)
    }
}
