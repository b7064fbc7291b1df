/*
 * Holds the article URL from saved state and turns tapped links into activity intents. handleUrl
 * resolves a link as an internal path. Only a recipe path whose deeplink targets an activity emits
 * its intent on intents, which the activity collects and starts.
 */
package com.gardenor.food.article

import android.content.Intent
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.gardenor.food.deeplink.DeeplinkTarget
import com.gardenor.food.path.PathManager
import com.gardenor.food.path.PathSource
import com.gardenor.food.path.PathType
import com.gardenor.food.savedstate.HandleUtils
import com.gardenor.food.util.FlowUtils
import kotlinx.coroutines.flow.MutableSharedFlow

class ArticleViewModel(
    private val pathManager: PathManager,
    handle: SavedStateHandle
) : ViewModel() {
    /**
     * Read once, at construction, from the saved-state key "url".
     */
    val url: String = HandleUtils.getRequired<String>(handle, "url")
    /**
     * No replay or buffer is configured, so an intent emitted while nothing collects is not kept
     * for a later collector.
     */
    val intents = MutableSharedFlow<Intent>()

    fun handleUrl(uri: Uri): Boolean = with(pathManager.resolve(uri, PathSource.INTERNAL)) {
        if (this?.type == PathType.RECIPE) {
            (this?.deeplink?.target as? DeeplinkTarget.Activity)?.also {
                FlowUtils.emitIn(intents, this@ArticleViewModel, it.intent)
            }
        }
        // Always true, so every link counts as handled, whether it matched or not.
        true
    }

    companion object
}
