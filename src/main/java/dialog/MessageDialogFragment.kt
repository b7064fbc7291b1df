/*
 * Shows a message-only Material dialog whose OK button dismisses it. The showMessage extension
 * stores the message resource id in the arguments and shows the dialog from the calling fragment's
 * child fragment manager.
 */
package dialog

import android.app.Dialog
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class MessageDialogFragment : AppCompatDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .apply {
                setMessage(arguments?.getInt("message") ?: 0)

                this.setPositiveButton(
                    android.R.string.ok,
                    OkDismissListener(this@MessageDialogFragment)
                )
            }
            .create()
    }

    companion object {
        /**
         * Because this extension is declared inside the companion, callers must have it in scope
         * to call it on a Fragment.
         */
        fun Fragment.showMessage(
            message: Int
        ) {
            val bundle = bundleOf("message" to message)
            MessageDialogFragment::class.java.newInstance()
                .apply { arguments = bundle }
                .show(childFragmentManager, null)
        }
    }
}
