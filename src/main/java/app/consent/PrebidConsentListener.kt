/*
 * Copies each Didomi consent update into Prebid's rendering SDK by marking the user as subject to
 * GDPR and forwarding the update strings, while the other callbacks do nothing.
 */
package app.consent

import android.content.Context
import io.didomi.sdk.Didomi
import org.prebid.mobile.rendering.sdk.UserConsentUtils

object PrebidConsentListener : ConsentListener {
    override fun onConsentUpdated(
        context: Context?,
        didomi: Didomi,
        addedPurposes: String?,
        addedVendors: String?,
    ) {
        // The GDPR flag is set to true on every update, before either string is passed, whatever
        // the strings contain.
        UserConsentUtils.tryToSetSubjectToGdpr(true)
        UserConsentUtils.tryToSetGdprConsent(addedPurposes)
        UserConsentUtils.tryToSetPurposeConsents(addedVendors)
    }

    override fun onReady(context: Context?, didomi: Didomi) = Unit

    override fun onShow(context: Context?, didomi: Didomi) = Unit

    override fun onNoticeHidden(context: Context?, didomi: Didomi) = Unit

    override fun onConsentRemoved(
        context: Context?,
        didomi: Didomi,
        removedPurposes: String?,
        removedVendors: String?,
    ) = Unit
}
