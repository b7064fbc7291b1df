/*
 * Suspend function object that shows an interstitial only after enough ad requests and a ready
 * loader, then processes the ad's events in the view model's scope. It may suspend until the
 * loader emits, and it returns early on any failed check.
 */
package ads.list

import androidx.lifecycle.viewModelScope
import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import com.gardenor.food.ads.AdManager
import com.gardenor.food.base.BaseActivity
import com.gardenor.food.base.BaseViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class TryShowInterstitialCoroutine(private val activity: BaseActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val interstitialLoader: EasyInterstitialLoader<*> = activity.splashInterstitialManager.get()
            .loader

        // With capping set to 3, a requestCount of 2 returns here, while 3 goes on.
        if (AdManager.requestCount < activity.adManager.appProfileManager.profile.value.interstitialScreensCapping) {
            return
        }

        // first() suspends until the loader's events emit, then uses only that first value; false
        // skips the ad.
        if (!interstitialLoader.events.first()) {
            return
        }

        // show
        val viewModel: BaseViewModel = activity.baseViewModel
        // A null from show returns here, leaving any running job untouched.
        val events = interstitialLoader.show(activity) ?: return

        // collect the ad's events in the view model's scope, replacing any previous collection
        viewModel.job?.cancel()
        // Launched in viewModelScope, so processing keeps running after this call and ends when
        // the view model is cleared.
        viewModel.job = viewModel.viewModelScope.launch { InterstitialEventsProcessor(viewModel, events).process(this) }
    }

}
