/*
 * Shows one service's section of the user's imported favorites as a recipe list. Imported
 * favorites flow into state, which moves recipes of unlisted services to an "other" section and
 * keeps only this instance's service. visibleData then drops locally excluded ids and builds the
 * list items. A click hides a recipe at once before a favorite toggle is emitted, and state
 * changes drive register and unregister.
 */
package com.gardenor.food.favorite.list.service

import ads.AdConfig
import android.content.Context
import android.content.Intent
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.adapters.emitInViewModel
import app.favorite.FavoriteManager
import app.favorite.FavoritesState
import app.favorites.AbstractRecipeListBuilder
import app.observable.create
import com.enki.Enki750g.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.auth.actions.AuthentifiedAction
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.favorite.FavoriteSource
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.RecipeService
import com.gardenor.food.store.FavoriteKey
import com.gardenor.food.tagging.source.LoginSource
import com.gardenor.food.util.AppUtils.getRequired
import com.gardenor.food.util.ObservableLongSet
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import premium.PremiumAdHelper

/**
 * favoritesTypes lists the services that keep their own section, and the handle must hold a
 * "service" entry that picks the section this instance shows.
 */
class ServiceFavoritesListViewModel(
    context: Context,
    favoriteManager: FavoriteManager,
    val adManager: AdManager,
    private val premiumAdHelper: PremiumAdHelper,
    handle: SavedStateHandle,
    favoritesTypes: List<@JvmSuppressWildcards RecipeService>,
) : AbstractRecipeListBuilder() {
    companion object {}
// region Constants and variables

    val service: RecipeService = handle.getRequired("service")

    override fun hasTitle(): Boolean = true
    override fun hasBannerHeader(): Boolean = true

    /**
     * Section title given to every recipe whose service is not in favoritesTypes.
     */
    private val otherSectionTitle = context.resources.getString(R.string.favorites_section_other)

    internal val excludedIds: ObservableLongSet = create()

// endregion
// region Data
    // Recipes whose service is not one of the listed types are moved to the "other" section
    val state: StateFlow<FavoritesState> = favoriteManager.importedFavorites
        .map { favorites ->
            if (favorites !is FavoritesState.Recipes) return@map favorites
            // The relabelling assigns service on the recipe objects themselves. Example: with
            // favoritesTypes [A, B] and items of services A, C and B, the C item gets the "other"
            // title. An instance for A keeps only the A item, and one whose service equals the
            // relabelled value keeps the C item.
            favorites.items
                .filterNot { favoritesTypes.contains(it.service) }
                .forEach { item ->
                    item.service = RecipeService.Some(otherSectionTitle)
                }
            FavoritesState.Recipes(favorites.items.filter { it.service == service })
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, FavoritesState.Empty)

    /**
     * Seeded from state.value so the flag has a value before the first mapping runs.
     */
    val hasFavorites: StateFlow<Boolean> = state
        .map { !isFavoritesEmpty(it) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, !isFavoritesEmpty(state.value))

    /**
     * Fires only for a loaded but empty list, not for FavoritesState.Empty.
     */
    val emptyTrigger: Flow<Unit> = state.filterIsInstance<FavoritesState.Recipes>()
        .filter { it.items.isEmpty() }
        .map { }

    /**
     * Rebuilds the list whenever either the favorites or the excluded set changes, and skips equal
     * results.
     */
    val visibleData = combine(state, excludedIds) { data, excluded ->
        val newData = when (data) {
            is FavoritesState.Empty -> data
            is FavoritesState.Recipes -> FavoritesState.Recipes(
                data.items.filterNot { excluded.contains(it.id) }
            )
        }
        buildItems(newData)
    }.distinctUntilChanged()

// endregion
// region Events

    val openRecipeEvents = MutableSharedFlow<ItemInfo<AbstractRecipe>>()
    /**
     * These flows keep no replay, so an emit made while nothing collects is dropped.
     */
    val messageEvents = MutableSharedFlow<AdConfig>()
    val intentEvents = MutableSharedFlow<Intent>()
    val deeplinkEvents = MutableSharedFlow<DeeplinkTarget>()

    val toggleEvents = MutableSharedFlow<AuthentifiedAction.ToggleFavorite>()
// endregion
    private var collectJob: Job? = null

    /**
     * Calls register while state is Empty and unregister once recipes are present, for each
     * distinct state.
     */
    init {
        viewModelScope.launch {
            launch {
                state.collect { data ->
                    if (data is FavoritesState.Empty) register() else unregister()
                }
            }
        }
    }

    override fun onRemove(item: AbstractRecipe) {
        viewModelScope.launch {
            // Uses the current snapshot, and emits nothing while state is still Empty.
            val data = state.value
            if (data is FavoritesState.Recipes) {
                openRecipeEvents.emit(
                    ItemInfo.Multiple.Fixed.Keyed(
                        id = item.id,
                        key = FavoriteKey(service = service),
                        loadedData = data.items
                    )
                )
            }
        }
    }

    override val items get() = visibleData

    override fun onClick(item: AbstractRecipe) {
        // Hiding the id first removes the recipe from visibleData at once, before the toggle's
        // result reaches state.
        excludedIds.add(item.id)
        toggleEvents.emitInViewModel(this, AuthentifiedAction.ToggleFavorite(item, source = FavoriteSource.FAVORITES, loginSource = LoginSource.FAVORITES_LIST))
    }
}
