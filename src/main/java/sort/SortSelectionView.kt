package sort

import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.gardenor.food.search.results.SearchResultsListViewModel
import androidx.fragment.app.activityViewModels
import app.binding.DialogSearchSortBinding

class SortSelectionView(val fragment: DialogFragment) {
    /**
     * Scoped to the given fragment, so each dialog gets its own SortViewModel.
     */
    val sortViewModel by fragment.viewModels<SortViewModel>()

    /**
     * The dialogs apply the chosen sort and refresh through this view model, shared through the
     * activity with the search screen.
     */
    val resultsViewModel by fragment.activityViewModels<SearchResultsListViewModel>()

    fun createView(): LinearLayout {
        return DialogSearchSortBinding.inflate(this.fragment.layoutInflater, null, false).apply {
            // Lets the binding observe the view model while the fragment is alive.
            lifecycleOwner = fragment
            searchSort = sortViewModel
        }.root as LinearLayout
    }
}
