/*
 * Forwards any deeplink target, then any pending Batch message, to their streams.
 */
package app.home.work

import com.batch.android.Batch
import com.gardenor.food.home.HomeViewModel

suspend fun HomeViewModel.checkDeeplink() {
    deeplinkTarget?.let { deeplinks.emit(it) }
    Batch.Messaging.popPendingMessage()?.let { batchMessages.emit(it) }
}
