/*
 * Configures and starts the Prebid Mobile SDK at app startup through androidx.startup, only when a
 * boolean resource enables it and the account id resource is not blank. A stored GDPR value is
 * normalised first, then account, host and timeout are set before the SDK is initialised.
 */
package com.gardenor.core.ads.prebid

import android.content.Context
import com.enki.Enki750g.R
import ads.prebid.PrebidInitCallbackDispatcher
import androidx.preference.PreferenceManager
import androidx.startup.Initializer
import org.prebid.mobile.Host
import org.prebid.mobile.PrebidMobile

class PrebidInitializer : Initializer<Unit> {

  override fun create(context: Context) {
    if (context.resources.getBoolean(R.bool.core_ads_prebid_enable)) {
      val accountId = context.getString(R.string.core_ads_prebid_account_id)
      if (accountId.isNotBlank()) {
        // A GDPR flag stored as a boolean is rewritten as "1" or "0"
        PreferenceManager.getDefaultSharedPreferences(context).run {
          if (contains("Prebid_GDPR")) {
            try {
              // This only probes the type: getString throws ClassCastException when the stored
              // value is a boolean, and the returned string is not used.
              getString("Prebid_GDPR", null)
            } catch (e: ClassCastException) {
              getBoolean("Prebid_GDPR", false).let {
                edit().putString("Prebid_GDPR", if (it) "1" else "0").apply()
              }
            }
          }
        }
        PrebidMobile.setPrebidServerAccountId(accountId)
        PrebidMobile.setPrebidServerHost(Host.RUBICON)
        PrebidMobile.setTimeoutMillis(context.resources.getInteger(R.integer.core_ads_prebid_timeout))

        PrebidMobile.initializeSdk(context, PrebidInitCallbackDispatcher())
      }
    }
  }

  override fun dependencies(): List<Class<out Initializer<*>>> = emptyList()

  companion object {

    @JvmField
    val instances = ArrayList<Any>()
  }
}
