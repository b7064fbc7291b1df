/*
 * When a trace exists, records premium and login status on it as Yes or No attributes.
 */
package app.home.work

import com.gardenor.food.home.HomeRecipesListViewModel

suspend fun HomeRecipesListViewModel.startPerformanceTrace() {
    trace?.run {
        putAttribute(
            "Premium",
            if (premiumManager.isPremium()) "Yes" else "No"
        )
        putAttribute("Logged", if (authManager.isLoggedIn()) "Yes" else "No")
    }
}
