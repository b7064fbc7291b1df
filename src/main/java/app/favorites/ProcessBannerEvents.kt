/*
 * Listens for banner events in a scope the caller supplies and turns each banner click into
 * navigation. The ad manager resolves the click's name and info to a target, which is emitted
 * either as a deeplink or as a view intent for a URI.
 */
package app.favorites

import android.content.Intent
import ads.banner.BannerEvent
import com.gardenor.food.ads.AdTarget
import com.gardenor.food.favorite.list.service.ServiceFavoritesListViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

class ProcessBannerEvents(
    private val viewModel: ServiceFavoritesListViewModel,
    private val bannerFlow: Flow<BannerEvent>,
) {
    operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            bannerFlow.filterIsInstance<BannerEvent.BannerClickEvent>().collect {
                // Targets of any other kind are dropped, and nothing is emitted for them.
                when (val adTarget = viewModel.adManager.resolveDeeplink(it.name, it.info)) {
                    is AdTarget.DeeplinkAdTarget -> viewModel.deeplinkEvents.emit(adTarget.target)
                    is AdTarget.UriAdTarget -> viewModel.intentEvents.emit(Intent(Intent.ACTION_VIEW, adTarget.uri))
                    else -> {}
                }
            }
        }
    }
}
