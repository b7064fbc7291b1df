/*
 * Dismisses the owning MessageDialogFragment on any click, allowing state loss.
 */
package dialog

import android.content.DialogInterface

class OkDismissListener(private val fragment: MessageDialogFragment):
    DialogInterface.OnClickListener {
    override fun onClick(
        di: DialogInterface,
        i: Int
    ) {
        fragment.dismissAllowingStateLoss()
    }
}
