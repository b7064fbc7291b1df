/*
 * Hosts the home screen list. It is a fragment that links its own view model to four section view
 * models, builds the list adapter and layout configuration, and turns section events into
 * navigation. Sections are found by type through listSectionsByType. Those visible by default are
 * initialised in onCreate, and once the view exists, each visible section's loading, error, empty
 * and refreshing flows feed the home view model. Reload events from the home view model go through
 * ListTypesCollector, which calls loadMore on each requested section. The adapter chooses holders
 * and layouts by view type, and the layout configuration sets spans and spacing around a span
 * count of topColumns.
 */
package com.gardenor.food.home

import android.graphics.Rect
import android.os.Bundle
import android.util.SparseIntArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.viewModels
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.enki.Enki750g.R
import com.google.android.gms.ads.nativead.NativeAd
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.ads.NativeAdData
import com.gardenor.food.ads.TopBannerContainer
import app.binding.FragmentHomeBinding
import app.binding.TopBannerBinding3
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.design.DesignImageView
import com.gardenor.food.home.articles.LastArticlesListViewModel
import com.gardenor.food.home.daldalor.DaldaLorListViewModel
import com.gardenor.food.home.filter.FilteredListViewModel
import com.gardenor.food.home.today.TodayListViewModel
import com.gardenor.food.model.Holiday
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.util.AppUtils
import com.gardenor.food.util.EnumCache
import com.gardenor.util.databinding.FragmentViewBindingProperty
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.daldalor.viewmodel.DaldaLorListViewHolder
import app.holiday.HolidayItem
import app.holiday.HolidayViewHolder
import app.home.filteredlists.FilteredListHolder
import app.home.work.startPerformanceTrace
import app.list.base.BindingViewHolder
import app.perf.NoOpTraceStartCallback
import app.perf.ScreenTrace
import app.home.work.BaseViewModelFragment
import app.recipe.list.RecipeItem
import app.ui.overlay.LastNewsViewHolder
import todaylist.TodayAndRecipesViewModels

class HomeRecipesListFragment : BaseViewModelFragment<HomeRecipesListViewModel>() {

    /**
     * The shape the fragment expects of every home section: four state flows that it forwards to
     * the home view model, init for first setup, and a suspending loadMore that runs on reload
     * events.
     */
    interface HomeListSection {
        val refreshingFlow: StateFlow<Boolean>
        val loadingFlow: StateFlow<Boolean>
        val emptyFlow: StateFlow<Boolean>
        val errorFlow: StateFlow<Boolean>
        fun init()
        suspend fun loadMore()

        /**
         * Wraps a generic ListViewModel as a section, where loadMore calls forceRefresh on the
         * wrapped list.
         */
        data class List(val listViewModel: ListViewModel<*>)
            : HomeListSection {
            override val errorFlow: StateFlow<Boolean> get() = listViewModel.isEmpty
            override val emptyFlow: StateFlow<Boolean> get() = listViewModel.hasErrorState
            override val loadingFlow: StateFlow<Boolean> get() = listViewModel.forceLoading
            override val refreshingFlow: StateFlow<Boolean> get() = listViewModel.loadingState
            override fun init() = listViewModel.init()
            override suspend fun loadMore() {
                listViewModel.forceRefresh()
            }
        }

    }

