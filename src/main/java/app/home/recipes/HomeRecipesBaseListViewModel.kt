package app.home.recipes

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.recipe.list.RecipeItemListener
import app.favorite.FavoriteManager
import app.flow.emitInViewModel
import app.util.viewTypeOf
import app.util2.ViewTypeIdsHolder
import app.util2.viewTypeIdsHolderOf
import ads.list.BaseAdListViewModel
import com.enki.Enki750g.R
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.DfpAdProvider
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.store.PagedRequestKey
import com.gardenor.food.tagging.source.RecipeSource
import premium.PremiumAdHelper
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

abstract class HomeRecipesBaseListViewModel(
  context: Context?,
  val favoriteManager: FavoriteManager,
  val adSource: DfpAdProvider?,
  premiumAdHelper: PremiumAdHelper,
  adManager: AdManager,
) : BaseAdListViewModel(context, premiumAdHelper, adManager), RecipeItemListener,
  HomeRecipesListener {

  /**
   * Fixed when the view model is created and used as the date for every request key built here, so
   * a long-lived screen keeps that day until this is reassigned.
   */
  var today: LocalDate = LocalDate.now()

  final override val showHeader = true
  final override val showFooter = true
  final override val showEmptyState = true
  final override val showRetry = true
  final override val showLoadMore = true

  val isLoading = MutableStateFlow(false)
  val pagedItems2 = MutableSharedFlow<ItemInfo<AbstractRecipe>>()
  val singleItems = MutableSharedFlow<ItemInfo.Single<AbstractRecipe>>()
  val recipeSelected = MutableSharedFlow<AbstractRecipe>()
  val navigationEvents = MutableSharedFlow<Unit>()
  val feedbackEvents = MutableSharedFlow<Unit>()

  final override fun onRemove(item: AbstractRecipe) {
    // The same page number keys the request and fills the item info, so both describe one paging
    // position at the moment of removal.
    val pageNumber = pendingRequests.get()

    val itemInfo = ItemInfo.Multiple.Paged(
      itemId = item.id,
      source = getRecipeSource(),
      requestKey = createRequestKey(today, pageNumber),
      items = loadedItems.snapshot(),
      pageNumber = pageNumber,
      isLoading = loadingState.value,
    )

    pagedItems2.emitInViewModel(this, itemInfo)
  }

  final override fun onClick(item: AbstractRecipe) {
    recipeSelected.emitInViewModel(this, item)
  }

  final override fun buildFooters(
    firstPageItems: List<Any?>,
    isLoadingInitialData: Boolean,
    isLoadingMoreData: Boolean,
    initialDataError: Throwable?
  ): ViewTypeIdsHolder {
    return when {
      // Progress footer while data is loading
      (isLoadingMoreData && initialDataError == null) || isLoadingInitialData -> {
        viewTypeIdsHolderOf(viewTypeOf(R.id.el_progress_view_type))
      }

      else -> super.buildFooters(firstPageItems, false, isLoadingMoreData, initialDataError)
    }
  }

  /**
   * By default this only refreshes; subclasses can override it to fetch differently.
   */
  open suspend fun fetchRecipes() {
    refresh()
  }

  fun startReload() {
    // Runs in viewModelScope, so the reload is cancelled when the view model is cleared.
    viewModelScope.launch {
      fetchRecipes()
    }
  }

  abstract fun getRecipeSource(): RecipeSource

  override fun getNativeLoader() = adSource

  abstract fun createRequestKey(date: LocalDate, pageNumber: Int): PagedRequestKey
}
