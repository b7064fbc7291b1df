/*
 * Shows the recipe history as a list and turns taps into favourite and open events. A store flow
 * feeds historyItems, which drives both historyEmpty and the list containers. Tapping a card's
 * heart goes out on recipeClicks. A remove action saves the recipe, logs an analytics event and
 * emits an open request carrying the whole history.
 */
package com.gardenor.food.search.suggestions.history

import androidx.lifecycle.viewModelScope
import app.adapters.emitInViewModel
import analytics.Analytics
import app.db.dao.RecipeStore
import com.dropbox.android.external.store4.Store
import app.favorite.FavoriteManager
import app.list.base.ListContainer
import app.list.base.ListViewModel
import app.paging.getDataFlowForKey
import app.recipe.list.RecipeItem
import com.enki.Enki750g.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.tagging.source.RecipeSource
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class HistoryListViewModel(
    historyStore: Store<Unit, List<LightRecipe>>,
    val favoriteManager: FavoriteManager,
    private val recipeDao: RecipeStore,
) : ListViewModel<LightRecipe>(), RecipeItem.RecipeItemListener {

    /**
     * A failing store flow is replaced by one empty list. Eager sharing starts collecting at
     * construction, with an empty list until data arrives.
     */
    val historyItems =
        historyStore.getDataFlowForKey(Unit, true)
            .catch { emit(emptyList()) }
            .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList<LightRecipe>())

    val historyEmpty = historyItems.map { it.isEmpty() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, historyItems.value.isEmpty())

    /**
     * Each recipe is wrapped with its position and the one classic view type.
     */
    override val items: Flow<List<ListContainer<*>>> = historyItems.map {
        it.mapIndexed { i, recipe ->
            createContainer(i, R.id.el_classic_view_type, recipe)
        }
    }

    /**
     * Has no replay, so an open request emitted while nothing collects is dropped.
     */
    val openEvents = MutableSharedFlow<ItemInfo.Multiple.Fixed<AbstractRecipe>>()

    /** The card's heart: the fragment toggles the favorite through the activity. */
    override fun onClick(item: AbstractRecipe) {
        recipeClicks.emitInViewModel(this, item)
    }

    /** Opens the recipe with the rest of the history, through which the recipe pages go on. */
    override fun onRemove(item: AbstractRecipe) {
        viewModelScope.launch {
            // The child launch lets the write run alongside the analytics and open event, and
            // NonCancellable lets it finish even if the scope is cancelled. Only LightRecipe items
            // are saved.
            launch {
                withContext(NonCancellable) {
                    (item as? LightRecipe)?.let { recipeDao.insertFavoriteRecipe(it) }
                }
            }
            Analytics.event("Clic_Search_History")
                .addString("Query", item.title)
                .send()
            // first() reads the current history at once; with five history recipes, all five go
            // along with the chosen id.
            openEvents.emit(
                ItemInfo.Multiple.Fixed.Singleton<AbstractRecipe>(item.id, RecipeSource.SEARCH, "searchHistory", historyItems.first(), null)
            )
        }
    }

    val recipeClicks = MutableSharedFlow<AbstractRecipe>()
}
