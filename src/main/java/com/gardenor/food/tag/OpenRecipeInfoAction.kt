package com.gardenor.food.tag

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity

/**
 * Opens the full recipe display for the tapped item, started from this activity.
 */
class OpenRecipeInfoAction(private val activity: TagRecipesListActivity) : (ItemInfo.Multiple) -> Unit {
    override fun invoke(info: ItemInfo.Multiple) {
        BaseRecipeDisplayActivity.startActivityFor(activity, info)
    }
}
