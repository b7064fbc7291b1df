package com.gardenor.food.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import com.enki.Enki750g.R
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.ads.TopBannerContainer
import app.binding.FragmentHomeBinding
import com.gardenor.food.databinding.HomeTopBannerContainerBinding
import com.gardenor.food.home.articles.LastArticlesListViewModel
import com.gardenor.food.home.daldalor.DaldaLorListViewModel
import com.gardenor.food.home.filter.FilteredListViewModel
import com.gardenor.food.home.today.TodayListViewModel
import com.gardenor.food.util.EnumCache
import com.gardenor.util.databinding.FragmentViewBindingProperty2
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import app.perf.NoOpTraceStartCallback
import app.perf.ScreenTrace
import app.home.work.BaseViewModelFragment
import app.home.work.HomeRecipesAdapter
import app.home.work.HomeRecipesLayoutAdapter

/**
 * Home screen fragment that shows several sections, each backed by its own view model and reported
 * to the home view model through HomeListSection.
 */
class HomeRecipesListFragment : BaseViewModelFragment<HomeRecipesListViewModel>() {

    /**
     * Common view of a section's state, so every section's flows can be forwarded to the home view
     * model in the same way, keyed by section type.
     */
    interface HomeListSection {
        val refreshingFlow: StateFlow<Boolean>
        val loadingFlow: StateFlow<Boolean>
        val emptyFlow: StateFlow<Boolean>
        val errorFlow: StateFlow<Boolean>
        fun init()
        suspend fun loadMore()

        /**
         * Lets a plain ListViewModel act as a section; each flow is read from the wrapped model
         * whenever it is accessed.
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

    override val dataBinding: FragmentHomeBinding by FragmentViewBindingProperty2(FragmentHomeBinding::class.java)
    private val homeViewModel by viewModels<HomeRecipesListViewModel>()
    private val todayViewModel by viewModels<TodayListViewModel>()
    private val lastArticlesViewModel by viewModels<LastArticlesListViewModel>()
    private val daldaLorViewModel by viewModels<DaldaLorListViewModel>()
    private val filteredViewModel by viewModels<FilteredListViewModel>()
    private val pageScreenName = "HomePage_Main"
    private val pageId = R.id.home
    /**
     * The when is used as a value, so it must cover every HomeSection; its result is the section
     * used for that type.
     */
    internal val listSectionsByType =
        EnumCache<HomeRecipesListViewModel.HomeSection, HomeListSection> { type ->
            when (type) {
                HomeRecipesListViewModel.HomeSection.TODAY ->
                    HomeListSection.List(todayViewModel)

                HomeRecipesListViewModel.HomeSection.LAST_ARTICLES ->
                    HomeListSection.List(lastArticlesViewModel)

                HomeRecipesListViewModel.HomeSection.CHANNEL -> daldaLorViewModel
                HomeRecipesListViewModel.HomeSection.FILTERED -> filteredViewModel
            }
        }

    override fun getListContainer() = dataBinding.contentContainer

    override fun getTabId() = pageId
    override fun getScreenName() = pageScreenName

    override fun createBannerContainer(inflater: LayoutInflater, parent: RecyclerView): TopBannerContainer {
        val container = HomeTopBannerContainerBinding.bind(
            inflater.inflate(R.layout.home_top_banner_container, parent, false)
        ).topBannerContainer
        container.setTopContainer(dataBinding.stickyBannerContainer)
        // The banner is tied to the home view model, which outlives this view.
        container.setup(parent, getViewModel())
        viewLifecycleOwner.lifecycleScope.c {
            // Each banner refresh event reloads this container.
            launch { getViewModel().bannerRefreshEvents.collect { container.refresh() } }
        }
        return container
    }

    override fun getViewModel() = homeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The trace starts only while the view model is not yet initialized, so a recreated
        // fragment does not start it again.
        if (!getViewModel().initialized.value) performanceTraceCoroutine(getViewModel())
        // Only visible sections flagged initOnCreate are initialised here, before any view exists.
        getViewModel().visibleSections.asSequence()
            .filter { it.initOnCreate }
            .forEach { listSectionsByType[it].init() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Everything launched here is cancelled when the fragment's view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val scope = this
            val viewModel = getViewModel()
            // Each requested load runs in the outer scope, not in the collecting coroutine.
            launch { viewModel.sectionsToLoad.collect(ListTypesCollector(scope, this@HomeRecipesListFragment)) }
            launch { viewModel.scrollToTopEvents.collect { getRecyclerView().scrollToPosition(0) } }
            launch { lastArticlesViewModel.articleSelections.collect { launchArticle(it) } }
            launch { lastArticlesViewModel.seeAllClicks.collect { openArticleList() } }
            launch { filteredViewModel.filterSelections.collect { openFilter(it) } }
            launch { filteredViewModel.recipeListSelections.collect { launchRecipe(it) } }
            launch { filteredViewModel.recipeSelections.collect { launchRecipe(it) } }
            launch { daldaLorViewModel.channelSelections.collect { openDaldaLor(it) } }
            // Forwards each visible section's four state flows to the home view model under its
            // type; sections not in visibleSections never report state.
            for (type in viewModel.visibleSections) {
                val section = listSectionsByType[type]
                launch { section.loadingFlow.collect { viewModel.setSectionLoading(type, it) } }
                launch { section.errorFlow.collect { viewModel.setSectionError(type, it) } }
                launch { section.emptyFlow.collect { viewModel.setSectionEmpty(type, it) } }
                launch { section.refreshingFlow.collect { viewModel.setSectionRefreshing(type, it) } }
            }
            launch { viewModel.messageEvents.collect { showMessage(it) } }
        }
    }

    private fun performanceTraceCoroutine(viewModel: HomeRecipesListViewModel) {
        viewModel.trace = ScreenTrace.HOME.start(NoOpTraceStartCallback.Instance)
        // Runs in viewModelScope, so observation continues after the view is gone, until the view
        // model is cleared.
        viewModel.viewModelScope.launch {
            viewModel.data.observeChangesCoroutine()
        }
    }

    override fun createAdapter() = HomeRecipesAdapter(this)

    override fun createConfig() = HomeRecipesLayoutAdapter(this)


    override fun getRecyclerView() = dataBinding.listHome
}
