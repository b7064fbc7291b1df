package com.gardenor.food.splash

import com.gardenor.core.ads.interstitial.loaders.EasyInterstitialLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow

/**
 * Collects lifecycle events from the interstitial loader [flow].
 *
 * Event mapping:
 * - [EasyInterstitialLoader.AppEvent.OpenedEvent] — ad is shown; holds the WorkWatcher.
 * - [EasyInterstitialLoader.AppEvent.NamedAppEvent] — named ad event.
 *   Forwards its name and info to [SplashViewModel.handleAdResult].
 * - [EasyInterstitialLoader.AppEvent.ClickedEvent] — ad clicked; delegate to
 *   [SplashViewModel.onInterstitialClicked].
 * - [EasyInterstitialLoader.AppEvent.ClosedEvent] — ad closed; delegate to
 *   [SplashViewModel.onInterstitialShown].
 *
 * If [flow] is null we navigate to home immediately.
 *
 * Called via `viewModel.processInterstitialEvents()`.
 */
internal suspend fun CoroutineScope.processInterstitialEventsCoroutine(
    vm: SplashViewModel,
    flow: Flow<EasyInterstitialLoader.AppEvent>?
) {
    // Without an event flow no ad can be shown, so navigation goes straight home.
    if (flow == null) {
        vm.goHome()
    } else {
        // Collecting in a child coroutine lets this function return at once while events keep
        // arriving in this scope.
        launch {
            flow.collect { event ->
                when (event) {
                    is EasyInterstitialLoader.AppEvent.OpenedEvent -> {
                        vm.workWatcher.hold()
                    }
                    is EasyInterstitialLoader.AppEvent.NamedAppEvent -> {
                        vm.handleAdResult(event.name, event.info)
                    }
                    is EasyInterstitialLoader.AppEvent.ClickedEvent -> {
                        vm.onInterstitialClicked()
                    }
                    is EasyInterstitialLoader.AppEvent.ClosedEvent -> {
                        // Every close event passes true to onInterstitialShown.
                        vm.onInterstitialShown(true)
                    }
                }
            }
        }
    }
}
