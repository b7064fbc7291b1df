/*
 * Shows a list dialog of picture types that shares an ImageTypeViewModel with its parent fragment.
 * Clicks go through ImageTypeClickListener into that view model, and the dialog closes itself when
 * dismissFlow emits.
 */
package image.type

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.enki.Enki750g.R
import kotlinx.coroutines.launch

class ImageTypeDialogFragment: DialogFragment() {

    companion object {

        /**
         * The click listener compares this with the tapped position, so it stands for position 0,
         * which emits type 1.
         */
        const val DEFAULT_TYPE = 0
    }

    /**
     * The screen that shows this dialog in its child fragment manager reads the choice from its own
     * view model.
     */
    val viewModel: ImageTypeViewModel by viewModels(ownerProducer = { requireParentFragment() })

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(requireContext()).apply {
            val clickListener = ImageTypeClickListener(this@ImageTypeDialogFragment)
            setItems(R.array.capture_picture_types, clickListener)
        }.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The collector starts in onCreate, before the dialog can be tapped; a shared flow with no
        // subscriber drops the emitted dismiss signal.
        lifecycleScope.launch {
            launch {
                viewModel.dismissFlow.collect {
                    // This still dismisses if the signal arrives after the fragment's state has
                    // been saved.
                    dismissAllowingStateLoss()
                }
            }
        }
    }
}
