/*
 * Turns named interstitial ad events into navigation by resolving each NamedAppEvent through the
 * view model's ad manager and emitting the target on the view model's deeplink or intent flow.
 * Each call to process launches a separate collector in the given scope.
 */
package ads.list

import android.content.Intent
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader.AppEvent
import com.gardenor.food.ads.AdTarget
import com.gardenor.food.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.launch

class InterstitialEventsProcessor(
    private val viewModel: BaseViewModel,
    private val events: Flow<AppEvent>
) {
    fun process(scope: CoroutineScope) {
        scope.launch {
            events
                .filterIsInstance<AppEvent.NamedAppEvent>()
                .collect {
                    // URI targets are wrapped in an ACTION_VIEW intent, and any other target kind
                    // falls to the no-op branch.
                    when (val adTarget = viewModel.adManager.get().resolveDeeplink(it.name, it.info)) {
                        is AdTarget.DeeplinkAdTarget -> viewModel.deeplinkFlow.emit(adTarget.target)
                        is AdTarget.UriAdTarget -> viewModel.intentFlow.emit(Intent(Intent.ACTION_VIEW, adTarget.uri))
                        else -> { /* No op */ }
                    }
                }
        }
    }
}
