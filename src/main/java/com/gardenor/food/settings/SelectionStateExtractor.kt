package com.gardenor.food.settings

/**
 * Filters and maps the distant resources of a setting.
 */
object SelectionStateExtractor : (Settings) -> SettingResource.DistantResource? {
    override operator fun invoke(setting: Settings): SettingResource.DistantResource? {
        // Returns null when the icon is not a DistantResource.
        return setting.icon as? SettingResource.DistantResource
    }
}
