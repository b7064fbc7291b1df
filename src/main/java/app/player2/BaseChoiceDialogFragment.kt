/*
 * Builds a dialog whose view is the data-bound choice layout tied to the subclass's viewModel, and
 * manages that view model over the fragment's life. onCreate runs before onCreateDialog: it
 * restores the view model's state from the arguments and dismisses the dialog on any refresh
 * request. onDismiss later resets the selection. When viewModel is null, none of these steps touch
 * a view model.
 */
package app.player2

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import app.binding2.ChoiceFragmentBinding
import app.player5.ChoiceViewModel
import app.player5.QualityViewModel
import com.enki.Enki750g.R

/**
 * Base dialog that shows a list of choices bound to [viewModel].
 */
abstract class BaseChoiceDialogFragment<T, VM : ChoiceViewModel<T>> : AppCompatDialogFragment() {

    /**
     * Lazy, so requireContext runs only on first use; reading it before the fragment is attached
     * throws IllegalStateException.
     */
    val inflater: LayoutInflater by lazy { LayoutInflater.from(requireContext()) }

    /**
     * View model backing the dialog, or null if there is none.
     */
    abstract val viewModel: QualityViewModel?

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
        // The view is inflated with no parent and not attached, because the dialog takes it as its
        // content view below.
        val binding: ChoiceFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.choice_fragment, null, false)
        // Uses the fragment as lifecycle owner so LiveData-backed bindings update only while it is
        // active.
        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)
        return builder.setView(binding.root).create()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val vm = viewModel
        if (vm != null) {
            val field = vm.selectedIndex
            // Sets the selection to -1, which is outside any list index, so the next showing
            // starts unselected.
            field.set(-1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val vm = viewModel
        if (vm != null) {
            // Every emission dismisses the dialog and its value is ignored; the state-loss variant
            // still works after state is saved.
            vm.refreshRequests.observe(this, ObserverDispatcher(0) { dismissAllowingStateLoss() })
            // A missing arguments bundle becomes Bundle.EMPTY, so restoreState always receives a
            // non-null bundle.
            vm.restoreState(arguments ?: Bundle.EMPTY)
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
