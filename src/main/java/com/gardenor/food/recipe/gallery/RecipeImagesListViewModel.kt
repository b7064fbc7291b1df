package com.gardenor.food.recipe.gallery

import adapter.ItemsAdapter
import ads.AdRequest
import ads.PagePredicate
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import cache.KeyedStore
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdsPagingSourceFactory
import com.gardenor.food.ads.AdsTargetingValue
import com.gardenor.food.model.Photo
import com.gardenor.food.store.RecipePhotosKey
import com.gardenor.food.util.AppUtils.getRequired
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.scan
import ads.list.BaseAdListViewModel
import paging.LoadFactory
import premium.PremiumAdHelper

/**
 * Gallery list for one recipe. The optional cover photo goes first on the first page, and tapping
 * a photo publishes it through currentPhoto.
 */
class RecipeImagesListViewModel(
    context: Context,
    handle: SavedStateHandle,
    pagingSource: AdsPagingSourceFactory,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    private val store: KeyedStore<RecipePhotosKey, Photo>
) : BaseAdListViewModel(context, premiumAdHelper, adManager), ItemsAdapter.OnItemClickListener {
    override val nativePagingSource: LoadFactory<*, *> = pagingSource
    private val coverPhoto = handle.get<Photo>("cover")
    private val recipeId = handle.getRequired<Long>("id")
    private val targeting = handle.get<Map<String, AdsTargetingValue>>("targeting")

    override fun getAdRequest(position: Int): AdRequest {
        // Only position 2 gets the first-photo placement. Every other position uses the shared
        // placement.
        val adPlacement = when (position) {
            2 -> AdManager.AdPlacement.RECIPE_PHOTO_FIRST
            else -> AdManager.AdPlacement.RECIPE_PHOTO_OTHER
        }
        // A missing targeting entry in the saved state becomes an empty map, so every request
        // still carries a targeting value.
        return adManager.createAdRequest(adPlacement, tracking = true, adsTargeting = targeting.orEmpty())
    }

    override val canLoadMore: Boolean = true

    override val canLoadNatives: Boolean = true

    override val adPlacement = PagePredicate(2)

    val currentPhoto = MutableStateFlow<Photo?>(null)

    override suspend fun loadPage(refresh: Boolean, page: Int): List<Photo> {
        val key = RecipePhotosKey(recipeId, page)
        // Refresh asks the store for a fresh page, otherwise the page comes from getPage.
        val result = if (refresh) store.freshPage(key) else store.getPage(key)
        val cover = coverPhoto
        // The cover photo leads the first page, without being listed twice
        return if (cover != null && page <= 1) {
            // The set keeps insertion order, so the cover stays first. It also drops duplicates
            // inside result.items, compared by Photo equality. Page 0 and page 1 both get the
            // cover.
            mutableSetOf(cover).apply { addAll(result.items) }.toList()
        } else {
            result.items
        }
    }

    override fun onItemClicked(item: Any?) {
        // Non-Photo items leave currentPhoto unchanged.
        if (item is Photo) {
            currentPhoto.value = item
        }
    }

    /**
     * Latches to true at the first non-empty list and never returns to false. With the distinct
     * filter it emits at most false, then true.
     */
    @Suppress("UNCHECKED_CAST")
    val hasPhotos: Flow<Boolean> = (pagedItems as Flow<List<Photo>>)
        .scan(false) { hasPhotos, photos -> hasPhotos || photos.isNotEmpty() }
        .distinctUntilChanged()

    val events = MutableSharedFlow<Unit>()

    companion object
}
