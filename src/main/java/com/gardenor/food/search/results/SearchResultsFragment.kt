/*
 * Shows search results as a grid of recipe rows mixed with ad rows, a filters header and a
 * result-count header, on top of HiltFragment, which drives the list through the adapter and
 * section objects created here. The view model sends one-shot events through flows. onViewCreated
 * collects them for the life of the view and turns each one into a favorite toggle, a recipe
 * screen, a tab switch, a sort dialog or the filter activity. SearchResultsAdapter turns each
 * LightRecipe into a RecipeItem and picks a layout for each view type, while SearchResultsSection
 * supplies the grid's span count, animator, spacing and full-width rows.
 */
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
import app.binding.TopBannerBinding2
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
import search.CountHeaderItem
import android.graphics.Rect
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import app.list.base.BindingViewHolder
import app.recipe.list.RecipeItem
import com.gardenor.food.ads.NativeAdData
import com.gardenor.food.base.BaseViewModel.Companion.toggleFavorite
import com.gardenor.food.search.advanced.filter.AdvancedFilterState
import com.gardenor.food.util.AppUtils.launchWithOptions
import com.google.android.gms.ads.nativead.NativeAd
import decoration.ItemDecorationBase
import kotlinx.coroutines.flow.StateFlow
import sort.SortAlertDialog
import sort.SortBottomSheetDialog

