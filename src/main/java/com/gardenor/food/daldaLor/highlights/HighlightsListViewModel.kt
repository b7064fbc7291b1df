/*
 * Shows one channel's highlight section as a list. The channel info comes from saved state, and
 * its id keys a store flow. That flow first replays any detailed channel already held in the info,
 * and it logs failures instead of passing them on. Both hasHighlights and the list items take the
 * first Highlight section from that flow and use its items, or an empty list when there is none.
 * Clicks go out on recipeClickEvents, while onRemove takes one snapshot of the highlight recipes
 * and emits it on openedRecipes.
 */
package com.gardenor.food.daldaLor.highlights

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.enki.Enki750g.R
import com.gardenor.food.daldaLor.DaldaLorInfo
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.DaldaLorSection.Highlight
import com.gardenor.food.model.DetailedDaldaLor
import com.gardenor.food.model.Document
import com.gardenor.food.model.HighlightContent
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.DaldaLorHighlightRecipesKey
import com.gardenor.food.tagging.source.RecipeSource
import com.gardenor.food.util.AppUtils.getRequired
import app.adapters.emitInViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import app.list.base.ListContainer
import app.list.base.ListViewModel
import com.dropbox.android.external.store4.Store
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import app.recipe.list.RecipeItem.RecipeItemListener
import app.paging.getDataFlowForKey

class HighlightsListViewModel(
    channelStore: Store<Long, DetailedDaldaLor>,
    handle: SavedStateHandle,
) : ListViewModel<HighlightContent>(), RecipeItemListener {

    /**
     * getRequired reads the "info" entry, and the title and every store lookup below depend on it.
     */
    val daldaLorInfo = handle.getRequired<DaldaLorInfo>("info")
    val channelTitle = daldaLorInfo.channel?.title

    /**
     * Because catch ends the flow after logging, collectors see a normal completion instead of an
     * error. Each of hasHighlights, highlightItems and onRemove collects this chain separately.
     */
    private val channel = channelStore.getDataFlowForKey(daldaLorInfo.id, true)
        .onStart {
            // Emit the already known detailed channel before the store answers
            val channel = daldaLorInfo.channel
            if (channel is DetailedDaldaLor) emit(channel)
        }
        .catch { throwable ->
            // Log the failure at warning level when the logger accepts it
            // The message is built only when the logger accepts warnings; with a blank message
            // only the throwable text is logged.
            logcat(LogPriority.WARN) {
                val message = "Unable to get branded channel"
                if (!message.isBlank()) "$message : ${throwable.asLog()}" else throwable.asLog()
            }
        }


    /**
     * This starts as true and collects eagerly in viewModelScope, so the screen assumes highlights
     * exist until the first channel arrives. It turns false only when the Highlight section is
     * missing or holds neither a LightRecipe nor a Document.
     */
    val hasHighlights = channel.map {
        val items = (it.sections.find { it is Highlight } as? Highlight)?.items.orEmpty()
        items.any { content -> content is LightRecipe || content is Document }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, true)


    val highlightItems = channel.map {
        val items = (it.sections.find { it is Highlight } as? Highlight)?.items.orEmpty()
        // Only position 0 gets a big view type. For example, [Document, LightRecipe, LightRecipe]
        // maps to document big, recipe, recipe. initialIndex keeps the original position.
        items.mapIndexed { index: Int, highlightContent: HighlightContent ->
            val viewType = when (highlightContent) {
                is LightRecipe -> if (index == 0) R.id.highlight_recipe_view_type_big else R.id.highlight_recipe_view_type
                is Document -> if (index == 0) R.id.highlight_document_view_type_big else R.id.highlight_document_view_type
            }
            ListContainer(
                content = highlightContent,
                initialIndex = index,
                type = viewType
            )
        }

    }

    /**
     * These are the four types highlightItems can produce, and bigViewTypes holds the two used at
     * index 0.
     */
    override val viewTypes = intArrayOf(
        R.id.highlight_recipe_view_type_big,
        R.id.highlight_recipe_view_type,
        R.id.highlight_document_view_type_big,
        R.id.highlight_document_view_type,
    )

    val bigViewTypes = intArrayOf(
        R.id.highlight_recipe_view_type_big,
        R.id.highlight_document_view_type_big,
    )

    override val items: Flow<List<ListContainer<*>>>
        get() = highlightItems

    /**
     * With default MutableSharedFlow settings there is no replay or buffer, so values emitted
     * while nobody collects are dropped.
     */
    val recipeClickEvents = MutableSharedFlow<AbstractRecipe>()
    val openedRecipes = MutableSharedFlow<ItemInfo<AbstractRecipe>>()

    override fun onRemove(item: AbstractRecipe) {
        viewModelScope.launch {
            // first() takes a single snapshot, which is the detailed channel from onStart when one
            // is known. If the flow completes without emitting, first throws
            // NoSuchElementException inside this coroutine.
            val items = channel.map {
                (it.sections.find { it is Highlight } as? Highlight)?.items ?: emptyList()
            }.map {
                it.filterIsInstance<LightRecipe>()
            }.first()
            // This pairs the removed item's id with every LightRecipe in the highlight section,
            // keyed by the channel id.
            openedRecipes.emit(
                ItemInfo.Multiple.Fixed.Keyed<AbstractRecipe>(
                    id = item.id,
                    source = RecipeSource.BRANDED_CHANNEL,
                    requestKey = DaldaLorHighlightRecipesKey(daldaLorInfo.id),
                    loadedData = items,
                    title = channelTitle
                )
            )
        }
    }

    override fun onClick(item: AbstractRecipe) {
        recipeClickEvents.emitInViewModel(this, item)
    }
}
