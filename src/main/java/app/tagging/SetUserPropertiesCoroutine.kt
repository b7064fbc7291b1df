package app.tagging

import analytics.Analytics
import com.gardenor.food.tagging.TaggingManager
import datastore.readValue
import premium.PremiumManager
import premium.getPrefs3

suspend fun  TaggingManager.setUserPropertiesCoroutine() {
    Analytics.userProperty("New_app_2021", "New_App")
    Analytics.userProperty("Notifications", if (notifier.isEnabled()) "auth_notifications_on" else "auth_notifications_off")

    // Reads the stored premium flag, which is false when nothing has been saved yet.
    val isPremium = premiumManager.get().context.getPrefs3().readValue(PremiumManager.IS_PREMIUM_KEY, false)
    Analytics.userProperty("Premium_user", if (isPremium) "Yes" else "No")

    authManager.get().syncUser()
}
