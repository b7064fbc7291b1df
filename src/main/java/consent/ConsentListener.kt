/*
 * Saves the consent user ID through one shared ConsentPreferences instance when consent changes or
 * is restored. The ready and error callbacks do nothing.
 */
package consent

import android.content.Context
import app.consent.ConsentCallbacks
import io.didomi.sdk.Didomi
import prefs.ConsentPreferences

object ConsentListener : ConsentCallbacks {
    private val consentPreferences = ConsentPreferences()

    override fun onReady(context: Context?, didomi: Didomi) {}

    override fun onError(context: Context?, didomi: Didomi) {}

    override fun onConsentChanged(context: Context?, didomi: Didomi, userId: String?, userStatus: String?) {
        consentPreferences.storeConsent(context, userId)
    }

    /**
     * A restored consent is stored the same way as a change, so both paths leave the same saved
     * user ID.
     */
    override fun onConsentRestored(context: Context?, didomi: Didomi, userId: String?, userStatus: String?) {
        consentPreferences.storeConsent(context, userId)
    }
}
