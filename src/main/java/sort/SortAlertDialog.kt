/*
 * Shows the sort choices in a Material alert dialog and applies the picked sort to the search
 * results. onCreate starts collecting the sort view model's events in the fragment's lifecycle
 * scope. An event that differs from the current option updates the shared results view model, logs
 * analytics and launches setSort. Every event then dismisses the dialog.
 */
package sort

import analytics.Analytics
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch
import search.setSort

class SortAlertDialog : AppCompatDialogFragment() {
    private var sortView: SortSelectionView? = SortSelectionView(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        sortView?.apply {
            fragment.lifecycleScope.launch {
                val sortEvents = sortViewModel.sortEvents
                launch {
                    sortEvents.collect { sort ->
                        resultsViewModel.apply {
                            if (sortOption.value != sort) {
                                sortOption.value = sort
                                onSortChanged()

                                Analytics.event("Sort")
                                    .addString("Sort", sort.analyticsName)
                                    .send()

                                // Launched in the results view model's scope, so setSort keeps
                                // running after this dialog is dismissed and destroyed.
                                viewModelScope.launch {
                                    setSort()
                                }
                            }
                        }
                        fragment.dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext()).setView(sortView?.createView()).create()

    override fun onDestroy() {
        super.onDestroy()
        sortView = null
    }
}
