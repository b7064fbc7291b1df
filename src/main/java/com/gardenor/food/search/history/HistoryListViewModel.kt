/*
 * Turns a stream of history recipes into list state for a screen and handles taps on those rows.
 * historyItems feeds both emptyState and recipeItems, and falls back to an empty list when the
 * stream ends with nothing or fails, so the screen shows its empty state instead of an error.
 * Opening a row may save it to history, sends an analytics event and emits an open request.
 * Toggling a favorite either asks for login or changes the favorite. Results reach the UI through
 * three shared flows.
 */
package com.gardenor.food.search.history

import androidx.core.os.bundleOf
import androidx.lifecycle.viewModelScope
import c.k.a.a.a.o_2
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.recipe.full.RecipeInfo
import common.app.analytics.event.AnalyticsEventFactory
import common.app.core.ui.list.BaseListViewModel
import common.app.core.ui.list.RecipeListItem
import common.app.food.auth.AuthManager
import common.app.food.auth.SnackbarEvent
import common.app.food.data.dao.RecipeDao
import common.app.food.favorite.FavoriteManager
import com.gardenor.food.favorite.FavoriteSource
import common.app.food.navigation.origin.FavoriteAction
import common.app.food.navigation.origin.RecipeOrigin
import common.app.food.recipe.list.RecipeListAdapter.RecipeListListener
import common.app.food.util.signal
import common.app.food.util.streamData
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEmpty
import kotlinx.coroutines.launch

class HistoryListViewModel(
    historyStore: o_2<Unit, List<LightRecipe>>,
    private val authManager: AuthManager,
    private val favoriteManager: FavoriteManager,
    private val recipeDao: RecipeDao
) : BaseListViewModel<LightRecipe>(), RecipeListListener {

    // Data
    private val historyItems: Flow<List<LightRecipe>> = historyStore.streamData(true)
        .onEmpty { emit(emptyList<LightRecipe>()) }
        .catch { emit(emptyList<LightRecipe>()) }

    // UI

    override val emptyState: Flow<Boolean> = historyItems.map { it.isEmpty() }
    override val recipeItems: Flow<List<RecipeListItem<LightRecipe>>> = historyItems.map {
        // Each row gets its position and the list size, so the third of five recipes becomes
        // createListItem(2, 5, recipe).
        it.mapIndexed { index, recipe -> createListItem(index, it.size, recipe) }
    }

    // Actions

    val openRequests = MutableSharedFlow<RecipeInfo.Multiple.Fixed>()
    /**
     * These flows keep no replay, so an event emitted while nothing collects is lost.
     */
    val navigationEvents = MutableSharedFlow<SnackbarEvent>()
    val favoriteChanges = MutableSharedFlow<Unit>()

    override fun open(item: AbstractRecipe) {
        viewModelScope.launch {
            // The history save runs under NonCancellable, so it keeps going even if viewModelScope
            // is cancelled before it ends.
            launch(NonCancellable) {
                (item as? LightRecipe)?.let { recipeDao.saveToHistory(it) }
            }
            val event = AnalyticsEventFactory().create("Click_Search_History")
            event.put("Query", item.title)
            event.send()
            // first() takes the current history list, so the request carries every recipe shown at
            // tap time.
            openRequests.emit(
                RecipeInfo.Multiple.Fixed(item.id, RecipeOrigin.SEARCH, SOURCE, historyItems.first())
            )
        }
    }

    override fun toggleFavorite(item: AbstractRecipe) {
        // NonCancellable lets the toggle finish even if the screen closes mid-change.
        viewModelScope.launch(NonCancellable) {
            // Favorites need a signed-in user: ask for login with the recipe attached
            if (!authManager.isLoggedIn()) {
                val params = bundleOf("recipe" to item)
                navigationEvents.emit(SnackbarEvent(FavoriteAction.FAVORITE, 0, params))
                return@launch
            }
            val changed = favoriteManager.toggleFavorite(item, FavoriteSource.SEARCH)
            // Only an explicit true signals; false or null leave favoriteChanges silent.
            if (changed == true) favoriteChanges.signal()
        }
    }

    companion object {
        private const val SOURCE = "searchHistory"
    }
}
