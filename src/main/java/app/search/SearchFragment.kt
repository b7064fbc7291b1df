/*
 * Connects the search screen's view model to the results and suggestions view models that the
 * activity shares. onCreate registers the back handler and turns picked suggestion categories into
 * category events. onResume takes a query left for the search tab. onViewCreated collects the
 * search view model's flows for as long as the view lives. Term and category events become jobs in
 * the results view model's scope, and each new search cancels the job held in searchJob first.
 */
package app.search

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.enki.Enki750g.R
import com.gardenor.food.home.HomeViewModel
import com.gardenor.food.search.results.SearchResultsFragment
import com.gardenor.food.search.results.SearchResultsListViewModel
import com.gardenor.food.search.suggestions.SearchSuggestionsViewModel
import com.gardenor.util.databinding.FragmentViewBindingProperty
import app.binding.FragmentSearchBinding
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import app.adapters.emitInViewModel
import search.onCategorySelected
import search.onSearchCanceled
import search.onSearchQueryChanged

class SearchFragment : BaseSearchFragment() {
    private val dataBinding by FragmentViewBindingProperty(FragmentSearchBinding::class.java)

    private val homeViewModel: HomeViewModel by activityViewModels()
    private val searchViewModel: SearchViewModel by activityViewModels()
    // Shared through the activity with the results and suggestions fragments and their dialogs.
    private val resultsViewModel: SearchResultsListViewModel by activityViewModels()
    private val suggestionsViewModel: SearchSuggestionsViewModel by activityViewModels()

    override fun onResume() {
        super.onResume()

        with(searchViewModel) {
            // Take the arguments left for the search tab, once
            val savedState = synchronized(homeViewModel) {
                val state = homeViewModel.tabStates[R.id.search]
                // Reading and removing under one lock on homeViewModel means only one caller can
                // take the saved state. A second resume then finds nothing.
                homeViewModel.tabStates.remove(R.id.search)
                state
            }
            val query = savedState?.getString("query")

            if (!query.isNullOrBlank()) {
                selectedTab.value = 1
                // This is true only when the assignment below changes the query. For example, a
                // stored query of "soup" with an incoming "pasta" gives true, while "soup" again
                // gives false.
                skipNextTerm.set(this.query.value != query)
                this.query.value = query
                // The event is flagged as user input. So even while results are shown, it starts a
                // search unless the current Query search already has this term.
                termEvents.emitInViewModel(this, query to true)
            }
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        (dataBinding.root as? ViewGroup)?.let { parentView ->
            val transition = parentView.layoutTransition
            // Layout changes inside the root animate only the root's children, not the views above
            // it.
            transition?.setAnimateParentHierarchy(false)
        }

        dataBinding.apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = searchViewModel
        }

        // These collectors are cancelled when the view is destroyed, so none of them touches
        // dataBinding after that.
        viewLifecycleOwner.lifecycleScope.launch {
            searchViewModel.apply {
                launch {
                    clearSignals.collect {
                        dataBinding.barView.setQuery(null)
                    }
                }

                launch {
                    focusRequests.collect { requestFocus ->
                        if (requestFocus) {
                            dataBinding.barView.requestSearchFocus()
                        } else {
                            dataBinding.barView.searchInput.clearFocus()
                        }
                    }
                }

                launch {
                    // Back handling is enabled only while tab 1 is selected.
                    selectedTab.collect { tabIndex ->
                        backPressedCallback.isEnabled = tabIndex == 1
                    }
                }

                launch {
                    termEvents.collect { (term, fromUserInput) ->
                        resultsViewModel.apply {
                            // With results shown and "pasta" as the current Query search,
                            // ("pasta", true) and ("soup", false) are ignored, while ("soup",
                            // true) searches. In any other results state, every term searches.
                            var shouldSearch = true
                            // Results already shown: only a new term typed by the user starts a search
                            if (resultsState.value == SearchResultsListViewModel.ResultsState.RESULTS) {
                                if (!fromUserInput) {
                                    shouldSearch = false
                                } else {
                                    val lastTerm = (currentSearch as? SearchResultsListViewModel.Search.Query)?.query

                                    if (lastTerm == term) {
                                        shouldSearch = false
                                    }
                                }
                            }

                            if (shouldSearch) {
                                // The previous job is cancelled before it is replaced, so the
                                // searches started here don't overlap. The job runs in the results
                                // view model's scope, so it outlives this view.
                                searchJob?.cancel()

                                searchJob = viewModelScope.launch {
                                    onSearchQueryChanged(term, fromUserInput)
                                }
                            }
                        }
                    }
                }

                launch {
                    resetSignals.collect {
                        resultsViewModel.apply {
                            searchJob?.cancel()
                            // After it is set to null, a later cancel does nothing. The cancel
                            // work launched below is never stored as searchJob.
                            searchJob = null
                            viewModelScope.launch {
                                onSearchCanceled()
                            }
                        }
                    }
                }

                launch {
                    categoryEvents.collect { category ->
                        resultsViewModel.apply {
                            // A category search is never deduplicated, so picking the same
                            // category again restarts it.
                            searchJob?.cancel()

                            searchJob = viewModelScope.launch {
                                onCategorySelected(category)
                            }
                        }
                    }
                }

                launch {
                    searchStarts.collect {
                        // Every search start puts a new results fragment into the container,
                        // replacing the one that was there.
                        childFragmentManager.commit {
                            replace(R.id.search_results, SearchResultsFragment())
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing this ties the callback to the fragment's lifecycle, so it is removed when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, backPressedCallback)

        // This collector uses the fragment's scope, not the view's, so categories are still
        // handled while there is no view. Null categories are skipped.
        lifecycleScope.launch {
            suggestionsViewModel.searchTermsCategoryFlow.filterNotNull().collect { category ->
                searchViewModel.apply {
                    skipNextTerm.set(this.query.value != category.title)
                    this.query.value = category.title
                    selectedTab.value = 1
                    categoryEvents.emitInViewModel(this, category)
                }
            }
        }
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The query is cleared before cancelSearch runs in the search view model's scope.
            searchViewModel.query.value = null

            searchViewModel.viewModelScope.launch {
                cancelSearch(searchViewModel)
            }
        }
    }
}
