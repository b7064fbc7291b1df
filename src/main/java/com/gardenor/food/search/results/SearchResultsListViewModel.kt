package com.gardenor.food.search.results

import android.content.Context
import android.content.res.Resources
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.modules.analytics.events.AnalyticsEventFactory
import app.modules.common.ads.config.AdConfig
import app.modules.common.list.layout.grid.GridSpec
import app.modules.common.utils.index
import app.modules.food.account.AuthManager
import app.modules.food.account.SnackbarEvent
import app.modules.food.ads.AdLoader
import app.modules.food.ads.AdManager
import app.modules.food.cache.PagedStore
import app.modules.food.database.dao.RecipeDao
import app.modules.food.favorites.FavoriteManager
import com.gardenor.food.favorite.FavoriteSource
import app.modules.food.navigation.origin.FavoriteAction
import app.modules.food.navigation.origin.RecipeOrigin
import app.modules.food.premium.PremiumAdHelper
import app.modules.food.recipes.list.listener.RecipeListListener
import app.modules.food.util.signal
import app.modules.food.viewmodel.BaseViewModel
import com.enki.Enki750g.R
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.SearchTermsCategory
import com.gardenor.food.recipe.full.RecipeInfo
import com.gardenor.food.store.PagedRequestKey
import com.gardenor.food.store.SearchCategoryKey
import com.gardenor.food.store.SearchKey
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import java.util.concurrent.CancellationException

