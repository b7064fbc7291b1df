package com.gardenor.food.settings

/**
 * Resolves the label of a resource.
 */
class OptionLabelResolver(val model: SettingsViewModel) : (SettingResource.DistantResource) -> String {
    override operator fun invoke(option: SettingResource.DistantResource): String {
        // Expects a nonzero resId; getString throws NotFoundException for an unknown id.
        return model.resources.getString(option.resId)
    }
}
