/*
 * A predicate that accepts a distant resource only when its resId equals 0.
 */
package com.gardenor.food.settings

object IsDefaultOptionFilter : (SettingResource.DistantResource) -> Boolean {
    override operator fun invoke(option: SettingResource.DistantResource): Boolean {
        return option.resId == 0
    }
}