    /**
     * View binding tied to the fragment's view; listContainer, recyclerView and the sticky banner
     * container all come from it, so they can only be used while the view exists.
     */
    private val dataBinding: FragmentHomeBinding by FragmentViewBindingProperty(FragmentHomeBinding::class.java)
    private val homeRecipesViewModel by viewModels<HomeRecipesListViewModel>()
    /**
     * Each section view model is scoped to this fragment through viewModels, so it lives as long
     * as the fragment's view model store does.
     */
    internal val todayViewModel by viewModels<TodayListViewModel>()
    internal val lastArticlesViewModel by viewModels<LastArticlesListViewModel>()
    internal val daldaLorViewModel by viewModels<DaldaLorListViewModel>()
    internal val filteredListViewModel by viewModels<FilteredListViewModel>()
    private val pageScreenName = "HomePage_Main"
    private val pageId = R.id.home
    /**
     * Builds the section for a given HomeSection: TODAY and LAST_ARTICLES are wrapped in
     * HomeListSection.List, while the daldaLor and filtered view models serve as sections
     * themselves. The when has no else branch, so every new HomeSection value needs a case here.
     */
    internal val listSectionsByType =
        EnumCache<HomeRecipesListViewModel.HomeSection, HomeListSection>({ type ->
            when (type) {
                HomeRecipesListViewModel.HomeSection.TODAY ->
                    HomeListSection.List(todayViewModel)

                HomeRecipesListViewModel.HomeSection.LAST_ARTICLES ->
                    HomeListSection.List(lastArticlesViewModel)

                HomeRecipesListViewModel.HomeSection.BRANDED_CHANNELS -> daldaLorViewModel
                HomeRecipesListViewModel.HomeSection.FILTER -> filteredListViewModel
            }
        }, HomeRecipesListViewModel.HomeSection::class.java)

    override val listContainer: FrameLayout get() = dataBinding.contentContainer

    override val tabId: Int get() = pageId
    override val screenName: String get() = pageScreenName

    override fun getBinding(): ViewDataBinding = dataBinding

    /**
     * Inflates the banner container without attaching it to the list, then links it to the sticky
     * container and to the home view model. It refreshes on every bannerFlow emission until the
     * view lifecycle ends.
     */
    override fun createBannerView(inflater: LayoutInflater, parent: RecyclerView): TopBannerContainer {
        val container = TopBannerBinding3.bind(
            inflater.inflate(R.layout.home_top_banner_container, parent, false)
        ).rootView
        container.setTopContainer(dataBinding.stickyBannerContainer)
        container.attachRecyclerView(parent, viewModel)
        viewLifecycleOwner.lifecycleScope.launch {
            launch { viewModel.bannerFlow.collect { container.refresh() } }
        }
        return container
    }

