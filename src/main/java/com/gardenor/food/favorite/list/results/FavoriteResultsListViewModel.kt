package com.gardenor.food.favorite.list.results

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.adapters.emitInViewModel
import app.favorite.FavoriteManager
import app.favorite.FavoritesState
import app.filter2.FilterableAdListViewModel
import app.recipe.list.RecipeItem
import com.gardenor.food.ads.AdManager
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.store.FavoriteKey
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import premium.PremiumAdHelper

/**
 * Search within the favourites: the favourite recipes whose title contains the query, behind the
 * favourites list while the query is typed, shown as the list once a query is fetched.
 */
class FavoriteResultsListViewModel(
    context: Context,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    val favoriteManager: FavoriteManager,
    handle: SavedStateHandle,
) : FilterableAdListViewModel<AbstractRecipe>(context, premiumAdHelper, adManager),
    RecipeItem.RecipeItemListener {

    enum class ResultsMode {
        LIVE_SEARCH,
        FILTER_LIST
    }

    data class Search(val query: String)

    val resultsMode = MutableStateFlow(ResultsMode.LIVE_SEARCH)
    var search: Search? = null
    /** The running search, cancelled when a newer query arrives. */
    var searchJob: Job? = null

    private val favoritesState: StateFlow<FavoritesState> = favoriteManager.importedFavorites
        .stateIn(viewModelScope, SharingStarted.Eagerly, FavoritesState.Empty)

    /** No favourite at all. */
    @JvmField val emptyState: StateFlow<Boolean> = IsResultsEmptyFlow(favoritesState)
        .stateIn(viewModelScope, SharingStarted.Eagerly, true)
    @JvmField val emptyViewVisible = MutableStateFlow(false)
    /** The empty view only speaks for a fetched list. */
    @JvmField val emptyEnabled: StateFlow<Boolean> = IsFilterListFlow(resultsMode)
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)
    @JvmField val progressVisible: StateFlow<Boolean> = combine(loadingState, isEmpty, resultsMode) { loading, empty, mode ->
        GlobalLoadingCondition().invoke(loading, !empty, mode)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, false)

    val toggleFavoriteEvent = MutableSharedFlow<AbstractRecipe>()
    val openRecipeEvent = MutableSharedFlow<ItemInfo<AbstractRecipe>>()

    /** All matching favourites come in one page, by title. */
    override suspend fun loadPage(refresh: Boolean, page: Int): List<AbstractRecipe> {
        if (search == null || page > 1) return emptyList()
        return RecipeTitlesFlow(FilterIsInstanceFlow(favoriteManager.importedFavorites), this).first()
            .sortedWith(TitleComparator())
    }

    /** A typed query filters behind the list; a fetched one shows the results. */
    suspend fun searchQueryChangedCoroutine(query: String, fetchResults: Boolean) {
        search = Search(query)
        if (fetchResults) resultsMode.value = ResultsMode.FILTER_LIST
        reload(false)
    }

    /** Back to the favourites list: the search is forgotten and the results emptied. */
    suspend fun searchCanceledCoroutine() {
        search = null
        resultsMode.value = ResultsMode.LIVE_SEARCH
        reload(false)
    }

    /** Opens the recipe with the matching favourites around it. */
    override fun onRemove(item: AbstractRecipe) {
        viewModelScope.launch {
            openRecipeEvent.emit(ItemInfo.Multiple.Fixed.Keyed(item.id, FavoriteKey(null), pagedItems.value.toList()))
        }
    }

    /** The recipe card's heart: the fragment toggles the favorite through the activity. */
    override fun onClick(item: AbstractRecipe) {
        toggleFavoriteEvent.emitInViewModel(this, item)
    }
}
