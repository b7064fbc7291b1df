/*
 * Holds the page address from saved state and turns link URIs into navigation targets:
 * openDeeplink resolves a URI as an internal deeplink and emits it on deeplinkTargets for the
 * activity to open.
 */
package com.gardenor.food.web

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.util.AppUtils.getRequired
import app.deeplink.DeeplinkType
import app.adapters.emitInViewModel
import kotlinx.coroutines.flow.MutableSharedFlow

class WebContentViewModel(
        private val pathManager: DeeplinkResolver,
        handle: SavedStateHandle,
) : ViewModel() {
    val url: String = handle.getRequired("url")
    val deeplinkTargets = MutableSharedFlow<DeeplinkTarget>()

    fun openDeeplink(
            url: Uri,
    ) {
        val deeplink = pathManager.resolve(url, DeeplinkType.INTERNAL)?.deeplink?.target
        // Links that don't resolve, and HomeTab targets, are dropped, so tapping them does
        // nothing.
        if (deeplink != null && deeplink !is DeeplinkTarget.HomeTab) {
            deeplinkTargets.emitInViewModel(this, deeplink)
        }
    }

    companion object
}
