/*
 * Presents the sort choices in a themed bottom sheet and applies the chosen sort to the shared
 * search results. Collection of sort events starts in onCreate, before the dialog is built. If the
 * picked option equals the current one, the update, analytics and setSort are all skipped, but the
 * sheet is still dismissed.
 */
package sort

import analytics.Analytics
import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.enki.Enki750g.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import search.setSort

class SortBottomSheetDialog : BottomSheetDialogFragment() {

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

                                viewModelScope.launch {
                                    setSort()
                                }
                            }
                        }
                        // dismissAllowingStateLoss lets the sheet close even when an event arrives
                        // after the host has saved its state.
                        fragment.dismissAllowingStateLoss()
                    }
                }
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val contextThemeWrapper = ContextThemeWrapper(context, R.style.Theme_Food_RoundedBottomSheet)
        val dialog = BottomSheetDialog(contextThemeWrapper)
        return dialog.also {
            // requireNotNull throws if onDestroy has already cleared the view. The inflated layout
            // uses this fragment as its lifecycle owner.
            dialog.setContentView(requireNotNull(sortView).createView())
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the reference releases the view holder, which itself keeps a reference to this
        // fragment.
        sortView = null
    }
}
