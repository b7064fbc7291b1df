package com.gardenor.food.recipe.filter

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity

/**
 * Opens the recipe screen for the clicked item from this activity.
 */
class ItemClickAction(private val activity: FilteredSubListActivity) : (ItemInfo) -> Unit {
    override fun invoke(itemInfo: ItemInfo) {
        BaseRecipeDisplayActivity.startActivityFor(activity, itemInfo)
    }
}
