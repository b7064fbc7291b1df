package app.favorite2

import app.favorite.FavoritesState as Favorites
import org.eclipse.collections.api.set.primitive.LongSet
import com.gardenor.food.favorite.list.FavoriteListViewModel
import com.gardenor.food.model.RecipeService

/**
 * Combine step of [FavoriteListViewModel]'s getRecipesByService.
 *
 * Gives every recipe whose service is not in [FavoriteListViewModel.favoritesTypes] a
 * [RecipeService.Some] service, then keeps the recipes of [service] whose id is not in
 * the given set.
 */
class FavoriteRecipesCombiner(
    private val viewModel: FavoriteListViewModel,
    private val service: RecipeService
) {
    suspend fun combine(favorites: Favorites, importing: LongSet): Favorites {
        val recipes = (favorites as? Favorites.Recipes)?.items.orEmpty()
        // Recipes whose library is not one of the view model's favorite types count as outside
        // recipes.
        val outsideRecipes = recipes.filter {
            !viewModel.favoritesTypes.contains(it.service)
        }
        // This must run before the filter below, so rewritten recipes can match a service equal to
        // Some(foreignTaxonomy); the recipe objects themselves change, not copies.
        outsideRecipes.forEach { it.service = RecipeService.Some(viewModel.otherSectionTitle) }
        return when (favorites) {
            is Favorites.Empty -> Favorites.Empty
            is Favorites.Recipes -> Favorites.Recipes(recipes.filter { item ->
                !importing.contains(item.id) && item.service == service
            })
        }
    }
}