class SearchResultsFragment :
    HiltFragment<LightRecipe, SearchResultsListViewModel>() {

    /**
     * recyclerView, getBinding and the banner's top container all read this binding, so they
     * should only be used while the fragment's view exists.
     */
    private val dataBinding: FragmentSearchResultsBinding by FragmentViewBindingProperty(
        FragmentSearchResultsBinding::class.java
    )
    /**
     * Scoped to the activity, so selectTab here changes the host activity's tabs and not a copy
     * held by this fragment.
     */
    private val homeViewModel: HomeViewModel by activityViewModels()
    /**
     * Scoped to this fragment through the store, extras and factory providers, and also returned
     * by the viewModel override.
     */
    val resultsViewModel: SearchResultsListViewModel by createViewModelLazy(
        SearchResultsListViewModel::class,
        FragmentStoreProvider(this),
        FragmentExtrasProvider(this),
        FragmentFactoryProvider(this),
    )
    private val baseViewModel: BaseViewModel by activityViewModels()
    /**
     * Registered in a field initializer so that registration happens while the fragment is being
     * created, which registerForActivityResult requires.
     */
    private val filterLauncher =
        registerForActivityResult(FilterSelectionContract(), FiltersResultCallback(this))
    /**
     * Uses the fragment's lifecycleScope, so the adapter's work outlives individual view
     * recreations.
     */
    private val recipeAdapter =
        RecipeAdapter(lifecycleScope)

    override fun getBinding(): ViewDataBinding = dataBinding
    override val recyclerView: RecyclerView
        get() = dataBinding.recyclerView
    override val viewModel: SearchResultsListViewModel
        get() = resultsViewModel

    override fun createBannerView(
        inflater: LayoutInflater,
        parent: RecyclerView,
    ): PlayerOverlayView {
        // Inflated with the RecyclerView as parent so it gets the right layout params, but with
        // attachToRoot false because the list adds the row itself.
        val root = TopBannerBinding2.bind(
            inflater.inflate(
                R.layout.list_top_banner_container,
                parent,
                false
            )
        ).rootView
        root.setTopContainer(dataBinding.container)
        root.attachRecyclerView(parent, viewModel)

        // Collection pauses while the view is below STARTED, and every bannerFlow emission simply
        // refreshes the banner; the emitted value is ignored.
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

    override fun createAdapter() = SearchResultsAdapter()

    override fun createConfig() = SearchResultsSection()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each collector runs in its own child launch because collect on an open-ended flow does
        // not return, so collecting in sequence would leave the later flows unread. All of them
        // are cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            launch {
                // Favorites are toggled through the activity-wide view model and tagged with the
                // SEARCH source.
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
                    // Switches the host to its favorites tab instead of opening a new screen.
                    homeViewModel.selectTab(R.id.favorite)
                }
            }
            launch {
                viewModel.showSortEvent.collect {
                    val context = requireContext()
                    // Tablets get an alert dialog and other devices get a bottom sheet, and both
                    // receive the current sort's idRes under the "sort" key.
                    val dialog = if (context.resources.getBoolean(R.bool.easy_is_tablet))
                        SortAlertDialog() else SortBottomSheetDialog()
                    dialog.arguments = Bundle().apply {
                        putInt("sort", it.idRes)
                    }
                    // Shown on childFragmentManager so the dialog belongs to this fragment, and
                    // with no tag.
                    dialog.show(childFragmentManager, null)
                }
            }
            launch {
                // Each event is destructured into its filters and params.
                viewModel.openFiltersEvent.collect { (filters, params) ->
                    // The launcher takes the search params first and the filters second
                    filterLauncher.launchWithOptions(requireActivity(), params to filters)
                }
            }
        }
    }

    inner class SearchResultsAdapter : AdAdapter() {

        override val errorLayoutRes: Int = R.layout.item_error

        /**
         * The favorite state is observed in the view model's scope, so that observation lasts as
         * long as the view model and not as long as a view holder.
         */
        override fun transformItem(item: Any?): Any {
            val recipe = item as LightRecipe
            val viewModel = this.viewModel
            val isFav = viewModel.favoriteManager.observeFavoriteState(viewModel.viewModelScope, recipe)
            val listener = this.viewModel as RecipeItem.RecipeItemListener
            return RecipeItem(recipe, isFav, listener, true)
        }

        /**
         * Any view type not listed here falls back to the small recipe layout.
         */
        override fun getLayoutId(viewType: Int): Int {
            return when (viewType) {
                R.id.dfp_native_view_type -> R.layout.item_recipe_small_native
                R.id.dfp_banner_view_type -> R.layout.item_native_banner
                R.id.search_result_count_view_type -> R.layout.headers_search_result_count
                R.id.search_filters_view_type -> R.layout.header_filters
                else -> R.layout.item_recipe_small
            }
        }

        override fun extractAd(ad: LightRecipe): Any? {
            val native = (ad as Any?) as? NativeAd
            return if (native != null) NativeAdData(native) else null
        }

        /**
         * The count and filters header rows are bound here with their own items, and every other
         * row goes to the base adapter.
         */
        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            when (holder.itemViewType) {
                R.id.search_result_count_view_type -> {
                    // The row's content is treated as a StateFlow of the count, so the header can
                    // follow changes in the count without the row being rebound.
                    holder.bind(CountHeaderItem(getContainer<Any?>(position).content as StateFlow<Int>))
                }

                R.id.search_filters_view_type -> {
                    holder.bind(AdvancedFilterState(viewModel))
                }

                else -> super.onBindViewHolder(holder, position)
            }
        }
    }

    /**
     * Grid configuration that the base fragment reads when it sets up the list.
     */
    inner class SearchResultsSection : ViewTypeSource() {
        val fragment: SearchResultsFragment get() = this@SearchResultsFragment

        val layoutRes: Int = R.layout.fragment_search_results

        /**
         * Read from resources so it can differ between configurations. The same value sets the
         * span count, feeds the grid spacing and gives header rows their full width.
         */
        val columnCount: Int = fragment.resources.getInteger(R.integer.search_results_columns)

        val animator: RecyclerView.ItemAnimator = DefaultItemAnimator()

        /**
         * Built once per section, so the same decoration instance is returned on every call.
         */
        val decorations: Array<RecyclerView.ItemDecoration> = arrayOf(SearchResultsSpacing())

        override fun getLayoutId(): Int {
            return layoutRes
        }

        override fun getSpanCount(): Int {
            return columnCount
        }

        override fun getItemAnimator(): RecyclerView.ItemAnimator {
            return animator
        }

        override fun createItemDecorations(): Array<RecyclerView.ItemDecoration> {
            return decorations
        }

        /**
         * The filters row gets a top margin only; the count row and the recipes get a top margin
         * plus the spacing of their grid column.
         */
        inner class SearchResultsSpacing : ItemDecorationBase() {

            /**
             * Both margins are pixel offsets taken from dimension resources.
             */
            val topMargin: Int =
                fragment.resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)
            val sideMargin: Int =
                fragment.resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)

            override fun getItemOffsets(
                outRect: Rect,
                viewType: Int,
                position: Int,
                itemCount: Int
            ) {
                // Any view type not matched below, including the banner rows, gets zero offsets.
                when (viewType) {
                    R.id.search_filters_view_type -> {
                        outRect.set(0, topMargin, 0, 0)
                    }

                    R.id.search_result_count_view_type, R.id.el_classic_view_type, R.id.dfp_native_view_type -> {
                        outRect.set(0, topMargin, 0, 0)
                        AppUtils.applyGridSpacing(
                            outRect,
                            columnCount,
                            position,
                            sideMargin
                        )
                    }

                    else -> {
                        outRect.set(0, 0, 0, 0)
                    }
                }
            }
        }

        /** The banner, filters and count rows span the whole grid. */
        override fun getSpecialSpanSizes() = super.getSpecialSpanSizes().apply {
            // With columnCount at 3, for example, each of these rows takes all 3 spans and so
            // fills a grid line on its own.
            put(R.id.el_banner_header_view_type, columnCount)
            put(R.id.search_filters_view_type, columnCount)
            put(R.id.search_result_count_view_type, columnCount)
        }
    }
}
