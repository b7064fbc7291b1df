/*
 * Dismisses the owning BasicAlertDialogFragment on any click, allowing state loss.
 */
package dialog

import android.content.DialogInterface

class DismissOnClickListener(private val fragment: BasicAlertDialogFragment):
    DialogInterface.OnClickListener {
    override fun onClick(
        di: DialogInterface,
        i: Int
    ) {
        fragment.dismissAllowingStateLoss()
    }
}
