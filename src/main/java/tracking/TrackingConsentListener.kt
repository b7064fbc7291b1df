package tracking

import android.content.Context
import app.consent.ConsentListener
import com.google.firebase.analytics.FirebaseAnalytics
import io.didomi.sdk.Didomi

/**
 * Gates analytics on the user's choice: collection runs only while the "cookies" purpose has
 * consent, and is turned off again when it is withdrawn.
 */
object TrackingConsentListener : ConsentListener {
    override fun onReady(context: Context?, didomi: Didomi) = applyConsent(context, didomi)

    override fun onShow(context: Context?, didomi: Didomi) = Unit

    override fun onNoticeHidden(context: Context?, didomi: Didomi) = Unit

    override fun onConsentUpdated(context: Context?, didomi: Didomi, addedPurposes: String?, addedVendors: String?) =
        applyConsent(context, didomi)

    override fun onConsentRemoved(context: Context?, didomi: Didomi, removedPurposes: String?, removedVendors: String?) =
        applyConsent(context, didomi)

    private fun applyConsent(context: Context?, didomi: Didomi) {
        context ?: return
        val granted = "cookies" in didomi.userStatus.purposes.consent.enabled
        FirebaseAnalytics.getInstance(context).setAnalyticsCollectionEnabled(granted)
    }
}
