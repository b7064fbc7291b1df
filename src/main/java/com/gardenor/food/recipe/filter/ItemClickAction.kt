/*
 * Item-click callback that opens the recipe display screen for the clicked item, launched from the
 * filtered sub-list activity.
 */
package com.gardenor.food.recipe.filter

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity

class ItemClickAction(private val activity: FilteredSubListActivity) : (ItemInfo<AbstractRecipe>) -> Unit {
    override fun invoke(itemInfo: ItemInfo<AbstractRecipe>) {
        BaseRecipeDisplayActivity.startActivityFor(activity, itemInfo)
    }
}
