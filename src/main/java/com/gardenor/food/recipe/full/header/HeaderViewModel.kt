package com.gardenor.food.recipe.full.header

import analytics.Analytics
import android.content.Context
import com.enki.Enki750g.R
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Photo
import com.gardenor.food.model.Video.VideoInfo
import com.gardenor.food.recipe.full.RecipeViewModel
import com.gardenor.food.store.RecipePhotosKey
import com.gardenor.food.tagging.source.RecipeSource
import kotlinx.coroutines.flow.MutableStateFlow
import app.list.base.ListContainer
import logging.LogLevel
import logging.Logger2
import logtag.tagOf
import app.paging.PagedStore
import app.recipe.HeaderInfo
import tracking.ViewTracking
import util.containerOf
import util.photoOf
import util.stackTraceOf
import util.userOf

internal class HeaderViewModel(
    context: Context,
    headerInfo: HeaderInfo,
    val viewModel: RecipeViewModel
) : ListViewModel(), ViewTracking.ViewTracker {
    val recipe: AbstractRecipe = headerInfo.recipe
    val source: RecipeSource = headerInfo.source

    private val photos: PagedStore<RecipePhotosKey, Photo> = viewModel.photosStore

    override val viewTypes: IntArray = intArrayOf(
        R.id.recipe_header_video_type,
        R.id.recipe_header_photo_type
    )

    override val viewTypes2: IntArray = intArrayOf(
        R.id.recipe_header_take_photo_view_type,
        R.id.recipe_header_placeholder_view_type
    )

    private val photo: Photo? = photoOf(recipe)

    val state2: MutableStateFlow<Boolean> = viewModel.loadingState
    private val video: VideoInfo? = recipe.video?.toInfo(context)

    init {
        val sender = userOf(recipe)
        val items = mutableListOf<HeaderItem>()
        // The video is added before the main photo, so it comes first in the header.
        if (video != null) {
            items += HeaderItem.VideoItem(video, sender)
        }
        if (photo != null) {
            items += HeaderItem.PhotoItem(photo, sender)
        }
        // These items are added before init(), so they are already listed before any page is
        // loaded.
        if (items.isNotEmpty()) {
            pagedItems.addAll(items)
        }
        init()
    }

    override suspend fun loadPage(refresh: Boolean, page: Int): List<HeaderItem> {
        val key = RecipePhotosKey(recipe.id, page)
        val photos = try {
            if (refresh) {
                photos.freshPage(key).items
            } else {
                photos.getPage(key).items
            }
        } catch (e: Exception) {
            val level = LogLevel.WARN
            val logger = Logger2.logger
            if (logger.isLoggable(level)) {
                val tag = tagOf(this)
                val message = "Error while loading recipe photos for recipe ${recipe.id}"
                val stackTrace = stackTraceOf(e)
                logger.log(level, tag, if (message.isNotBlank()) "$message : $stackTrace" else stackTrace)
            }
            emptyList()
        }

        // Leave room for the video and main photo items already in the list
        val limit = if (video != null && photo != null) 8 else if (video == null && photo == null) 10 else 9
        // Caps the total header at ten entries. With both a video and a main photo already listed,
        // at most 8 photos are kept. With neither, 10 are kept.
        return photos
            .asSequence()
            // Remove duplicate of the main photo
            .filterNot { it.url == photo?.url }
            // Map it to header item
            .map { HeaderItem.PhotoItem(it, null) }
            .take(limit)
            .toList()
    }

    override fun buildFooters(
        data: List<HeaderItem>,
        loading: Boolean,
        end: Boolean,
        error: Throwable?
    ): Sequence<ListContainer<HeaderItem>> {
        // The placeholder footer shows only while nothing is listed and a load is running or has
        // failed. Otherwise the take-photo footer is used, so there is always exactly one footer.
        return if (data.isEmpty() && (loading || error != null)) {
            sequenceOf(containerOf<HeaderItem>(R.id.recipe_header_placeholder_view_type))
        } else {
            sequenceOf(containerOf<HeaderItem>(R.id.recipe_header_take_photo_view_type))
        }
    }

    override fun createItem(index: Int, position: Int, item: HeaderItem): ListContainer<HeaderItem> {
        val viewTypeId = when (item) {
            is HeaderItem.PhotoItem -> R.id.recipe_header_photo_type
            is HeaderItem.VideoItem -> R.id.recipe_header_video_type
        }
        return ListContainer(index, viewTypeId, item)
    }

    override fun trackView(item: Any?) {
        // The item is ignored. Each call sends one event tagged with the recipe source and the
        // recipe's analytics fields.
        Analytics.event("Recipe_Slider").also {
            it.addString("Recipe_from", source.tag)
            it.addAll(recipe.toAnalyticsBundle())
        }.send()
    }

    companion object
}
