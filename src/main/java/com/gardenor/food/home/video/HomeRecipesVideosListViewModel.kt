/*
 * Holds the video-recipe list screen. It loads pages from a paged store keyed by today's date and
 * page number, and adds a banner header and a title row above the recipes. Native ads are spaced
 * by a column-based placement. A loading flag, raised only while forceRefresh runs, drives the
 * header and content visibility flows.
 */
package com.gardenor.food.home.video

import ads.AdArgs
import ads.AdConfig
import analytics.Analytics
import android.content.Context
import android.view.View
import callback.AdAdapter
import com.enki.Enki750g.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpAdProvider
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.PagedRequestKey
import com.gardenor.food.store.SearchRecipesVideosKey
import com.gardenor.food.tagging.source.RecipeSource
import app.adapters.emitInViewModel
import app.favorite.FavoriteManager
import androidx.lifecycle.viewModelScope
import app.util2.SharedUtils
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import app.home.recipes.HomeRecipesBaseListViewModel
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.list.base.ListContainer
import app.paging.PagedStore
import predicates.AdPlacement
import premium.PremiumAdHelper
import app.recipe.list.ListRecipeItem

class HomeRecipesVideosListViewModel(
  context: Context,
  val store: PagedStore<SearchRecipesVideosKey, LightRecipe>,
  favoriteManager: FavoriteManager,
  adManager: AdManager,
  val pagingSource: DfpAdProvider,
  premiumAdHelper: PremiumAdHelper,
) : HomeRecipesBaseListViewModel(context, favoriteManager, pagingSource, premiumAdHelper, adManager), ListRecipeItem.ListRecipeItemListener {

  /**
   * Kept for reading the column count and the layout direction when ads are placed.
   */
  private val resources = context.resources

  private val recipeSource = RecipeSource.VIDEOS

  /**
   * While true the header is shown and the content is hidden, since the two flows below are always
   * opposites.
   */
  private val loading = MutableStateFlow(false)
  /**
   * Eager sharing with the current value as the seed lets a collector read a value at once, before
   * any refresh starts.
   */
  val headerState: StateFlow<Boolean> = loading.map { it }.stateIn(viewModelScope, SharingStarted.Eagerly, loading.value)
  val contentState: StateFlow<Boolean> = loading.map { !it }.stateIn(viewModelScope, SharingStarted.Eagerly, !loading.value)

  // The title view type followed by the parent's own types
  private val spreadTypes = intArrayOf(
    R.id.top_recipe_title_view_type,
    *super.getNoViewTypes(),
  )

  /**
   * A fresh load calls freshPage and other loads call getPage; both build the key from the current
   * today, so a refresh after midnight asks for the new day's pages.
   */
  override suspend fun loadPage(fresh: Boolean, pageNumber: Int): List<LightRecipe> {
    val page = if (fresh) {
      store.freshPage(SearchRecipesVideosKey(today, pageNumber))
    } else {
      store.getPage(SearchRecipesVideosKey(today, pageNumber))
    }

    return page.items
  }

  override fun getAdPlacement(): AdPlacement {
    // The ad interval is three rows of columns; for example, with videos_columns set to 2 it gives
    // 6.
    return AdPlacement(resources.getInteger(R.integer.videos_columns) * 3)
  }

  /**
   * The flag is raised before today is reset, and the finally block lowers it even when the parent
   * refresh throws or is cancelled.
   */
  override suspend fun forceRefresh() {
    loading.value = true
    try {
      today = LocalDate.now()
      super.forceRefresh()
    } finally {
      loading.value = false
    }
  }

  override fun getNativeLoader(): AdAdapter<*, *> = pagingSource
  override fun getRecipeSource(): RecipeSource = recipeSource

  /**
   * Every argument is ignored, so these same two header rows come back for any data, including an
   * empty list.
   */
  override fun getExtraItems(data: List<LightRecipe>, forcing: Boolean, isLoadingVisible: Throwable?): Sequence<ListContainer<*>> {
    return sequenceOf(
      ListContainer(null, type = R.id.el_banner_header_view_type),
      ListContainer(null, type = R.id.top_recipe_title_view_type),
    )
  }

  /**
   * Returns the title view type together with the parent's own types.
   */
  override fun getNoViewTypes(): IntArray {
    return spreadTypes
  }

  /**
   * The item is ignored, and the same event is sent for every call.
   */
  override fun trackVideosScreen(item: Any?) {
    Analytics().event("Videos").send()
  }

  override fun getBannerRequest(): AdConfig = adManager.loadBanner(AdManager.Placement.VIDEO_TOP)
  /**
   * This key passes 10 as its third argument, while loadPage builds its keys with only the date
   * and page.
   */
  override fun createRequestKey(date: LocalDate, pageNumber: Int): PagedRequestKey = SearchRecipesVideosKey(date, pageNumber, 10)
  /**
   * Only the index equal to SharedUtils.previousIndex gets the first-video placement, and every
   * other index gets the repeating one. The AdChoices icon goes top-left in right-to-left layouts
   * and top-right otherwise.
   */
  override fun createNativeAdView(index: Int): AdArgs? {
    val predicate = getAdPlacement()
    val previous = SharedUtils.previousIndex(predicate)
    return adManager.createAdRequest(if (index == previous) {
      AdManager.Placement.VIDEO_REPEATING_FIRST
    } else {
      AdManager.Placement.VIDEO_REPEATING_OTHER
    }, true, position = if (resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) NativeAdOptions.ADCHOICES_TOP_LEFT else NativeAdOptions.ADCHOICES_TOP_RIGHT)
  }

  /**
   * Emits the recipe with this screen's source and a null third value.
   */
  override fun onRemoveClicked(recipe: AbstractRecipe) {
    singleItems.emitInViewModel(this, ItemInfo.Single.Item(recipe, recipeSource, null))
  }
}
