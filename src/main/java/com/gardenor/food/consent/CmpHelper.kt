/*
 * Builds the consent setup for the Didomi SDK: the API key read from resources, the listeners
 * notified of consent, and a consent analytics event. tagConsent reads the user's Didomi status
 * and sends "Full_Consent", "Full_Dissent" or nothing. The listener list is fixed at construction.
 */
package com.gardenor.food.consent

import android.content.Context
import analytics.Analytics
import consent3.ConsentTagger
import com.enki.Enki750g.R
import app.consent.BatchConsentListener
import app.consent.ConsentListener
import app.consent.GdprConsentListener
import app.consent.PrebidConsentListener
import logcat.asLog
import io.didomi.sdk.Didomi
import io.didomi.sdk.exceptions.DidomiNotReadyException
import logcat.LogPriority
import logcat.logcat
import consent.ConsentAnalyticsListener
import tracking.TrackingConsentListener

class CmpHelper(context: Context) : ConsentTagger() {
    override val googleAnalyticsTagAction: String? = null

    override val didomiApiKey: String = context.getString(R.string.didomi_api_key)

    override fun tagConsent(didomi: Didomi) {
        try {
            // Not throwing a NotReady exception means we can get the user status and the consents
            val userStatus = didomi.userStatus

            // True only when both the purpose and the vendor disabled lists are empty.
            val noEnabledPurpose = userStatus.purposes.consent.disabled.isEmpty()
                    && userStatus.vendors.consent.disabled.isEmpty()

            // Full_Consent is tested first, so it wins even if the enabled list is also empty. A
            // mix of enabled and disabled purposes returns without sending an event.
            when {
                noEnabledPurpose -> "Full_Consent"
                userStatus.purposes.consent.enabled.isEmpty() -> "Full_Dissent"
                else -> return
            }.let { action ->
                Analytics.event(action).send()
            }
        } catch (e: DidomiNotReadyException) {
            // When the SDK is not ready, no event is sent and a warning is logged instead.
            logcat(LogPriority.WARN) {
                val message = "Unable to tag consent"
                if (message.isNotBlank()) "$message : ${e.asLog()}" else e.asLog()
            }
        }
    }


    override val modules: List<ConsentListener> = mutableListOf<ConsentListener>(
        PrebidConsentListener,
        BatchConsentListener,
        TrackingConsentListener,
        ConsentAnalyticsListener
    ).apply {
        // GdprConsentListener is appended after the four fixed listeners only when the fyber app
        // id resource is non-blank.
        if (context.getString(R.string.fyber_app_id).isNotBlank()) {
            add(GdprConsentListener)
        }
    }
}
