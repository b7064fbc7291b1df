/*
 * Resolves a setting's associated URI in a coroutine by starting AssociatedUriTaskJob inside the
 * caller's scope.
 */
package com.gardenor.food.settings

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/**
 * Asynchronously resolves a setting's URI.
 */
class AssociatedUriTask(
        private val context: Context,
        private val setting: Settings
) {

    /**
     * Each call starts a new resolution, and awaiting the Deferred rethrows any failure.
     */
    fun start(scope: CoroutineScope): Deferred<UriSource?> = scope.async {
        AssociatedUriTaskJob(context, setting).execute()
    }
}
