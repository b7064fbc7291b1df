/*
 * Handles the install dialog's other button by closing the dialog without installing the
 * downloaded update.
 */
package app.iau

import android.content.DialogInterface

internal class UpdateDismissListener(
    private val fragment: InAppUpdateManager.InstallConfirmationDialogFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.dismissAllowingStateLoss()
    }
}
