/*
 * Subclasses supply the Didomi API key, optional notice id, listener modules and an analytics
 * action; tagConsent turns the Didomi user status into a Google Analytics legal event.
 */
package consent3

import android.util.Log
import app.consent.ConsentListener
import com.gardenor.analytics.GoogleAnalyticsUtil
import com.gardenor.analytics.ga.Category
import io.didomi.sdk.Didomi
import io.didomi.sdk.exceptions.DidomiNotReadyException

abstract class ConsentTagger {
  abstract val googleAnalyticsTagAction: String?

  // To override
  abstract val didomiApiKey: String
  abstract val modules: List<ConsentListener>

  open val didomiNoticeId: String? = null

  // Implementation

  open fun tagConsent(didomi: Didomi) {
    // A null action turns consent tagging off.
    val action = googleAnalyticsTagAction ?: return
    try {
      val userStatus = didomi.userStatus
      // Each flag is true when at least one purpose or vendor consent is disabled.
      val purposeConsent = userStatus.purposes.consent.disabled.any()
      val vendorConsent = userStatus.vendors.consent.disabled.any()
      // Full_Consent needs nothing disabled and Full_Dissent needs no enabled purpose, so mixed
      // choices send no event.
      if (!purposeConsent && !vendorConsent) {
        GoogleAnalyticsUtil.gaTag()
          .event(Category.LEGAL, action)
          .label("Full_Consent")
          .tag()
      } else if (!userStatus.purposes.consent.enabled.any()) {
        GoogleAnalyticsUtil.gaTag()
          .event(Category.LEGAL, action)
          .label("Full_Dissent")
          .tag()
      }
    } catch (e: DidomiNotReadyException) {
      // Reading the status fails before Didomi is ready, and that case is only logged.
      Log.w(TAG, "Unable to tag consent", e)
    }
  }

  companion object {
    private const val TAG = "CMPHelper"
  }
}