    /**
     * Serves the fragment-scoped home view model as the base class's view model, so base code and
     * this fragment share one instance.
     */
    override val viewModel get() = homeRecipesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The trace starts only while the view model has none yet, so a recreated fragment does
        // not start it again.
        if (viewModel.trace == null) performanceTraceCoroutine(viewModel)
        // Only visible sections shown by default are initialised here, before any view exists.
        viewModel.visibleSections.asSequence()
            .filter { it.defaultVisible }
            .forEach { listSectionsByType.getOrCompute(it).init() }
    }

    /**
     * Every collector runs in the view lifecycle scope, so all of them stop when the view is
     * destroyed, and a new view starts a fresh set.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // The outer scope is kept for ListTypesCollector, so the loads it launches are
            // cancelled along with the view.
            val scope = this
            // Read once, so every collector below uses the same instance.
            val viewModel = viewModel
            // Each requested load runs in the outer scope, not in the collecting coroutine.
            launch { viewModel.reloadEvents.collect(ListTypesCollector(scope, this@HomeRecipesListFragment)) }
            // Each refresh event sends the list back to its first position.
            launch { viewModel.refreshEvents.collect { recyclerView.scrollToPosition(0) } }
            launch { lastArticlesViewModel.articleEvents.collect(ArticleOpenCollector(this@HomeRecipesListFragment)) }
            launch { filteredListViewModel.filterChanges.collect(FilteredListOpenCollector(this@HomeRecipesListFragment)) }
            launch { filteredListViewModel.itemClicks.collect(MultipleItemCollector(this@HomeRecipesListFragment)) }
            launch {
                filteredListViewModel.recipeClicks.collect {
                    // A recipe tap in the filtered section opens the recipe screen for that single
                    // item, with RecipeSource.HOME as its source.
                    BaseRecipeDisplayActivity.startActivityFromFragment(this@HomeRecipesListFragment, ItemInfo.Single.Item(it, RecipeSource.HOME, null))
                }
            }
            launch { daldaLorViewModel.openChannel.collect(DaldaLorCollector(this@HomeRecipesListFragment)) }
            // All visible sections are covered here, not only the default-visible ones initialised
            // in onCreate. For example, a section whose loadingFlow emits true leads to
            // setSectionLoading(type, true).
            for (type in viewModel.visibleSections) {
                val section = listSectionsByType.getOrCompute(type)
                launch { section.loadingFlow.collect { viewModel.setSectionLoading(type, it) } }
                launch { section.errorFlow.collect { viewModel.setSectionError(type, it) } }
                launch { section.emptyFlow.collect { viewModel.setSectionEmpty(type, it) } }
                launch { section.refreshingFlow.collect { viewModel.setSectionRefreshing(type, it) } }
            }
        }
    }

    /**
     * The started trace is stored on the view model before startPerformanceTrace is launched, so
     * the null check in onCreate finds it on the next creation.
     */
    private fun performanceTraceCoroutine(viewModel: HomeRecipesListViewModel) {
        viewModel.trace = ScreenTrace.HOME.start(NoOpTraceStartCallback.instance)
        // Runs in viewModelScope, so the trace is completed even after the view is gone, until the
        // view model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.startPerformanceTrace()
        }
    }

    override fun createAdapter() = HomeRecipesAdapter()

    override fun createConfig() = HomeRecipesLayoutAdapter()


    override val recyclerView: RecyclerView get() = dataBinding.homeList

    /**
     * Adapter for the home list. Section rows bind their section view model, title rows bind a
     * string, and all other rows go to AdAdapter.
     */
    inner class HomeRecipesAdapter : AdAdapter() {

        private val loadingLayout = R.layout.item_progress
        private val errorLayout = R.layout.item_error

        /**
         * Both values are read from resources once, when the adapter is created; extendBigCard
         * switches on the image resizing in onCreateViewHolder.
         */
        private val extendBigCard = resources.getBoolean(R.bool.home_extend_big_card)
        private val topColumns = resources.getInteger(R.integer.home_top_columns)

        /**
         * Each item must be a LightRecipe, or the cast throws. It is wrapped with a favorite-state
         * flow observed in the view model scope.
         */
        override fun transformItem(item: Any?): Any? =
            RecipeItem(
                item as LightRecipe,
                viewModel.favoriteManager.observeFavoriteState(viewModel.viewModelScope, item),
                viewModel,
                true
            )

        override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
            // The three section rows share the single bind at the end, with their view model as
            // data; the holiday, title and today rows bind their own data and return early.
            val data: Any = when (holder.itemViewType) {
                R.id.filtered_recipes -> filteredListViewModel
                R.id.brand_channel_list_view_type -> daldaLorViewModel
                R.id.last_news -> lastArticlesViewModel
                // The container at this position must hold a Holiday, or the cast fails.
                R.id.holiday_block_view_type -> return holder.bind(HolidayItem(getContainer<Any?>(position).content as Holiday, viewModel))
                R.id.today_recipe_title_view_type -> return holder.bind(getString(R.string.homepage_title_today))
                R.id.top_recipe_title_view_type -> return holder.bind(getString(R.string.home_section_title_top_recipes))
                R.id.today_list_view_type -> return holder.bind(
                    TodayAndRecipesViewModels(todayViewModel, viewModel)
                )
                else -> return super.onBindViewHolder(holder, position)
            }
            return holder.bind(data)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
            // With extendBigCard set, a big card's image gets a height-constrained ratio of
            // topColumns to 1 and a placeholder width ratio of 1/(topColumns+1). For example, 2
            // columns give "H, 2:1" and 1/3.
            if (viewType == R.id.recipe_big_view_type && extendBigCard) {
                return super.onCreateViewHolder(parent, viewType).also {
                    it.itemView.findViewById<DesignImageView?>(R.id.image)?.let { view ->
                        view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams)
                            .apply { dimensionRatio = "H, ${topColumns}:1" }
                        view.setPlaceholderWidthRatio(1F / (topColumns + 1))
                    }
                }
            }
            // Section view types get their own holders, built with the view lifecycle owner; all
            // other types, including big cards when extendBigCard is off, use the base holder.
            return when (viewType) {
                R.id.filtered_recipes -> FilteredListHolder(requireContext(), viewLifecycleOwner)
                R.id.last_news -> LastNewsViewHolder(requireContext(), viewLifecycleOwner)
                R.id.brand_channel_list_view_type -> DaldaLorListViewHolder(requireContext(), viewLifecycleOwner)
                R.id.holiday_block_view_type -> HolidayViewHolder(requireContext(), viewLifecycleOwner)
                else -> super.onCreateViewHolder(parent, viewType)
            }
        }

        /**
         * Layout for each view type that the base adapter inflates; any type not listed, such as
         * small recipes, falls back to item_recipe_small.
         */
        override fun getLayoutId(viewType: Int): Int =
            when (viewType) {
                R.id.dfp_banner_view_type -> R.layout.item_native_banner
                R.id.dfp_native_view_type -> R.layout.item_recipe_big_native
                R.id.recipe_big_view_type -> R.layout.item_recipe_big
                R.id.today_list_view_type -> R.layout.item_today_container
                R.id.today_recipe_title_view_type,
                R.id.top_recipe_title_view_type -> R.layout.item_title
                else -> R.layout.item_recipe_small
            }

        override val errorLayoutRes: Int get() = errorLayout

        override fun getProgressLayoutRes(): Int = loadingLayout

        /**
         * Yields NativeAdData only when the object is a NativeAd; any other value gives null.
         */
        override fun extractAd(ad: LightRecipe): Any? = ((ad as Any?) as? NativeAd)?.let { NativeAdData(it) }
    }

    /**
     * Layout configuration for the list: item animator, spacing decoration, a span count of
     * topColumns, and full-row spans for banners and big cards.
     */
    inner class HomeRecipesLayoutAdapter : RecipeViewHolderBase() {

        private val layoutId = R.layout.fragment_home
        private val animator = DefaultItemAnimator()
        private val topColumns = resources.getInteger(R.integer.home_top_columns)
        private val decorations = arrayOf<RecyclerView.ItemDecoration>(
            object : RecyclerView.ItemDecoration() {
                private val verticalMargin =
                    resources.getDimensionPixelOffset(R.dimen.default_vertical_margin)
                private val horizontalMargin =
                    resources.getDimensionPixelOffset(R.dimen.default_horizontal_margin)

                // Every real item gets a bottom margin. Positions not in the adapter, views
                // without a holder, the types returned by getNoViewTypes and the banner header
                // keep the default offsets. Small recipes also get horizontal spacing from
                // applyGridSpacing.
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val index = parent.getChildAdapterPosition(view)
                    val viewType = parent.getChildViewHolder(view)?.itemViewType
                    if (index < 0 || viewType == null || viewType in viewModel.getNoViewTypes() || viewType == R.id.el_banner_header_view_type)
                        return super.getItemOffsets(outRect, view, parent, state)
                    outRect.set(0, 0, 0, verticalMargin)
                    if (viewType == R.id.recipe_small_view_type) {
                        // The item's initialIndex is passed to applyGridSpacing in place of its
                        // adapter position.
                        val container = listAdapter.getContainer<Any?>(index)
                        AppUtils.applyGridSpacing(
                            outRect,
                            topColumns,
                            container.initialIndex,
                            horizontalMargin
                        )
                    }
                }
            }
        )

        /**
         * Banner, native ad and big recipe types span all topColumns columns; no span is set here
         * for any other type.
         */
        private val viewTypeSpans = SparseIntArray().apply {
            put(R.id.dfp_banner_view_type, topColumns)
            put(R.id.dfp_native_view_type, topColumns)
            put(R.id.recipe_big_view_type, topColumns)
        }

        override fun getItemAnimator() = animator

        override fun createItemDecorations() = decorations

        override fun getLayoutId() = layoutId

        override fun getSpanCount() = topColumns

        override fun getSpecialSpanSizes() = viewTypeSpans

        override fun attachTo(
            lifecycleOwner: LifecycleOwner,
            recyclerView: RecyclerView,
            viewModel: HomeRecipesListViewModel,
            adapter: RecyclerView.Adapter<*>
        ) {
            // The list is set up, with its visible-range observer, by the base configuration.
            super.attachTo(lifecycleOwner, recyclerView, viewModel, adapter)
        }
    }
}
