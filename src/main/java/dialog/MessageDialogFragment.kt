package dialog

import android.app.Dialog
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import h.w_2

/**
 * It has a single OK button, with no title and no result events.
 */
class MessageDialogFragment : w_2() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return sh.b_2(requireContext())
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
         * Shown on the caller's childFragmentManager, so the dialog belongs to that fragment and
         * goes with it.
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
