package com.gardenor.food.daldaLor.highlights

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import lazylayout.n
import app.util2.e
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
import com.gardenor.food.util.getRequired
import events.emitInViewModel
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
import listing.ListViewModel
import lz.a_2
import lz.b_2
import app.recipe.list.RecipeItem.RecipeItemListener
import stores.getDataFlowForKey
import v9.l_2

class HighlightsListViewModel(
    channelStore: l_2<Long, DetailedDaldaLor>,
    handle: SavedStateHandle,
) : ListViewModel<HighlightContent>(), RecipeItemListener {

    val daldaLorInfo = handle.getRequired<DaldaLorInfo>("info")
    val channelTitle = daldaLorInfo.channel?.title

    /**
     * The onStart step shows a detailed channel already held in the screen info at once, before
     * the store answers. Catch logs a load failure and ends the flow instead of passing the error
     * to collectors.
     */
    private val channel = channelStore.getDataFlowForKey(daldaLorInfo.id, refresh = true)
        .onStart {
            // Emit the already known detailed channel before the store answers
            val channel = daldaLorInfo.channel
            if (channel is DetailedDaldaLor) emit(channel)
        }
        .catch { throwable ->
            // Log the failure at warning level when the logger accepts it
            val priority = a_2.WARN
            val logger = b_2.b
            // The message is built only when the logger accepts warnings; with a blank message
            // only the throwable text is logged.
            if (logger.a(priority)) {
                val tag = n(this)
                val message = "Unable to get branded channel"
                logger.b(
                    priority,
                    tag,
                    if (!message.isBlank()) "$message : ${e(throwable)}" else e(throwable)
                )
            }
        }


    /**
     * Starts as true, so the screen reads as having highlights until the channel first emits.
     */
    val hasHighlights = channel.map {
        val items = (it.sections.find { it is Highlight } as? Highlight)?.items.orEmpty()
        items.any { content -> content is LightRecipe || content is Document }
    }.stateIn(viewModelScope, SharingStarted.Eagerly, true)


    val highlightItems = channel.map {
        val items = (it.sections.find { it is Highlight } as? Highlight)?.items.orEmpty()
        // Only the entry at index 0 gets a big view type, e.g. [recipe, document] gives big
        // recipe, then normal document.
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

    override val viewTypes = intArrayOf(
        R.id.highlight_recipe_view_type_big,
        R.id.highlight_recipe_view_type,
        R.id.highlight_document_view_type_big,
        R.id.highlight_document_view_type,
    )

    /**
     * Must stay a subset of viewTypes; these are the types used for index 0.
     */
    val bigViewTypes = intArrayOf(
        R.id.highlight_recipe_view_type_big,
        R.id.highlight_document_view_type_big,
    )

    override val items: Flow<List<ListContainer<HighlightContent>>>
        get() = highlightItems

    val recipeClickEvents = MutableSharedFlow<AbstractRecipe>()
    val openedRecipes = MutableSharedFlow<ItemInfo<AbstractRecipe>>()

    override fun open(item: AbstractRecipe) {
        viewModelScope.launch {
            // Waits for the first channel value and keeps only LightRecipe entries, so documents
            // never appear in the opened recipe list.
            val items = channel.map {
                (it.sections.find { it is Highlight } as? Highlight)?.items ?: emptyList()
            }.map {
                it.filterIsInstance<LightRecipe>()
            }.first()
            openedRecipes.emit(
                ItemInfo.Multiple.Fixed.Keyed(
                    id = item.id,
                    source = RecipeSource.BRANDED_CHANNEL,
                    key = DaldaLorHighlightRecipesKey(daldaLorInfo.id),
                    items = items,
                    title = channelTitle
                )
            )
        }
    }

    override fun onClick(item: AbstractRecipe) {
        recipeClickEvents.emitInViewModel(this, item)
    }
}
