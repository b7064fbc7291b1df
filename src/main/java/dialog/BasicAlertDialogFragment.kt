/*
 * Builds a Material alert dialog from integer resource ids in the fragment arguments under
 * "title", "message" and "ok". The title is skipped when it is absent or zero, and the single
 * positive button dismisses the fragment through DismissOnClickListener.
 */
package dialog

import android.app.Dialog
import android.os.Bundle

import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class BasicAlertDialogFragment : AppCompatDialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .apply {
                // getInt yields 0 for a missing key, so a zero value is treated as "no title".
                arguments?.getInt("title")?.takeIf { it != 0 }?.let { title ->
                    this.setTitle(title)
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
