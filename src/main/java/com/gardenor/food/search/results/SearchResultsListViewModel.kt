package com.gardenor.food.search.results

import analytics.Analytics
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.adapters.ObservableMap
import app.adapters.ObservableSet
import app.adapters.emitInViewModel
import app.favorite.FavoriteManager
import app.filter.QuickFilter2
import app.filter2.FilterableAdListViewModel
import app.list.base.ListContainer
import app.paging.PagedStore
import app.recipe.list.RecipeItem
import app.search.SortOption
import com.enki.Enki750g.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpAdProvider
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.FilterDetails
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.SearchTermsCategory
import com.gardenor.food.search.SearchParam
import com.gardenor.food.search.advanced.filter.AdvancedFilterState
import com.gardenor.food.search.advanced.filter.FilterParser
import com.gardenor.food.search.advanced.filter.FilterSection
import com.gardenor.food.store.SearchKey
import com.gardenor.food.tagging.source.RecipeSource
import app.db.dao.RecipeStore
import callback.AdAdapter
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import premium.PremiumAdHelper
import search.EnumSetCopyLambda
import search.EnumSetCopyMapper
import search.ResultsStateFlow
import java.util.EnumSet

/**
 * Results of the search screen: a typed query or a picked category, narrowed by the sort, the
 * advanced filters and the quick filters, read page by page from the search store.
 */
