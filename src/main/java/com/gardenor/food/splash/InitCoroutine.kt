/*
 * Runs the splash startup sequence: it starts the startup flow in parallel, checks consent under a
 * timeout, then decides whether to wait for an interstitial. Any consent error, needed consent, a
 * skip-ads deeplink or premium, an exhausted time budget, or fewer prior ad requests than the
 * capping value ends it by navigating home. Otherwise it waits up to the remaining budget for a
 * loaded-ad signal and emits a navigation event only if one arrives.
 */
package com.gardenor.food.splash

import android.os.SystemClock
import com.gardenor.food.ads.AdManager
import app.adapters.emitUnit
import app.adapters.timeoutProducer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

/**
 * Startup coroutine of the splash screen.
 *
 * Flow: startup flow (parallel) → consent check under a timeout → interstitial load,
 * waiting for the ad no longer than the configured delay.
 *
 * Called via `viewModel.init()`.
 */
internal suspend fun CoroutineScope.initCoroutine(vm: SplashViewModel) {
    val hasSkipAdsDeeplink = vm.deeplink?.skipAds == true
    val shouldLoadAds = !hasSkipAdsDeeplink && !vm.premiumManager.isPremium()

    // The job is kept in vm.pendingJob and runs alongside the consent check below.
    vm.pendingJob = launch { vm.startupFlow() }

    val needsConsent = try {
        withTimeout(SplashViewModel.timeout) {
            vm.isConsentNeeded()
        }
    } catch (e: Exception) {
        // A timeout is also an Exception here, so it likewise skips consent and ads.
        vm.goHome()
        return
    }
    if (needsConsent) {
        vm.workWatcher.hold()
        vm.consentEvents.emitUnit()
        vm.userConsentManager.fetchConfig()
        vm.goToHome(SplashViewModel.NextStep.AFTER_CONSENT)
        return
    }

    if (!shouldLoadAds) {
        vm.goHome()
        return
    }

    launch { vm.interstitialLoader.load() }

    // The budget counts from vm.startTime, so with a 5000 ms limit and 1200 ms already elapsed,
    // 3800 ms remain; a negative value means the budget is already spent.
    val timeoutMs = (vm.appProfileManager.profile.value.splashInterTimeout.toMillis()) -
            (SystemClock.elapsedRealtime() - vm.startTime)
    val requestThreshold = vm.appProfileManager.profile.value.interstitialScreensCapping
    val totalAdRequests = AdManager.requestCount

    if (timeoutMs < 0 || totalAdRequests < requestThreshold) {
        vm.goToHome(SplashViewModel.NextStep.NORMAL)
        return
    }

    // Only a successful load (true) counts; a failure or timeout yields false.
    val adLoadedSignal = vm.interstitialLoader.getAdFlow().filter { it }
    val scope = CoroutineScope(Dispatchers.Default)
    val didLoadAdInTime = channelFlow<Boolean> {
        timeoutProducer(scope, adLoadedSignal, timeoutMs)
    }.catch { emit(false) }.first()

    if (didLoadAdInTime) {
        vm.navigationEvents.emitUnit()
    } else {
        vm.goHome()
    }
}
