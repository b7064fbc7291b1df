package com.gardenor.food.search.results

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.enki.Enki750g.R
import com.gardenor.food.ads.TopBannerContainer
import com.gardenor.food.base.BaseViewModel
import app.binding.FragmentSearchResultsBinding
import com.gardenor.food.databinding.ListTopBannerContainerBinding
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.home.HomeViewModel
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.food.util.AppUtils
import com.gardenor.food.util.FragmentExtrasProvider
import com.gardenor.food.util.FragmentFactoryProvider
import com.gardenor.food.util.FragmentStoreProvider
import com.gardenor.util.databinding.FragmentViewBindingProperty
import app.filter.FilterSelectionContract
import kotlinx.coroutines.launch
import app.player.ui.PlayerOverlayView
import app.recipe2.RecipeAdapter
import search.FiltersResultCallback
import search.HiltFragment
import search.SearchResultsAdapter
import search.SearchResultsSection
import sort.SortAlertDialog
import sort.SortBottomSheetDialog

class SearchResultsFragment :
    HiltFragment<LightRecipe, SearchResultsListViewModel>() {

    private val dataBinding: FragmentSearchResultsBinding by FragmentViewBindingProperty(
        FragmentSearchResultsBinding::class.java
    )
    /**
     * Activity-scoped, so it is shared with the host activity and its other fragments.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()
    private val listViewModel: SearchResultsListViewModel by createViewModelLazy(
        SearchResultsListViewModel::class,
        FragmentStoreProvider(this),
        FragmentExtrasProvider(this),
        FragmentFactoryProvider(this),
    )
    private val baseViewModel: BaseViewModel by activityViewModels()
    /**
     * Activity-result launchers must be registered before the fragment reaches STARTED, so this
     * runs as a field initializer at construction time, not in a lifecycle callback.
     */
    private val filterLauncher =
        registerForActivityResult(FilterSelectionContract(), FiltersResultCallback(this))
    private val recipeAdapter =
        RecipeAdapter(lifecycleScope)

    override val binding: ViewDataBinding
        get() = dataBinding
    override val recyclerView: RecyclerView
        get() = dataBinding.listSearchResult
    override val viewModel: SearchResultsListViewModel
        get() = listViewModel

    override fun createBannerContainer(
        inflater: LayoutInflater,
        parent: RecyclerView,
    ): PlayerOverlayView {
        val root = ListTopBannerContainerBinding.bind(
            inflater.inflate(
                R.layout.list_top_banner_container,
                parent,
                false
            )
        ).root
        // The sticky banner container lives in the fragment layout, outside the list, so it stays
        // put while the list scrolls.
        root.topContainer = dataBinding.stickyBannerContainer
        root.attachRecyclerView(parent, viewModel)

        // Tied to the view lifecycle, so collection pauses while the view is stopped and is
        // cancelled when it is destroyed. Each banner emission refreshes the header.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            val adsFlow = viewModel.bannerFlow
            launch {
                adsFlow.collect {
                    root.refresh()
                }
            }
        }
        return root
    }

    override fun createAdapter() = SearchResultsAdapter(this)

    override fun createConfig() = SearchResultsSection(this)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each collector runs in its own child coroutine, because collect suspends until its flow
        // ends and would otherwise block the ones after it.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                viewModel.toggleFavoriteEvent.collect { recipe ->
                    baseViewModel.toggleFavorite(recipe, FavoriteSource.SEARCH)
                }
            }
            launch {
                viewModel.openRecipeEvent.collect {
                    BaseRecipeDisplayActivity.startActivityFromFragment(this@SearchResultsFragment, it)
                }
            }
            launch {
                viewModel.showFavoritesEvent.collect {
                    homeViewModel.selectTab(R.id.favorite)
                }
            }
            launch {
                viewModel.showSortEvent.collect {
                    val context = requireContext()
                    // Tablets get an alert dialog and other devices a bottom sheet. Both read the
                    // current sort from the "sort" argument.
                    val dialog = if (context.resources.getBoolean(R.bool.easy_is_tablet))
                        SortAlertDialog() else SortBottomSheetDialog()
                    dialog.arguments = Bundle().apply {
                        putInt("sort", it.idRes)
                    }
                    // The child fragment manager scopes the dialog to this fragment.
                    dialog.show(childFragmentManager, null)
                }
            }
            launch {
                viewModel.openFiltersEvent.collect { (filters, params) ->
                    // The launcher takes the search params first and the filters second
                    AppUtils.launchWithOptions(filterLauncher, requireActivity(), params to filters)
                }
            }
        }
    }
}
