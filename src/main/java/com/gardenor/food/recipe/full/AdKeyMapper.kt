/*
 * Function object that maps an ad-state map entry to its placement key.
 */
package com.gardenor.food.recipe.full

import com.gardenor.food.ads.AdManager

object AdKeyMapper : (Map.Entry<AdManager.Placement, *>) -> AdManager.Placement {
    override fun invoke(e: Map.Entry<AdManager.Placement, *>): AdManager.Placement {
        return e.key
    }
}
