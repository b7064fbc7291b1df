package com.gardenor.core.ads.prebid

import android.content.Context
import com.enki.Enki750g.R
import ads.prebid.PrebidInitCallbackDispatcher
import j5.b_2
import org.prebid.mobile.Host
import org.prebid.mobile.PrebidMobile
import org.prebid.mobile.rendering.sdk.SdkInitializer
import z4.a_2

class PrebidInitializer : b_2<Unit> {

  override fun b(context: Context) {
    // Nothing is set up unless the flag is on and the account id is non-blank; otherwise even the
    // GDPR entry is left untouched.
    if (context.resources.getBoolean(R.bool.core_ads_prebid_enable)) {
      val accountId = context.getString(R.string.core_ads_prebid_account_id)
      if (accountId.isNotBlank()) {
        // A GDPR flag stored as a boolean is rewritten as "1" or "0"
        a_2.a(context).run {
          if (contains("Prebid_GDPR")) {
            // Only the catch rewrites the entry; one that already reads as a string is left as is.
            try {
              getString("Prebid_GDPR", null)
            } catch (e: ClassCastException) {
              getBoolean("Prebid_GDPR", false).let {
                edit().putString("Prebid_GDPR", if (it) "1" else "0").apply()
              }
            }
          }
        }
        PrebidMobile.b = accountId
        PrebidMobile.c = Host.RUBICON
        PrebidMobile.a = context.resources.getInteger(R.integer.core_ads_prebid_timeout)

        // Runs after the account id, host and timeout are assigned.
        SdkInitializer.a(context, PrebidInitCallbackDispatcher())
      }
    }
  }

  override fun a(): List<Class<out b_2<*>>> = emptyList()

  companion object {

    @JvmField
    val instances = ArrayList<Any>()
  }
}
