/*
 * Loads the account's published recipes once at construction into Compose state and declares two
 * click flows for the screen. loadPublishedRecipes, launched from init in viewModelScope, sets
 * loading and requests the page keyed by 1 from the PagedStore. It then stores the items or marks
 * the list empty, and finally clears loading.
 */
package com.gardenor.food.account.sub_lists

import account.lists.SubListStateViewModel
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.paging.PagedStore
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.AccountPublishedRecipesKey
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

class PublishedRecipesListViewModel(
    val publishedRecipes: PagedStore<AccountPublishedRecipesKey, LightRecipe>,
) : SubListStateViewModel() {

    val items = mutableStateOf<ImmutableList<LightRecipe>>(persistentListOf())

    /**
     * Nothing in this class emits to or collects these flows. With default settings, an emission
     * made while no one collects is dropped; otherwise emit suspends until the collectors take it.
     */
    val itemClicks: MutableSharedFlow<ItemInfo.Multiple<AbstractRecipe>> = MutableSharedFlow()

    val recipeClicks: MutableSharedFlow<AbstractRecipe> = MutableSharedFlow()

    init {
        viewModelScope.launch {
            loadPublishedRecipes()
        }
    }

    private suspend fun loadPublishedRecipes() {
        setLoading(true)
        try {
            val page = publishedRecipes.loadPage(AccountPublishedRecipesKey(1), false)
            items.value = page.items.toImmutableList()
            setEmpty(false)
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Unable to load published recipes sub list"
                val hasMessage = message.isNotBlank()
                val throwableLog = e.asLog()
                if (hasMessage) "$message : $throwableLog" else throwableLog
            }
            // A failure keeps items as they were, which is empty at first.
            setEmpty(true)
        }
        setLoading(false)
    }
}