internal class SearchResultsListViewModel(
	context: Context,
	private val authManager: AuthManager,
	private val favoriteManager: FavoriteManager,
	private val adManager: AdManager,
	private val recipeDao: RecipeDao,
	private val searchStore: PagedStore<SearchKey, LightRecipe>,
	premiumAdHelper: PremiumAdHelper,
	private val searchCategoryStore: PagedStore<SearchCategoryKey, LightRecipe>
) : BaseViewModel(context, premiumAdHelper), RecipeListListener {
	enum class SearchMode {
		SUGGESTIONS,
		RESULTS
	}

	private val resources: Resources = context.resources

	override val pagingEnabled: Boolean = true
	override val pullToRefreshEnabled: Boolean = true
	override val isRefreshEnabled: Boolean get() = false
	override val adsEnabled: Boolean = true

	override val recipeEnabled: Boolean = true
	override val saveEnabled: Boolean = true
	override val adLoader: AdLoader = AdLoader(context)
	val searchMode = MutableStateFlow(SearchMode.SUGGESTIONS)
	val searchModeLiveData = searchMode.map { it == SearchMode.RESULTS }.asLiveData()

	private val loadingFlagLiveData = MutableLiveData(false)
	/**
	 * The global loader shows only in results mode while loading with items already listed.
	 */
	val showGlobalLoading = combine(
		isLoading,
		hasItems,
		searchMode
	) { loading, withItems, mode ->
		mode == SearchMode.RESULTS && loading && withItems
	}.asLiveData()

	val openRecipeFlow = MutableSharedFlow<RecipeInfo.Multiple>()
	val pageReloadFlow = MutableSharedFlow<Unit>()
	val snackbarFlow = MutableSharedFlow<SnackbarEvent>()
	val favoriteChangedFlow = MutableSharedFlow<Unit>()

	private var searchType: Int = TYPE_SEARCH
	private var searchQuery: String? = null
	private var category: SearchTermsCategory? = null

	// A new grid spec is built on each access
	override val gridSpec: GridSpec
		get() = GridSpec(resources.getInteger(R.integer.search_results_columns) * 3)

	override fun getAdConfig(pageNumber: Int): AdConfig {
		// The page matching the grid spec's index gets the first-slot ad type; every other page
		// gets the repeating one.
		val adType = if (pageNumber == gridSpec.index()) {
			AdManager.AdType.SEARCH_REPEATING_FIRST
		} else {
			AdManager.AdType.SEARCH_REPEATING_OTHER
		}
		return adManager.buildAdConfig(adType)
	}

	override suspend fun loadData(reset: Boolean) {
		isLoading.value = true
		val wasEmpty = items.isEmpty()
		// A reset starts from zero, so the increment below makes the first page 1.
		if (reset) pageCounter.set(0)
		val pageNumber = pageCounter.incrementAndGet()

		try {
			// Copy taken before the request so the merge works on the list as it was when loading
			// started.
			val cacheItems = items.toList()
			val (pageItems, hasMore) = requestPage(reset, pageNumber)
			val newItems = mergeItems(pageItems, reset, cacheItems)

			hasLoaded = true
			isLoading.value = false
			errorFlow.value = null
			loadingMoreFlow.value = false
			hasMoreFlow.value = hasMore

			onDataLoaded(reset, newItems)
			dataLoaded(newItems, wasEmpty, reset, false)
			afterDataLoaded()
		} catch (e: Exception) {
			// Undo the increment above so a retry asks for the same page again instead of skipping
			// it.
			pageCounter.decrementAndGet()
			// Cancellation is not shown as an error, but loading flags are still cleared below.
			if (e !is CancellationException) {
				y.a.a.d.l(e, "Error while loading page")
				errorFlow.value = e
			}
			isLoading.value = false
			loadingMoreFlow.value = false
			dataLoaded(null, wasEmpty, reset, true)
		}
	}

	suspend fun launchSearch(keyword: String?, showResults: Boolean) {
		// Search type and query are set before reload so loadPage builds its key from the new
		// values.
		searchType = TYPE_SEARCH
		searchQuery = keyword
		searchMode.value = if (showResults) SearchMode.RESULTS else SearchMode.SUGGESTIONS
		reload()
		onSearchStarted()
	}

	suspend fun launchCategorySearch(newCategory: SearchTermsCategory?) {
		searchType = TYPE_CATEGORY_THEMATIC
		category = newCategory
		// Category searches always show results, never suggestions.
		searchMode.value = SearchMode.RESULTS
		reload()
		onSearchStarted()
	}


	override suspend fun loadPage(reset: Boolean, pageNumber: Int): List<LightRecipe> {
		return when (searchType) {
			TYPE_SEARCH -> {
				val request = getKey<SearchKey>(pageNumber) ?: return emptyList()
				return searchStore.fetch(request) ?: emptyList()
			}
			TYPE_CATEGORY_THEMATIC -> {
				val request = getKey<SearchCategoryKey>(pageNumber) ?: return emptyList()
				return searchCategoryStore.fetch(request) ?: emptyList()
			}
			else -> emptyList()
		}
	}

	@Suppress("UNCHECKED_CAST")
	fun <T : PagedRequestKey> getKey(pageNumber: Int): T? {
		// Null when the current type has no query or category, so loadPage returns an empty list
		// without fetching.
		return when (searchType) {
			TYPE_SEARCH -> searchQuery?.let { SearchKey(it, REQUEST_COUNT, pageNumber) }
			TYPE_CATEGORY_THEMATIC -> {
				category?.let { SearchCategoryKey(it, REQUEST_COUNT, pageNumber) }
			}
			else -> null
		} as? T
	}

	override fun open(item: AbstractRecipe) {
		viewModelScope.launch {
			// The page 1 key is handed to the opened recipe so it can page through the same
			// results; without a query or category nothing opens.
			val request = getKey<PagedRequestKey>(1) ?: return@launch
			// Runs on NonCancellable so the recipe is still stored if the scope is cancelled.
			launch(NonCancellable) {
				if (item is LightRecipe) {
					recipeDao.insert(item)
				}
			}
			val (event, query) = when (searchType) {
				TYPE_SEARCH -> "Clic_Search_All" to searchQuery
				TYPE_CATEGORY_THEMATIC -> "Clic_Search_Thematic" to category?.name
				else -> null to null
			}
			if (event != null && query != null) {
				val analyticsEvent = AnalyticsEventFactory().create(event)
				analyticsEvent.put("Query", query)
				analyticsEvent.send()
			}
			this@SearchResultsListViewModel.openRecipeFlow.emit(
				RecipeInfo.Multiple.Paged(
					item.id,
					RecipeOrigin.SEARCH,
					request,
					items.snapshot(),
					pageCounter.get(),
					hasMoreFlow.value
				)
			)
		}
	}

	override fun toggleFavorite(item: AbstractRecipe) {
		// NonCancellable so the toggle finishes even if the screen is left.
		viewModelScope.launch(NonCancellable) {
			// A logged-out user gets a snackbar carrying the recipe, and the favorite is not
			// toggled.
			if (!authManager.isLoggedIn()) {
				val args = bundleOf(
					"recipe" to item
				)
				snackbarFlow.emit(
					SnackbarEvent(FavoriteAction.FAVORITE, 0, args)
				)
				return@launch
			}
			val added = favoriteManager.toggle(item, FavoriteSource.SEARCH)
			// Only a confirmed addition signals; false or null does not.
			if (added == true) {
				favoriteChangedFlow.signal()
			}
		}
	}

	companion object {

		private const val TYPE_SEARCH = 0
		private const val TYPE_CATEGORY_THEMATIC = 1
		/**
		 * Each page request asks for 10 recipes.
		 */
		private const val REQUEST_COUNT = 10
	}
}
