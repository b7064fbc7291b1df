package com.gardenor.food.home.video

import ads.AdArgs
import ads.BannerArgs
import analytics.Analytics
import android.content.Context
import android.view.View
import callback.AdAdapter
import com.enki.Enki750g.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.NativeAdLoader
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.PagedRequestKey
import com.gardenor.food.store.SearchRecipesVideosKey
import com.gardenor.food.tagging.source.RecipeSource
import events.emitInViewModel
import app.favorite.FavoriteManager
import flowutil.mapStateIn
import helpers.previousIndex
import helpers.scopeOf
import helpers.viewTypeItem
import app.home.recipes.HomeRecipesBaseListViewModel
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.list.base.ListContainer
import app.paging.PagedStore
import predicates.SpreadPeriod
import premium.PremiumAdHelper
import app.recipe.list.ListRecipeItem

class HomeRecipesVideosListViewModel(
  context: Context,
  val store: PagedStore<SearchRecipesVideosKey, LightRecipe>,
  favoriteManager: FavoriteManager,
  adManager: AdManager,
  val pagingSource: NativeAdLoader,
  premiumAdHelper: PremiumAdHelper,
) : HomeRecipesBaseListViewModel(context, favoriteManager, pagingSource, premiumAdHelper, adManager), ListRecipeItem.ListRecipeItemListener {

  private val resources = context.resources

  private val recipeSource = RecipeSource.VIDEOS

  private val loading = MutableStateFlow(false)
  /**
   * Both states derive from the single loading flow, so header and content are never shown at the
   * same time.
   */
  val headerState: StateFlow<Boolean> = mapStateIn(scopeOf(this), loading) { it }
  val contentState: StateFlow<Boolean> = mapStateIn(scopeOf(this), loading) { !it }

  // The title view type followed by the parent's own types
  private val spreadTypes = intArrayOf(
    R.id.top_recipe_title_view_type,
    *defaultNoViewTypes,
  )

  /**
   * Pages are keyed by the current today value, which forceRefresh moves to the current date
   * before reloading.
   */
  override suspend fun loadPage(fresh: Boolean, pageNumber: Int): List<LightRecipe> {
    val page = if (fresh) {
      store.freshPage(SearchRecipesVideosKey(today, pageNumber))
    } else {
      store.getPage(SearchRecipesVideosKey(today, pageNumber))
    }

    return page.items
  }

  override fun getAdPlacement(): SpreadPeriod {
    // Ads are spread by three times the column count; with 2 columns the period is 6.
    return SpreadPeriod(resources.getInteger(R.integer.videos_columns) * 3)
  }

  override suspend fun forceRefresh() {
    // The finally block resets loading even when the refresh throws or is cancelled, so the header
    // is never left showing.
    loading.value = true
    try {
      // This must run before the parent refresh so that the reloaded pages use the new date.
      today = LocalDate.now()
      super.forceRefresh()
    } finally {
      loading.value = false
    }
  }

  override fun getNativeLoader(): AdAdapter<*, *> = pagingSource
  override fun getRecipeSource(): RecipeSource = recipeSource

  override fun getExtraItems(data: List<LightRecipe>, forcing: Boolean, isLoadingVisible: Throwable?): Sequence<ListContainer<*>> {
    // The banner header always comes before the title, whatever the data.
    return sequenceOf(
      viewTypeItem(R.id.el_banner_header_view_type),
      viewTypeItem(R.id.top_recipe_title_view_type),
    )
  }

  override fun getNoViewTypes(): IntArray {
    return spreadTypes
  }

  override fun trackVideosScreen(item: Any?) {
    Analytics().event("Videos").send()
  }

  override fun getBannerRequest(): BannerArgs = adManager.createBannerRequest(AdManager.Placement.VIDEO_TOP)
  override fun createRequestKey(date: LocalDate, pageNumber: Int): PagedRequestKey = SearchRecipesVideosKey(date, pageNumber, 10)
  override fun createNativeAdView(index: Int): AdArgs {
    val predicate = getAdPlacement()
    // The ad at the index that previousIndex gives for this period gets the first-slot placement.
    // Every other ad gets the repeating one.
    val previous = previousIndex(predicate)
    return adManager.createAdRequest(if (index == previous) {
      AdManager.Placement.VIDEO_REPEATING_FIRST
    } else {
      AdManager.Placement.VIDEO_REPEATING_OTHER
    }, withTitle = true, isRtl = resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL)
  }

  override fun onRemoveClicked(recipe: AbstractRecipe) {
    singleItems.emitInViewModel(this, ItemInfo.Single.Item(recipe, recipeSource, null))
  }
}
