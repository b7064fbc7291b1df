/*
 * Sets analytics user properties for app version, notification status and premium status, then
 * asks the auth manager to refresh the user; being suspend, it must run from a coroutine.
 */
package app.tagging

import analytics.Analytics
import com.gardenor.food.tagging.TaggingManager
import app.datastore.getOrDefault
import premium.PremiumManager
import premium.PremiumPreferencesKt

suspend fun  TaggingManager.setUserPropertiesCoroutine() {
    Analytics.userProperty("New_app_2021", "New_App")
    Analytics.userProperty("Notifications", if (notifier.isEnabled()) "auth_notifications_on" else "auth_notifications_off")

    // Premium status is read from the premium preferences, with false as the default.
    val isPremium = PremiumPreferencesKt.getPrefs(premiumManager.get().context).getOrDefault(PremiumManager.IS_PREMIUM_KEY, false)
    Analytics.userProperty("Premium_user", if (isPremium) "Yes" else "No")

    authManager.get().refreshUser()
}
