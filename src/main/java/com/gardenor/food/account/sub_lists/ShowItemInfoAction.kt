/*
 * Callback for the published-recipes list that opens the recipe display screen for the chosen item
 * set, using the sub-list activity as launching context.
 */
package com.gardenor.food.account.sub_lists

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity

class ShowItemInfoAction(private val activity: AccountSubListActivity) : (ItemInfo.Multiple<AbstractRecipe>) -> Unit {
	override fun invoke(info: ItemInfo.Multiple<AbstractRecipe>) {
		BaseRecipeDisplayActivity.startActivityFor(activity, info)
	}
}
