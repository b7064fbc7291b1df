/*
 * Holds the string resource ID taken from a settings header item.
 */
package com.gardenor.food.settings

import androidx.annotation.StringRes

class SettingsHeader
constructor(header: SettingsItem.HeaderItem) {
    @StringRes
    val headerValue: Int = header.titleResId
}
