package com.gardenor.food.util

import java.util.Locale

/**
 * The app's one locale: its texts, dates and numbers are French, whatever the device's setting.
 */
object LocaleConstants {
    @JvmField
    val LOCALE: Locale = Locale.FRANCE

    @JvmField
    val DEFAULT_LOCALE: Locale = LOCALE

    @JvmField
    val DEFAULT: Locale = LOCALE

    @JvmField
    val locale: Locale = LOCALE

    /** The language tags that AppCompatDelegate sets as the application locales. */
    @JvmField
    val locales: String = LOCALE.toLanguageTag()
}
