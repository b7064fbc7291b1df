/*
 * Callback that opens the recipe display screen from the tag list activity, passing on the
 * ItemInfo.Multiple it receives.
 */
package com.gardenor.food.tag

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity

class OpenRecipeInfoAction(private val activity: TagRecipesListActivity) : (ItemInfo.Multiple<AbstractRecipe>) -> Unit {
    override fun invoke(info: ItemInfo.Multiple<AbstractRecipe>) {
        BaseRecipeDisplayActivity.startActivityFor(activity, info)
    }
}
