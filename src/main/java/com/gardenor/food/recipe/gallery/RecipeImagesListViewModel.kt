/*
 * Loads one recipe's photos page by page from a paged store and supplies them to a list whose
 * native ads are handled by BaseAdListViewModel. The recipe id, an optional cover photo and
 * optional ad targeting come from the saved state. loadPage puts the cover at the top of page 0.
 * Clicks on photos set currentPhoto, and hasPhotos turns true once any loaded list has items.
 */
package com.gardenor.food.recipe.gallery

import ads.AdArgs
import callback.AdAdapter
import predicates.AdPlacement
import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.paging.PagedStore
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpAdProvider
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
import premium.PremiumAdHelper

class RecipeImagesListViewModel(
    context: Context,
    handle: SavedStateHandle,
    private val pagingSource: DfpAdProvider,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    private val store: PagedStore<RecipePhotosKey, Photo>
) : BaseAdListViewModel<Photo>(context, premiumAdHelper, adManager) {
    override fun getNativeLoader(): AdAdapter<*, *> = pagingSource
    private val coverPhoto = handle.get<Photo>("cover")
    /**
     * The id is read with getRequired, while the cover and targeting keys may be absent and then
     * stay null.
     */
    private val recipeId = handle.getRequired<Long>("id")
    private val targeting = handle.get<Map<String, AdsTargetingValue>>("targeting")

    /**
     * Position 2 gets the first-photo placement and every other position gets the other one; a
     * null targeting map is sent as an empty map.
     */
    override fun createNativeAdView(position: Int): AdArgs? {
        val adPlacement = when (position) {
            2 -> AdManager.Placement.RECIPE_PHOTO_FIRST
            else -> AdManager.Placement.RECIPE_PHOTO_OTHER
        }
        return adManager.createAdRequest(adPlacement, true, targeting = targeting.orEmpty())
    }

    override fun canLoadMore(): Boolean = true

    override fun canLoadNatives(): Boolean = true

    override fun getAdPlacement() = AdPlacement(2)

    val currentPhoto = MutableStateFlow<Photo?>(null)

    override suspend fun loadPage(refresh: Boolean, page: Int): List<Photo> {
        // The list counts its pages from 0, the API from 1.
        val key = RecipePhotosKey(recipeId, page + 1)
        // A refresh asks the store for freshPage, and normal paging asks for getPage.
        val result = if (refresh) store.freshPage(key) else store.getPage(key)
        val cover = coverPhoto
        // The cover photo leads the first page, without being listed twice
        return if (cover != null && page == 0) {
            // The set keeps insertion order, so the cover stays first. It also drops duplicates
            // inside result.items, compared by Photo equality.
            mutableSetOf(cover).apply { addAll(result.items) }.toList()
        } else {
            // Pages after the first come back as the store gives them, with no cover handling and
            // no duplicate removal.
            result.items
        }
    }

    /**
     * Only Photo items change currentPhoto, so any other clicked item is ignored.
     */
    fun onItemClicked(item: Any?) {
        if (item is Photo) {
            currentPhoto.value = item
        }
    }

    /**
     * The flow starts with false, becomes true with the first non-empty list and then stays true.
     * For emitted lists [], [a], [] the output is false, true.
     */
    @Suppress("UNCHECKED_CAST")
    val hasPhotos: Flow<Boolean> = pagedItems
        .scan(false) { hasPhotos, photos -> hasPhotos || photos.isNotEmpty() }
        .distinctUntilChanged()

    /**
     * The flow has no replay or buffer, so a value emitted while nothing collects is dropped.
     */
    val events = MutableSharedFlow<Unit>()

    companion object
}
