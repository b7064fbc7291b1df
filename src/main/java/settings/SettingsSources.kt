/*
 * Gives access to the auth manager and the premium subscription manager.
 */
package settings

import app.auth.AuthManager
import premium.PremiumManager

public interface SettingsSources {
    fun getSessionStore(): AuthManager

    fun getSubscription(): PremiumManager
}
