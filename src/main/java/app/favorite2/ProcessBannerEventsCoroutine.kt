package app.favorite2

import ads.banner.BannerEvent
import com.gardenor.food.ads.AdTarget
import com.gardenor.food.favorite.list.FavoriteListViewModel
import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Coroutine of [FavoriteListViewModel]'s processBannerEvents — banner click handler.
 *
 * Filters [bannerEvents] to [BannerEvent.BannerClickEvent] only, then resolves the
 * deeplink through the ad manager and emits the result to the matching flow.
 */
class ProcessBannerEventsCoroutine(
    private val viewModel: FavoriteListViewModel,
    private val bannerEvents: Flow<BannerEvent>
) {
    fun invoke(coroutineScope: CoroutineScope) {
        // Cold flow; bannerEvents is collected only once the launched coroutine collects it, and
        // non-click events are dropped.
        val filtered = flow {
            bannerEvents.collect { event ->
                if (event is BannerEvent.BannerClickEvent) emit(event)
            }
        }
        // Collection lasts as long as coroutineScope; cancelling that scope stops click handling.
        coroutineScope.launch {
            // Clicks are handled one at a time; the next waits until resolving and emitting
            // return.
            filtered.collect { event ->
                when (val target = viewModel.adManager.resolveDeeplink(event.name, event.info)) {
                    is AdTarget.DeeplinkAdTarget -> viewModel.deeplinkEvents.emit(target.target)
                    is AdTarget.UriAdTarget -> viewModel.intentEvents.emit(Intent(Intent.ACTION_VIEW, target.uri))
                    // A link the ad manager does not resolve opens nothing.
                    null -> Unit
                }
            }
        }
    }
}
