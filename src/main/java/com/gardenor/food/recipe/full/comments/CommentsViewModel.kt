package com.gardenor.food.recipe.full.comments

import android.content.Context
import androidx.lifecycle.SavedStateHandle
import app.list.base.ListItem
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
import positions.previousIndex
import premium.PremiumAdHelper
import spacing.AdInterval

@HiltViewModel
class CommentsViewModel @Inject constructor(
    @ApplicationContext context: Context,
    stateHandle: SavedStateHandle,
    listSource: DfpAdProvider,
    adManager: AdManager,
    premiumAdHelper: PremiumAdHelper,
    private val commentsStore: PagedStore<CommentsKey, Comment>,
) : BaseAdListViewModel<ListItem, Comment, Any>(context, premiumAdHelper, adManager) {

    override val listSource: AdAdapter<*, *> = listSource

    /**
     * The "info" entry is read once; its recipe id keys every page request.
     */
    private val recipe = stateHandle.getRequired<AbstractRecipe>("info")
    private val recipeId = recipe.id

    override val showHeader: Boolean = true
    override val showAds: Boolean = true
    override val showFooter: Boolean = true
    override val showPlaceholder: Boolean = true
    override val showLoadMore: Boolean = true

    val events = MutableSharedFlow<Long>()

    /**
     * The refresh flag is not passed on; the store is always called with false, keyed by recipe id
     * and page.
     */
    override suspend fun loadPage(refresh: Boolean, page: Int): List<Comment> {
        val key = CommentsKey(recipeId, page)
        val result = commentsStore.loadPage(key, false)
        return result.items.toList()
    }

    /**
     * Only a refresh that did not come from cache reports completion through onRefreshed.
     */
    override fun onPageLoaded(items: List<Comment>, refresh: Boolean, hasMore: Boolean, fromCache: Boolean) {
        if (!fromCache && refresh) {
            onRefreshed()
        }
    }

    override fun topAdConfig(): AdConfig =
        adManager.createAdConfig(AdManager.Placement.HOME_TOP)

    /**
     * The same interval places ad slots and decides which slot counts as the first.
     */
    override fun adInterval() = AdInterval(3)

    /**
     * Only the slot at previousIndex(adInterval()) uses the first-comments placement, every other
     * slot the other one. Values that are not a Recipe send no extra key-values.
     */
    override fun createAdRequest(index: Int): AdArgs =
        adManager.createAdRequest(
            if (index == previousIndex(adInterval())) AdManager.Placement.RECIPE_COMMENTS_FIRST
            else AdManager.Placement.RECIPE_COMMENTS_OTHER,
            true,
            optionalKv = (recipe as? Recipe)?.extra ?: emptyMap(),
        )
}
