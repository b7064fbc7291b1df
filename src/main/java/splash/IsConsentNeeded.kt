/*
 * Returns true only when the stored consent status is YES.
 */
package splash

import com.gardenor.food.splash.SplashViewModel
import consent.ConsentGate

internal suspend fun isConsentNeeded(viewModel: SplashViewModel) =
    viewModel.userConsentManager.getConsentStatus() == ConsentGate.ConsentStatus.YES
