/*
 * Passes Didomi consent updates on to the Inneractive ad SDK, and the other consent callbacks do
 * nothing.
 */
package app.consent

import android.content.Context
import com.fyber.inneractive.sdk.external.InneractiveAdManager
import io.didomi.sdk.Didomi

object GdprConsentListener : ConsentListener {
    override fun onReady(context: Context?, didomi: Didomi) = Unit

    override fun onShow(context: Context?, didomi: Didomi) = Unit

    override fun onNoticeHidden(context: Context?, didomi: Didomi) = Unit

    override fun onConsentUpdated(
        context: Context?,
        didomi: Didomi,
        addedPurposes: String?,
        addedVendors: String?,
    ) {
        // The addedPurposes string goes to the SDK unchanged on every update, null included, and
        // the vendor list is not consulted.
        InneractiveAdManager.setGdprConsentString(addedPurposes)
    }

    override fun onConsentRemoved(
        context: Context?,
        didomi: Didomi,
        removedPurposes: String?,
        removedVendors: String?,
    ) = Unit
}
