/*
 * Defines the two kinds of row in the favourites list: a recipe row and a service row that carries
 * a count. A recipe row's identity is the recipe's id, read once at construction, and its equality
 * follows the recipe. A service row is keyed by its service, so it keeps its identity when only
 * its count changes, while equality also compares the count.
 */
package com.gardenor.food.favorite.list

import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.RecipeService
import itemlist.IdentifiableItem
import itemlist.KeyedItem
import itemlist.ListItem

sealed interface FavoriteListItem {

    class RecipeItem(val recipe: AbstractRecipe) : FavoriteListItem, IdentifiableItem {

        // The id is captured once, when the item is created
        private val recipeId = recipe.id

        /**
         * Returns the value read when this item was built, not a fresh read of recipe.id.
         */
        override fun getId() = recipeId

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RecipeItem) return false
            return recipe == other.recipe
        }

        override fun hashCode(): Int = recipe.hashCode()

        override fun toString() = "Recipe(recipe=$recipe)"
    }

    class ServiceItem(val service: RecipeService, val count: Int) : FavoriteListItem, KeyedItem {

        override fun getId(): RecipeService = service

        /**
         * Any KeyedItem with an equal id matches, not just a ServiceItem; two rows for one service
         * with different counts are the same item but not equal.
         */
        override fun isSameItem(other: ListItem): Boolean {
            return other is KeyedItem && getId() == other.getId()
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ServiceItem) return false
            if (service != other.service) return false
            return count == other.count
        }

        override fun hashCode(): Int {
            var result = service.hashCode()
            // Combines the same two fields that equals compares, so equal items hash alike.
            result = 31 * result + count
            return result
        }

        override fun toString(): String {
            return "Service(service=$service, count=$count)"
        }
    }
}
