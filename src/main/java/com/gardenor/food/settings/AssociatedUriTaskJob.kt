/*
 * Runs Settings.resolveAssociatedUri with the stored context and setting, and returns its nullable
 * result.
 */
package com.gardenor.food.settings

import android.content.Context

internal class AssociatedUriTaskJob(
        private val context: Context,
        private val setting: Settings
) {

    suspend fun execute(): UriSource? {
        return Settings.resolveAssociatedUri(context, setting)
    }
}
