package com.gardenor.food.recipe.full.comments

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.paging.PagedStore
import callback.AdAdapter
import ads.AdArgs
import ads.AdConfig
import ads.list.BaseAdListViewModel
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpAdProvider
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Comment
import com.gardenor.food.model.Recipe
import com.gardenor.food.store.CommentsKey
import com.gardenor.food.util.AppUtils.getRequired
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import predicates.AdPlacement
import premium.PremiumAdHelper

@HiltViewModel
class CommentsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    stateHandle: SavedStateHandle,
    private val listSource: DfpAdProvider,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    private val commentsStore: PagedStore<CommentsKey, Comment>,
) : BaseAdListViewModel<Comment>(context, premiumAdHelper, adManager) {

    override fun getNativeLoader(): AdAdapter<*, *> = listSource

    /**
     * The "info" entry is read once; its recipe id keys every page request.
     */
    private val recipe = stateHandle.getRequired<AbstractRecipe>("info")
    private val recipeId = recipe.id

    override fun canLoadMore(): Boolean = true

    override fun isNativeAdsEnabled(): Boolean = true

    val events = MutableSharedFlow<Long>()

    /**
     * The refresh flag is passed on to the store, which is keyed by recipe id and page.
     */
    override suspend fun loadPage(refresh: Boolean, page: Int): List<Comment> {
        // The list counts its pages from 0, the API from 1.
        val key = CommentsKey(recipeId, page + 1)
        val result = commentsStore.loadPage(key, refresh)
        return result.items.toList()
    }

    override fun getBannerRequest(): AdConfig =
        adManager.loadBanner(AdManager.Placement.HOME_TOP)

    /**
     * The same interval places ad slots and decides which slot counts as the first.
     */
    override fun getAdPlacement() = AdPlacement(3)

    /**
     * Only the first slot (index increment - 1) uses the first-comments placement, every other
     * slot the other one. Values that are not a Recipe send no extra key-values.
     */
    override fun createNativeAdView(index: Int): AdArgs? =
        adManager.createAdRequest(
            if (index == getAdPlacement().increment - 1) AdManager.Placement.RECIPE_COMMENTS_FIRST
            else AdManager.Placement.RECIPE_COMMENTS_OTHER,
            true,
            targeting = (recipe as? Recipe)?.ads ?: emptyMap(),
        )
}
