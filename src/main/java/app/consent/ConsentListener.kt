package app.consent

import android.content.Context
import io.didomi.sdk.Didomi

/**
 * A module told of the consent platform's state: when it is ready, when the notice shows or is
 * hidden, and each time the user's choices change (with the IAB consent string and purpose
 * consents).
 */
interface ConsentListener {
    fun onReady(context: Context?, didomi: Didomi)

    fun onShow(context: Context?, didomi: Didomi)

    fun onNoticeHidden(context: Context?, didomi: Didomi)

    fun onConsentUpdated(context: Context?, didomi: Didomi, addedPurposes: String?, addedVendors: String?)

    fun onConsentRemoved(context: Context?, didomi: Didomi, removedPurposes: String?, removedVendors: String?)
}
