/*
 * Caches one value per key under the instance's lock. The subclass checks the device configuration
 * at each read, before the base lookup. It empties the cache when a watched part of that
 * configuration differs from the one the values were built under.
 */
package com.gardenor.food.util

import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration

/**
 * Values computed once per key by [creator] (from the context of the first caller) and kept.
 */
open class KeyedCache<K, V>(private val creator: (Context, K) -> V) {
    private val values = HashMap<K, V>()

    /**
     * creator runs inside the lock, so callers for any key wait while it works. getOrPut treats a
     * key mapped to null as missing, so a null result is computed again on the next call.
     */
    @Synchronized
    open operator fun get(context: Context, key: K): V = values.getOrPut(key) { creator(context, key) }

    @Synchronized
    fun clear() = values.clear()
}

/**
 * A [KeyedCache] whose values are computed again once one of the [keys] aspects of the
 * configuration changed since they were.
 */
class ConfigKeyedCache<K, V>(
    private val keys: Array<ConfigChange>,
    creator: (Context, K) -> V,
) : KeyedCache<K, V>(creator) {
    private var configuration: Configuration? = null

    @Synchronized
    override fun get(context: Context, key: K): V {
        val current = context.resources.configuration
        val changes = configuration?.diff(current) ?: 0
        // Example: with keys [FONT_SCALE], a rotation sets only orientation and screen size bits,
        // so the values stay. A font size change sets CONFIG_FONT_SCALE, and everything is
        // rebuilt. The baseline moves only when the cache is cleared, so unwatched changes are
        // still measured against it.
        if (configuration == null || keys.any { changes and it.mask() != 0 }) {
            clear()
            configuration = Configuration(current)
        }
        return super.get(context, key)
    }

    /**
     * Gives, for each aspect, the ActivityInfo bit that Configuration.diff sets when that aspect
     * differs.
     */
    private fun ConfigChange.mask(): Int = when (this) {
        ConfigChange.DENSITY -> ActivityInfo.CONFIG_DENSITY
        ConfigChange.FONT_SCALE -> ActivityInfo.CONFIG_FONT_SCALE
        ConfigChange.KEYBOARD -> ActivityInfo.CONFIG_KEYBOARD
        ConfigChange.KEYBOARD_HIDDEN -> ActivityInfo.CONFIG_KEYBOARD_HIDDEN
        ConfigChange.LAYOUT_DIRECTION -> ActivityInfo.CONFIG_LAYOUT_DIRECTION
        ConfigChange.LOCALE -> ActivityInfo.CONFIG_LOCALE
        ConfigChange.MCC -> ActivityInfo.CONFIG_MCC
        ConfigChange.MNC -> ActivityInfo.CONFIG_MNC
        ConfigChange.NAVIGATION -> ActivityInfo.CONFIG_NAVIGATION
        ConfigChange.ORIENTATION -> ActivityInfo.CONFIG_ORIENTATION
        ConfigChange.SCREEN_LAYOUT -> ActivityInfo.CONFIG_SCREEN_LAYOUT
        ConfigChange.SCREEN_SIZE -> ActivityInfo.CONFIG_SCREEN_SIZE
        ConfigChange.SMALLEST_SCREEN_SIZE -> ActivityInfo.CONFIG_SMALLEST_SCREEN_SIZE
        ConfigChange.TOUCHSCREEN -> ActivityInfo.CONFIG_TOUCHSCREEN
        ConfigChange.UI_MODE -> ActivityInfo.CONFIG_UI_MODE
    }
}
