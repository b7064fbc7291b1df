/*
 * Runs a favorites search screen by wiring a search view model's flows to the results list view
 * model, the search container view and the home view model. Query events from the search view
 * model restart a search job held by the results view model. Cancel events stop that job and run
 * the results view model's cancel coroutine. On resume, a query saved for this tab in the home
 * view model is replayed once. A back-press callback is registered in onCreate and enabled only
 * while the search state is 1; it clears the query and cancels the search.
 */
package favorite.search

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.adapters.emitInViewModel
import app.binding.FavoriteSearchBinding
import com.enki.Enki750g.R
import com.gardenor.food.favorite.list.results.FavoriteResultsListFragment
import com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel
import com.gardenor.food.home.HomeViewModel
import com.gardenor.util.databinding.FragmentViewBindingProperty
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class FavoriteSearchFragment : BaseFavoriteSearchFragment() {

    private val dataBinding: FavoriteSearchBinding by FragmentViewBindingProperty(FavoriteSearchBinding::class.java)
    private val homeViewModel: HomeViewModel by activityViewModels()

    private val searchViewModel: FavoriteSearchViewModel by viewModels()
    private val resultsViewModel: FavoriteResultsListViewModel by activityViewModels()
    /**
     * Created enabled, but the searchState collector below toggles it, so back presses are
     * consumed here only while the state is 1 and otherwise reach other callbacks.
     */
    private val backPressHandler = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            searchViewModel.apply {
                query.value = null
                // cancelSearch runs as a coroutine in the search view model's scope, after the
                // query has already been cleared.
                viewModelScope.launch {
                    cancelSearch()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        homeViewModel.apply {
            var savedTabState: Bundle?

            // Takes the state saved for this tab, so it is restored only once
            synchronized(this) {
                savedTabState = tabStates[R.id.search_favorite]
                tabStates.remove(R.id.search_favorite)
            }

            savedTabState?.apply {
                val savedQuery = savedTabState?.getString("query")

                // A null, empty or whitespace-only saved query skips the restore and leaves the
                // search state as it was.
                if (!savedQuery.isNullOrBlank()) {
                    searchViewModel.apply {
                        searchState.value = 1
                        // The flag is raised before query changes, and the event is emitted with
                        // fetchResults set to true so the results are fetched again.
                        ignoreNextQuery.set(true)
                        query.value = savedQuery
                        queryEvents.emitInViewModel(this, Pair(savedQuery, true))
                    }
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dataBinding.root.let {
            if (it is ViewGroup) {
                // Stops the root's layout transition from also animating its ancestors; a root
                // without a transition is left alone.
                it.layoutTransition?.setAnimateParentHierarchy(false)
            }
        }

        dataBinding.lifecycleOwner = viewLifecycleOwner
        dataBinding.setSearchState(searchViewModel)

        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                searchViewModel.searchStartEvents.collect {
                    dataBinding.searchContainer.open()
                }
            }

            launch {
                searchViewModel.searchFocus.collect { readyToSearch ->
                    if (readyToSearch) {
                        dataBinding.searchContainer.requestSearchFocus()
                    } else {
                        dataBinding.searchContainer.searchInput.apply {
                            clearFocus()
                        }
                    }
                }
            }

            launch {
                // Keeps the back handler in step with the search state, enabling it only for state
                // 1.
                searchViewModel.searchState.collect { searchState ->
                    backPressHandler.isEnabled = searchState == 1
                }
            }

            launch {
                searchViewModel.queryEvents.collect {
                    val (query, fetchResults) = it
                    resultsViewModel.apply {
                        // An event is acted on unless the results are in FILTER_LIST mode without
                        // a fetch request. In FILTER_LIST mode it also needs a query that differs
                        // from the current search's. Example: in FILTER_LIST with search query
                        // "ab", the event ("ab", true) does nothing, while ("abc", true) restarts
                        // the search.
                        if (resultsMode.value != FavoriteResultsListViewModel.ResultsMode.FILTER_LIST || fetchResults) {
                            if (resultsMode.value != FavoriteResultsListViewModel.ResultsMode.FILTER_LIST || search?.query != query) {
                                viewModelScope.apply {
                                    // At most one search job is kept: the previous one is
                                    // cancelled before the new one is stored in searchJob.
                                    searchJob?.cancel()
                                    searchJob = viewModelScope.launch {
                                        searchQueryChangedCoroutine(query, fetchResults)
                                    }
                                }
                            }
                        }
                    }
                }
            }

            launch {
                searchViewModel.cancelEvents.collect {
                    resultsViewModel.apply {
                        viewModelScope.apply {
                            searchJob?.cancel()
                            // Cleared so that a later query event has no finished job to cancel.
                            searchJob = null
                            viewModelScope.launch {
                                searchCanceledCoroutine()
                            }
                        }
                    }
                }
            }

            launch {
                searchViewModel.accountClickEvents.collect {
                    homeViewModel.selectTab(R.id.account)
                }
            }

            launch {
                searchViewModel.searchResetEvents.collect {
                    // Swaps in a fresh results list fragment in the results container, dropping
                    // the previous child.
                    childFragmentManager.commit {
                        replace(R.id.search_favorites_result, FavoriteResultsListFragment())
                    }
                }
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered with this fragment as lifecycle owner, so the dispatcher removes the callback
        // when the fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressHandler)
    }
}
