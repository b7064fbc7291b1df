package com.gardenor.food.settings

import androidx.annotation.StringRes

/**
 * Divider and Footer are singletons since they carry no data.
 */
sealed interface SettingsItem {

    /**
     * An item displaying a setting.
     */
    data class Item(val setting: Settings) : SettingsItem

    /**
     * An item displaying a section header.
     */
    data class Header(@StringRes val titleResId: Int) : SettingsItem

    /**
     * A divider item.
     */
    object Divider : SettingsItem

    /**
     * A footer item.
     */
    object Footer : SettingsItem
}
