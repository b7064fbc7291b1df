/*
 * Turns a favorites state into the flat row list for a recipe list: an optional banner header, an
 * optional title, each recipe wrapped with its index, then one closing row. Subclasses pick the
 * optional rows through the abstract flags, and the state picks whether the closing row shows
 * progress or padding.
 */
package app.favorites

import app.list.base.ListContainer
import app.list.base.ListViewModel
import app.recipe.list.RecipeItem.RecipeItemListener
import com.enki.Enki750g.R.id as ViewTypeIds
import com.gardenor.food.model.AbstractRecipe
import app.favorite.FavoritesState

abstract class AbstractRecipeListBuilder : ListViewModel<AbstractRecipe>(), RecipeItemListener {

    companion object {

        /**
         * A Recipes state with no items counts as empty, the same as Empty.
         */
        fun isFavoritesEmpty(favorites: FavoritesState): Boolean = when (favorites) {
            is FavoritesState.Empty -> true
            is FavoritesState.Recipes -> favorites.items.isEmpty()
        }
    }

    abstract fun hasBannerHeader(): Boolean

    abstract fun hasTitle(): Boolean

    fun buildItems(favorites: FavoritesState): ArrayList<ListContainer<*>> =
        ArrayList<ListContainer<*>>().apply {
            if (hasBannerHeader()) {
                add(ListContainer(null, type = ViewTypeIds.el_banner_header_view_type))
            }

            if (hasTitle()) {
                add(ListContainer(null, type = ViewTypeIds.title_view_type))
            }

            // Recipes are added here as a side effect. For example, two recipes with both flags on
            // give banner, title, recipe 0, recipe 1 and padding, which makes five rows.
            val viewTypeId = when (favorites) {
                is FavoritesState.Empty -> {
                    ViewTypeIds.el_progress_view_type
                }
                is FavoritesState.Recipes -> {
                    favorites.items.forEachIndexed { index, item ->
                        add(ListContainer(item, index))
                    }
                    ViewTypeIds.el_padding_view_type
                }
            }

            this += ListContainer(null, type = viewTypeId)
        }
}
