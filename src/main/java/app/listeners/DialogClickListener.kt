/*
 * When a dialog button is clicked, sets the DeviceAuthDialog's content to the view from v(false),
 * then passes its K value to C if K is non-null.
 */
package app.listeners

import android.content.DialogInterface
import android.view.View
import com.facebook.login.DeviceAuthDialog

class DialogClickListener(val authDialog: DeviceAuthDialog) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {
        DeviceAuthDialog.L
        val view: View = authDialog.v(false)
        // If the dialog is null, the view is built but not shown.
        authDialog.dialog?.setContentView(view)
        (authDialog.K)?.let { request -> this.authDialog.C(request) }
    }
}