class SearchResultsListViewModel(
	context: Context,
	val favoriteManager: FavoriteManager,
	adManager: AdManager,
	filterParser: FilterParser,
	private val adProvider: DfpAdProvider,
	private val recipeDao: RecipeStore,
	private val searchStore: PagedStore<SearchKey, LightRecipe>,
	premiumAdHelper: PremiumAdHelper,
	handle: SavedStateHandle,
) : FilterableAdListViewModel<LightRecipe>(context, premiumAdHelper, adManager),
	AdvancedFilterState.FilterListener, RecipeItem.RecipeItemListener {

	enum class ResultsState {
		SUGGESTIONS,
		RESULTS
	}

	/**
	 * What is searched: the params it contributes come first in the search key.
	 */
	sealed class Search {
		abstract val params: Map<String, SearchParam>

		data class Query(val query: String) : Search() {
			override val params get() = mapOf<String, SearchParam>(SearchParam.Query(query).let { it.paramKey to it })
		}

		data class Category(val category: SearchTermsCategory) : Search() {
			override val params get() = category.searchParams
		}
	}

	val resultsState = MutableStateFlow(ResultsState.SUGGESTIONS)
	var currentSearch: Search? = null
	/** The running search, cancelled when a newer term or category arrives. */
	var searchJob: Job? = null

	val sortOption = MutableStateFlow(SortOption.MOST_POPULAR)
	/** Advanced filters, as chosen in the filter screen. */
	internal val filters = ObservableMap<String, SearchParam>()
	@Suppress("UNCHECKED_CAST")
	internal val quickFilters = ObservableSet(
		EnumSet.noneOf(QuickFilter2::class.java) as Set<QuickFilter2>,
		EnumSetCopyLambda as (Set<QuickFilter2>) -> MutableSet<QuickFilter2>,
		EnumSetCopyMapper as (MutableSet<QuickFilter2>) -> Set<QuickFilter2>,
	)
	/** The filter details of the first page of the current results, keyed by param label. */
	val resultDetails = MutableStateFlow<Map<String, FilterDetails>>(emptyMap())
	val resultCount = MutableStateFlow(0)
	val filterSections: List<FilterSection> = filterParser.filters
	val filtersEnabled: Boolean get() = filterSections.isNotEmpty()

	/** The params of the current search with its sort and filters, rebuilt by refreshFilters. */
	private var searchParams: Map<String, SearchParam> = emptyMap()

	val emptyViewVisible = MutableStateFlow(false)
	/** The empty view only speaks for results, not while suggestions are shown. */
	val emptyViewEnabled: StateFlow<Boolean> = ResultsStateFlow(resultsState)
		.stateIn(viewModelScope, SharingStarted.Eagerly, false)
	/**
	 * The global loader shows only in results mode while loading with items already listed.
	 */
	val showProgress: StateFlow<Boolean> = combine(loadingState, isEmpty, resultsState) { loading, empty, state ->
		state == ResultsState.RESULTS && loading && !empty
	}.stateIn(viewModelScope, SharingStarted.Eagerly, false)

	val toggleFavoriteEvent = MutableSharedFlow<AbstractRecipe>()
	val openRecipeEvent = MutableSharedFlow<ItemInfo<AbstractRecipe>>()
	/** The empty view's offline button leads to the favorites, which are kept offline. */
	val showFavoritesEvent = MutableSharedFlow<Unit>()
	val showSortEvent = MutableSharedFlow<SortOption>()
	/** The result details and the current filters, handed to the filter screen. */
	val openFiltersEvent = MutableSharedFlow<Pair<Map<String, FilterDetails>, Map<String, SearchParam>>>()

	override fun canLoadMore() = true

	override fun getNativeLoader(): AdAdapter<*, *> = adProvider

	override suspend fun loadPage(refresh: Boolean, page: Int): List<LightRecipe> {
		// Without a query or category there is nothing to search.
		if (currentSearch == null) return emptyList()
		val result = searchStore.loadPage(SearchKey(searchParams, REQUEST_COUNT, page), refresh)
		if (page == 1) {
			resultDetails.value = result.filters.orEmpty()
			resultCount.value = result.total
		}
		return result.items
	}

	/** The filters row, then the result count, above the recipes. */
	override fun getExtraItems(data: List<LightRecipe>, refreshing: Boolean, error: Throwable?): Sequence<ListContainer<*>> =
		super.getExtraItems(data, refreshing, error) +
			(if (filtersEnabled) sequenceOf(ListContainer(null, type = R.id.search_filters_view_type)) else emptySequence()) +
			sequenceOf(ListContainer(resultCount, type = R.id.search_result_count_view_type))

	/**
	 * Rebuilds the search params: the search's own, the sort, the advanced filters, then the quick
	 * filters, a quick filter merging its values into an advanced one of the same key.
	 */
	fun refreshFilters() {
		val params = LinkedHashMap<String, SearchParam>()
		currentSearch?.let { params.putAll(it.params) }
		SearchParam.putParam(params, SearchParam.Sort(sortOption.value.queryValue))
		params.putAll(filters)
		quickFilters.forEach { quickFilter ->
			val param = quickFilter.getSearchParam()
			val existing = params[param.paramKey]
			params[param.paramKey] = if (existing is SearchParam.Multiple && param is SearchParam.Multiple) {
				existing.merge(param)
			} else {
				param
			}
		}
		searchParams = params
	}

	fun onSortChanged() = refreshFilters()

	/** A sort or filter change refreshes the list in place; a new search loads it from scratch. */
	suspend fun loadResults(refresh: Boolean) = reload(refresh)

	/**
	 * Searches a query. Typed text loads the results behind the suggestions; a suggestion or a
	 * query handed to the screen shows them.
	 */
	suspend fun performSearch(query: String, fromSuggestion: Boolean) {
		currentSearch = Search.Query(query)
		sortOption.value = SortOption.MOST_POPULAR
		if (fromSuggestion) resultsState.value = ResultsState.RESULTS
		filters.clear()
		quickFilters.clear()
		refreshFilters()
		loadResults(false)
	}

	/** Back to the suggestions: the search is forgotten and the list emptied. */
	suspend fun reloadResults() {
		currentSearch = null
		resultsState.value = ResultsState.SUGGESTIONS
		refreshFilters()
		loadResults(false)
	}

	/** Tags the filter sections that the applied filters use. */
	fun onFiltersApplied() {
		filterSections.filter { it.containsParams(filters) }.forEach {
			Analytics.event("Filter").addString("Filter", it.taggingValue).send()
		}
	}

	override fun onFiltersClicked() {
		openFiltersEvent.emitInViewModel(this, resultDetails.value to filters.snapshot())
	}

	override fun onSortClicked() {
		showSortEvent.emitInViewModel(this, sortOption.value)
	}

	override fun onQuickFilterToggled(quickFilter: QuickFilter2, checked: Boolean) {
		if (checked) {
			quickFilters.add(quickFilter)
			Analytics.event(quickFilter.tag).send()
		} else {
			quickFilters.remove(quickFilter)
		}
		refreshFilters()
		viewModelScope.launch { loadResults(true) }
	}

	/** Opens the recipe with the results around it, so the recipe pages can go on through them. */
	override fun onRemove(item: AbstractRecipe) {
		val search = currentSearch ?: return
		viewModelScope.launch {
			// The visited recipe joins the search history, even if the screen is left meanwhile.
			launch(NonCancellable) {
				if (item is LightRecipe) recipeDao.insertFavoriteRecipe(item)
			}
			val query = when (search) {
				is Search.Query -> search.query
				is Search.Category -> search.category.title
			}
			Analytics.event(if (search is Search.Query) "Clic_Search_All" else "Clic_Search_Thematic")
				.addString("Query", query)
				.send()
			openRecipeEvent.emit(
				ItemInfo.Multiple.Paged(
					id = item.id,
					source = RecipeSource.SEARCH,
					requestKey = SearchKey(searchParams, REQUEST_COUNT, 1),
					loadedData = pagedItems.value,
					lastLoadedPage = pendingRequests.get(),
					hasMoreData = loadMoreEnabled.value,
				)
			)
		}
	}

	/** The recipe card's heart: the fragment toggles the favorite through the activity. */
	override fun onClick(item: AbstractRecipe) {
		toggleFavoriteEvent.emitInViewModel(this, item)
	}

	companion object {
		/**
		 * Each page request asks for 10 recipes.
		 */
		private const val REQUEST_COUNT = 10
	}
}
