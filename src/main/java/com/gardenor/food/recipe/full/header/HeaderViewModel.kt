/*
 * Builds the item list for a recipe's header slider. At construction, the recipe's video and main
 * photo, when present, are put at the front of the list. Each later page of extra photos comes
 * from the shared photo store, with any copy of the main photo removed and the count capped. Each
 * item kind is mapped to its view type, and a single footer is added to the end. Slider views are
 * reported to analytics with the recipe's source tag.
 */
package com.gardenor.food.recipe.full.header

import analytics.Analytics
import android.content.Context
import com.enki.Enki750g.R
import com.gardenor.core.list.common.ListViewModel
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Photo
import com.gardenor.food.model.Video
import com.gardenor.food.recipe.full.RecipeViewModel
import com.gardenor.food.store.RecipePhotosKey
import com.gardenor.food.tagging.source.RecipeSource
import kotlinx.coroutines.flow.MutableStateFlow
import app.list.base.ListContainer
import logcat.LogPriority
import logcat.asLog
import logcat.logcat
import app.paging.PagedStore
import app.recipe.HeaderInfo

class HeaderViewModel(
    context: Context,
    headerInfo: HeaderInfo,
    val viewModel: RecipeViewModel
) : ListViewModel<HeaderItem>() {
    val recipe: AbstractRecipe = headerInfo.recipe
    val source: RecipeSource = headerInfo.source

    private val photos: PagedStore<RecipePhotosKey, Photo> = viewModel.photosStore

    override val viewTypes: IntArray = intArrayOf(
        R.id.recipe_header_video_type,
        R.id.recipe_header_photo_type
    )

    val viewTypes2: IntArray = intArrayOf(
        R.id.recipe_header_take_photo_view_type,
        R.id.recipe_header_placeholder_view_type
    )

    val photo: Photo? = recipe.photo

    val state2: MutableStateFlow<Boolean> = viewModel.loadingState
    /**
     * The video source is worked out once, at construction, using the context. A null result
     * leaves the video item out and changes the page limit below.
     */
    private val video: Video.VideoInfo? = recipe.video?.resolveSource(context)

    /** Whether the header's video has been loaded into the embedded player. */
    val isVideoLoaded = MutableStateFlow(false)

    init {
        // A brand recipe shows its brand on the header pages.
        val sender = recipe.user?.takeIf { it.isBrand }
        val items = mutableListOf<HeaderItem>()
        if (video != null) {
            items += HeaderItem.Video(video, sender)
        }
        if (photo != null) {
            items += HeaderItem.Photo(photo, sender)
        }
        if (items.isNotEmpty()) {
            pagedItems += items
        }
        // This runs only after the fixed video and photo items have been added to pagedItems.
        init()
    }

    override suspend fun loadPage(refresh: Boolean, page: Int): List<HeaderItem> {
        val key = RecipePhotosKey(recipe.id, page)
        // A failed fetch is logged and not rethrown, so the caller gets an empty page instead of
        // an exception.
        val photos = try {
            if (refresh) {
                photos.freshPage(key).items
            } else {
                photos.getPage(key).items
            }
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                val message = "Error while loading recipe photos for recipe ${recipe.id}"
                val stackTrace = e.asLog()
                if (message.isNotBlank()) "$message : $stackTrace" else stackTrace
            }
            emptyList()
        }

        // Leave room for the video and main photo items already in the list
        val limit = if (video != null && photo != null) 8 else if (video == null && photo == null) 10 else 9
        return photos
            .asSequence()
            // Remove duplicate of the main photo
            .filterNot { it.url == photo?.url }
            // Map it to header item
            .map { HeaderItem.Photo(it, null) }
            .take(limit)
            .toList()
    }

    override fun buildFooters(
        data: List<HeaderItem>,
        loading: Boolean,
        end: Boolean,
        error: Throwable?
    ): Sequence<ListContainer<*>> {
        // The placeholder shows only while there is no data and a load is running or has failed.
        // Otherwise the take-photo footer is shown, even after the last page.
        return if (data.isEmpty() && (loading || error != null)) {
            sequenceOf(ListContainer(null, type = R.id.recipe_header_placeholder_view_type))
        } else {
            sequenceOf(ListContainer(null, type = R.id.recipe_header_take_photo_view_type))
        }
    }

    override fun createContainer(position: Int, viewType: Int, item: HeaderItem): ListContainer<HeaderItem> {
        // This when has no else branch, so any new HeaderItem kind must be given a view type here
        // or the code will not compile.
        val viewTypeId = when (item) {
            is HeaderItem.Photo -> R.id.recipe_header_photo_type
            is HeaderItem.Video -> R.id.recipe_header_video_type
        }
        return ListContainer(item, position, viewTypeId)
    }

    fun trackView(item: Any?) {
        // Each call sends one Recipe_Slider event. It carries the source tag and the recipe's
        // analytics bundle, whatever item is passed.
        Analytics.event("Recipe_Slider").also {
            it.addString("Recipe_from", source.tag)
            it.addAll(recipe.toAnalyticsBundle())
        }.send()
    }

    companion object
}
