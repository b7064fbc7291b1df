/*
 * Shows the favorites of one recipe service, drawing on a shared global favorites view model. The
 * global favorites state and the ids of just-added recipes are merged by FavoriteRecipesCombiner
 * into a StateFlow that lives in the global view model's scope. The empty flag and the built list
 * items both derive from that flow. Removals, clicks and opening the service are passed on to the
 * global view model. register() runs while the filtered state is Empty, and unregister() runs
 * otherwise.
 */
package app.favorites

import androidx.lifecycle.viewModelScope
import app.adapters.emitInViewModel
import app.favorite2.FavoriteRecipesCombiner
import app.favorite.FavoritesState as Favorites
import com.gardenor.food.favorite.list.FavoriteListItem
import com.gardenor.food.favorite.list.FavoriteListViewModel
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.RecipeService
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ContainedServiceFavoritesListViewModel(
    private val globalViewModel: FavoriteListViewModel,
    serviceItem: FavoriteListItem.ServiceItem,
) : AbstractRecipeListBuilder() {
    val service = serviceItem.service
    /**
     * Started eagerly with a synchronously computed initial value, so recipesState.value is usable
     * at once; isEmptyState reads it while initializing.
     */
    private val recipesState = globalViewModel.favoritesState
        .combine(
            flow = globalViewModel.addedRecipeIds,
            transform = FavoriteRecipesCombiner(globalViewModel, service)::combine
        )
        .stateIn(
            scope = globalViewModel.viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = globalViewModel.favoritesState.value.let { favorites ->
                val addedIds = globalViewModel.addedRecipeIds.value
                // Any state other than Recipes yields an empty list here.
                val recipes = (favorites as? Favorites.Recipes)?.items.orEmpty()
                // Recipes whose service is not listed fall back to the default service
                recipes
                    .filter { it.service !in globalViewModel.favoritesTypes }
                    .forEach { it.service = RecipeService.Some(globalViewModel.otherSectionTitle) }
                // Example: recipes 1 and 2 belong to this service and id 2 was just added, giving
                // Recipes([1]). If every recipe is filtered out, the result stays Recipes with an
                // empty list rather than Empty.
                when (favorites) {
                    is Favorites.Empty -> Favorites.Empty
                    is Favorites.Recipes -> Favorites.Recipes(
                        recipes.filter { !addedIds.contains(it.id) && it.service == service }
                    )
                }
            }
        )

    val isEmptyState = recipesState
        .map(::isFavoritesEmpty)
        .stateIn(
            scope = globalViewModel.viewModelScope,
            started = SharingStarted.Eagerly,
            initialValue = isFavoritesEmpty(recipesState.value)
        )

    val serviceIndex = serviceItem.count

    /**
     * distinctUntilChanged drops a rebuilt list equal to the previous one, so state changes that
     * leave this service's rows unchanged emit nothing.
     */
    override val items = recipesState
        .map(::buildItems)
        .distinctUntilChanged()

    override fun onRemove(item: AbstractRecipe) = globalViewModel.onRemove(item)

    override fun onClick(item: AbstractRecipe) = globalViewModel.onClick(item)

    override fun hasBannerHeader() = false

    override fun hasTitle() = false

    fun openService() = globalViewModel.serviceFilterEvents.emitInViewModel(globalViewModel, service)

    init {
        viewModelScope.launch {
            launch {
                recipesState.collect {
                    // Only the Empty state registers; a Recipes state with an empty list
                    // unregisters.
                    if (it is Favorites.Empty) register() else unregister()
                }
            }
        }
    }
}
