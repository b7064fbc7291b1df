/*
 * Holds the recipe list for a pager screen. The list is built once from recipes handed over in
 * memory, or else by refetching every page already loaded, and is then extended one page at a
 * time. init must run before paging. It and loadNextPage share recipesState and totalCount under
 * the mutex. After setup, the index of the recipe matching info.id goes to selectedPosition, or
 * notFound fires, and visibleData turns the list and loading flag into rows.
 */
package com.gardenor.food.recipe.pager

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.enki.Enki750g.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.tagging.source.Source
import com.gardenor.food.util.ItemInfoStore
import com.gardenor.food.util.AppUtils.getRequired
import app.recipe.pager.RecipeCacheStores
import app.adapters.ObservableList
import app.adapters.emitUnit
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.list.base.ListContainer

class RecipePagerViewModel internal constructor(
    internal val stores: RecipeCacheStores,
    handle: SavedStateHandle
) : ViewModel() {

    /**
     * Only the first init call flips this flag, so repeated calls never launch setup twice.
     */
    private val initStarted = AtomicBoolean(false)

    val info: ItemInfo.Multiple<AbstractRecipe> = handle.getRequired("info")
    private val dataKey: UUID = handle.getRequired("dataKey")

    internal val recipesState = ObservableList<AbstractRecipe>()
    /**
     * Counts pages fetched so far. With lastLoadedPage 3, init rereads pages 1 to 3 and the next
     * load asks for page 4.
     */
    internal var totalCount: Int = info.lastLoadedPage

    val source: Source = info.source

    val title: String? = info.title

    val loadingState = MutableStateFlow(info.hasMoreData)

    /**
     * Equality and hash use only the id, so a set of these keeps one entry per recipe id.
     */
    class RecipeWithId(val recipe: AbstractRecipe) {

        val recipeId = recipe.id

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as RecipeWithId
            return recipeId == other.recipeId
        }

        override fun hashCode(): Int {
            return recipeId.hashCode()
        }

        override fun toString(): String {
            return "RecipeWithId(recipe=$recipe)"
        }
    }

    val mutex = Mutex()

    val selectedPosition = MutableSharedFlow<Int>()
    val notFound = MutableSharedFlow<Unit>()

    fun init() {
        if (initStarted.compareAndSet(false, true)) {
            viewModelScope.launch {
                var selectedIndex = -1
                mutex.withLock {
                    // Recipes handed over in memory take precedence over reloading every page
                    @Suppress("UNCHECKED_CAST")
                    val cachedData = ItemInfoStore.items.remove(dataKey) as List<AbstractRecipe>?
                    when {
                        cachedData != null -> {
                            recipesState.assign(cachedData)
                            selectedIndex = cachedData.indexOfFirst { it.id == info.id }
                        }
                        else -> {
                            // The set is insertion-ordered, so a recipe seen on an earlier page
                            // keeps its place and later copies are dropped.
                            val recipes = mutableSetOf<RecipeWithId>()
                            for (page in 1..totalCount) {
                                recipes += stores.getPage(info, page).map(::RecipeWithId)
                            }
                            recipesState.assign(recipes.map { it.recipe })
                            selectedIndex = recipes.indexOfFirst { it.recipeId == info.id }
                        }
                    }
                }
                // Emits after the lock is released, so collectors never run while the list is
                // locked.
                if (selectedIndex >= 0) selectedPosition.emit(selectedIndex) else notFound.emitUnit()
            }
        }
    }

    /**
     * Loads the page after the last one loaded while more remain; an empty page ends the paging.
     * It waits for the lock, so pages are appended in order and never while the list is set up.
     */
    fun loadNextPage() {
        if (!loadingState.value) return
        viewModelScope.launch {
            mutex.withLock {
                val page = stores.getPage(info, totalCount + 1)
                // Advances even when the page comes back empty.
                totalCount++
                val known = recipesState.snapshot().mapTo(HashSet()) { it.id }
                recipesState.addAll(page.filter { it.id !in known })
                if (page.isEmpty()) loadingState.value = false
            }
        }
    }

    /**
     * An empty list shows only a progress row, whatever the loading flag. Two recipes while
     * loading give three rows, with the progress row last.
     */
    val visibleData = combine(recipesState, loadingState) { recipes, isLoading ->
        when {
            recipes.isEmpty() -> listOf(ListContainer<AbstractRecipe?>(null, type = R.id.el_progress_view_type))
            else -> (recipes.asSequence().mapIndexed { index, recipe -> ListContainer<AbstractRecipe?>(recipe, index) } +
                    sequenceOf(ListContainer<AbstractRecipe?>(null, type = R.id.el_progress_view_type)).takeIf { isLoading }.orEmpty())
                .toList()
        }
    }

    companion object
}
