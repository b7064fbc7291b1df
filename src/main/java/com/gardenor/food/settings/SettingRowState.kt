/*
 * Holds a row's view state: the item's setting, two values read from it once at construction, and
 * an optional listener.
 */
package com.gardenor.food.settings

/**
 * View state of a row.
 */
class SettingRowState(
        item: SettingsItem.Item,
        val listener: SettingClickListener?
) {

    val setting = item.setting
    val titleResId = setting.iconRes

    val kind = setting.textResId

    /**
     * Because the listener may be null, callers must check it before notifying.
     */
    interface SettingClickListener {
        fun onSettingClick(setting: SettingItem)
    }

}
