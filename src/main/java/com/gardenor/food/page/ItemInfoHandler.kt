/*
 * Opens the recipe display screen for the tapped item info, using this page's activity as the
 * launching context.
 */
package com.gardenor.food.page

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity

internal class ItemInfoHandler(private val activity: SpecialPageActivity) : (ItemInfo.Multiple<*>) -> Unit {
    override fun invoke(itemInfo: ItemInfo.Multiple<*>) {
        BaseRecipeDisplayActivity.startActivityFor(activity, itemInfo)
    }
}
