/*
 * Handles the install dialog's confirm button by installing the downloaded update held by the
 * manager, then closing the dialog.
 */
package app.iau

import android.content.DialogInterface
import androidx.lifecycle.ProcessLifecycleOwner
import helpers.TypedArrayHelper
import kotlinx.coroutines.launch

internal class UpdateConfirmListener(
    private val fragment: InAppUpdateManager.InstallConfirmationDialogFragment,
    private val manager: InAppUpdateManager
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // Launched in the process-wide lifecycle scope, not the dialog's
        TypedArrayHelper.scopeOf(ProcessLifecycleOwner.get()).launch {
            // installListener is set in startCheckCoroutine on a Downloaded result; while it is
            // null, this call is skipped.
            manager.installListener?.installUpdate()
        }
        fragment.dismissAllowingStateLoss()
    }
}
