package com.gardenor.food.settings

import androidx.annotation.StringRes

/**
 * Divider and Footer are singletons since they carry no data.
 */
sealed interface SettingsItem {

    /**
     * An item displaying a setting.
     */
    data class Item(val setting: SettingItem) : SettingsItem

    /**
     * An item displaying a section header.
     */
    data class HeaderItem(@StringRes val titleResId: Int) : SettingsItem

    /**
     * A divider item.
     */
    object DividerItem : SettingsItem

    /**
     * A footer item.
     */
    object FooterItem : SettingsItem
}
