/*
 * Keeps an analytics user property in step with the user's cookies-purpose consent: consent update
 * and removal callbacks re-read the Didomi user status and record Consent or Dissent, while the
 * ready, show and notice-hidden callbacks do nothing.
 */
package consent

import analytics.Analytics
import android.content.Context
import app.consent.ConsentListener
import io.didomi.sdk.Didomi

internal object ConsentAnalyticsListener : ConsentListener {
    override fun onReady(context: Context?, didomi: Didomi) { }

    override fun onShow(context: Context?, didomi: Didomi) { }

    override fun onNoticeHidden(context: Context?, didomi: Didomi) { }

    override fun onConsentUpdated(
        context: Context?,
        didomi: Didomi,
        type: String?,
        dateString: String?
    ) {
        logCookiesPurpose(didomi)
    }

    override fun onConsentRemoved(
        context: Context?,
        didomi: Didomi,
        type: String?,
        dateString: String?
    ) {
        logCookiesPurpose(didomi)
    }

    private fun logCookiesPurpose(didomi: Didomi) {
        // Tests whether the purpose id is in the set of purposes the user has enabled consent for;
        // if it is absent, the property becomes Dissent.
        val hasCookiesConsent = "cookies" in didomi.getUserStatus().purposes.consent.enabled
        Analytics.userProperty("consent_Googlepurpose", if (hasCookiesConsent) "Consent" else "Dissent")
    }
}
