/*
 * Exposes a player overlay's banner callbacks as a cold Flow; each collection calls setSources
 * again with a new BannerCallback.
 */
package ads2

import ads.AdConfig
import app.player.ui.PlayerOverlayView
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

fun PlayerOverlayView.loadBanners(vararg configs: AdConfig): Flow<BannerState> = callbackFlow {
    this@loadBanners.setSources(BannerCallback(this), *configs)

    // Suspends until the collector cancels, keeping the channel open; the empty block releases
    // nothing.
    awaitClose {

    }
}
