package com.gardenor.food.splash

import kotlinx.coroutines.sync.withLock

/**
 * Handles a return to the splash screen.
 *
 * If a navigation step was left pending, it is taken under [SplashViewModel.mutex]
 * and performed.
 *
 * Called via `viewModel.onBackToSplash()`.
 */
internal suspend fun onBackToSplashCoroutine(vm: SplashViewModel) {
    var nextStep: SplashViewModel.NextStep? = null
    // The step is read and cleared under the lock, so it is taken at most once.
    vm.mutex.withLock {
        if (vm.interstitialDone && vm.interstitialRequested) {
            vm.interstitialDone = false
            nextStep = vm.pendingTarget
            vm.pendingTarget = null
        }
    }
    nextStep?.let { vm.goToHome(it) }
}
