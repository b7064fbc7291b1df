/*
 * Handles the force-close dialog's button by killing the app's own process, then dismissing the
 * dialog without needing saved state.
 */
package app.iau

import android.content.DialogInterface
import android.os.Process

class ForceCloseClickListener(
    private val dialog: InAppUpdateManager.ForceCloseDialogFragment,
) : DialogInterface.OnClickListener {
    override fun onClick(
        dialogInterface: DialogInterface?,
        which: Int,
    ) {
        Process.killProcess(Process.myPid())
        dialog.dismissAllowingStateLoss()
    }
}
