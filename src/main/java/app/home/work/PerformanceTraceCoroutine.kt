package app.home.work

import com.gardenor.food.home.HomeRecipesListViewModel
import preferences.readPreference
import premium.PremiumManager
import premium.premiumDataStore

suspend fun HomeRecipesListViewModel.startPerformanceTrace() {
    // Without a trace nothing is recorded; both attributes are stored as "Yes" or "No" strings.
    trace?.run {
        putAttribute(
            "Premium",
            if (readPreference(premiumDataStore(premiumManager.context), PremiumManager.IS_PREMIUM_KEY, false)) "Yes" else "No"
        )
        putAttribute("Logged", if (authManager.isLoggedIn()) "Yes" else "No")
    }
}
