/*
 * Base view model for home recipe lists built on an ad-aware paged list. It turns item clicks and
 * removals into events on shared flows, shows a progress footer while loading, and takes its
 * native ad loader from the injected provider. Subclasses supply the recipe source and build each
 * page's request key from a date and page number; both go into the paged descriptor emitted on
 * removal. startReload launches fetchRecipes in viewModelScope, which by default forces a refresh.
 */
package app.home.recipes

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.recipe.list.RecipeItem.RecipeItemListener
import app.favorite.FavoriteManager
import app.adapters.emitInViewModel
import app.list.base.ListContainer
import ads.list.BaseAdListViewModel
import com.enki.Enki750g.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpAdProvider
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.store.PagedRequestKey
import com.gardenor.food.tagging.source.RecipeSource
import premium.PremiumAdHelper
import callback.AdAdapter
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

abstract class HomeRecipesBaseListViewModel(
  context: Context,
  val favoriteManager: FavoriteManager,
  val adSource: DfpAdProvider?,
  premiumAdHelper: PremiumAdHelper,
  adManager: AdManager,
) : BaseAdListViewModel<LightRecipe>(context, premiumAdHelper, adManager), RecipeItemListener,
  HomeRecipesListener {

  /**
   * Date passed to createRequestKey; it is set at construction and keeps that day unless
   * reassigned.
   */
  var today: LocalDate = LocalDate.now()

  val showHeader = true
  val showFooter = true
  val showEmptyState = true
  val showRetry = true
  val showLoadMore = true

  val isLoading = MutableStateFlow(false)
  val pagedItems2 = MutableSharedFlow<ItemInfo<AbstractRecipe>>()
  val singleItems = MutableSharedFlow<ItemInfo.Single<AbstractRecipe>>()
  val recipeSelected = MutableSharedFlow<AbstractRecipe>()
  val navigationEvents = MutableSharedFlow<Unit>()
  val feedbackEvents = MutableSharedFlow<Unit>()

  /**
   * Nothing is removed locally. It emits a paged descriptor with the loaded items, a page number
   * read from pendingRequests and whether more data can load. A collector of pagedItems2 can then
   * rebuild the paged state around the removed id.
   */
  final override fun onRemove(item: AbstractRecipe) {
    val pageNumber = pendingRequests.get()

    val itemInfo: ItemInfo<AbstractRecipe> = ItemInfo.Multiple.Paged(
      id = item.id,
      source = getRecipeSource(),
      requestKey = createRequestKey(today, pageNumber),
      loadedData = pagedItems.value,
      lastLoadedPage = pageNumber,
      hasMoreData = loadMoreEnabled.value,
    )

    pagedItems2.emitInViewModel(this, itemInfo)
  }

  final override fun onClick(item: AbstractRecipe) {
    recipeSelected.emitInViewModel(this, item)
  }

  final override fun buildFooters(
    firstPageItems: List<LightRecipe>,
    isLoadingInitialData: Boolean,
    isLoadingMoreData: Boolean,
    initialDataError: Throwable?
  ): Sequence<ListContainer<*>> {
    // Example: loading more with initialDataError set and no initial load falls through to super;
    // in that branch isLoadingInitialData is already false.
    return when {
      // Progress footer while data is loading
      (isLoadingMoreData && initialDataError == null) || isLoadingInitialData -> {
        sequenceOf(ListContainer(null, type = R.id.el_progress_view_type))
      }

      else -> super.buildFooters(firstPageItems, false, isLoadingMoreData, initialDataError)
    }
  }

  open suspend fun fetchRecipes() {
    forceRefresh()
  }

  fun startReload() {
    viewModelScope.launch {
      fetchRecipes()
    }
  }

  abstract fun getRecipeSource(): RecipeSource

  override fun getNativeLoader(): AdAdapter<*, *>? = adSource

  abstract fun createRequestKey(date: LocalDate, pageNumber: Int): PagedRequestKey
}
