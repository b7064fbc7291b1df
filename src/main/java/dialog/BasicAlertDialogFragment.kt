package dialog

import android.app.Dialog
import android.os.Bundle

import h.w_2

/**
 * Arguments are resource IDs under "title", "message" and "ok". A value of 0 means "not set".
 */
class BasicAlertDialogFragment : w_2() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return sh.b_2(requireContext())
            .apply {
                // Bundle.getInt returns 0 for an absent key, so the title is applied only when it
                // is non-zero.
                arguments?.getInt("title")?.takeIf { it != 0 }?.let { title ->
                    this.c(title)
                }

                setMessage(arguments?.getInt("message") ?: 0)

                // A missing or zero "ok" text falls back to the default label
                this.setPositiveButton(
                    arguments?.getInt("ok").let { if (it != null && it != 0) it else android.R.string.ok },
                    DismissOnClickListener(this@BasicAlertDialogFragment)
                )
            }
            .create()
    }

    companion object
}
