/*
 * Configures the consent helper. It supplies the Didomi API key and the consent modules to
 * register. It also sends a full-consent or full-dissent analytics event based on the value that
 * didomi.g() returns.
 */
package com.gardenor.food.util.cmp

import android.content.Context
import com.enki.Enki750g.R
import core.lib.ads.cmp.helper.AbstractCmpHelper
import core.lib.ads.cmp.module.CmpModule
import core.lib.ads.cmp.module.DefaultCmpModule
import core.lib.ads.cmp.module.FyberCmpModule
import core.lib.ads.cmp.module.OguryCmpModule
import core.lib.ads.cmp.module.SharedCmpModule
import core.lib.analytics.event.AnalyticsEventBuilder
import core.lib.app.util.cmp.AppCmpModule
import core.lib.app.util.cmp.AppConsentModule
import q.a.a.z3

class CmpHelper(context: Context) : AbstractCmpHelper() {

    override val googleAnalyticsTagAction: String? = null

    override val didomiApiKey = context.getString(R.string.didomi_api_key)

    /**
     * listOfNotNull drops the Fyber module when fyber_app_id is blank and the Ogury module when
     * ogury_asset_id is blank. The other four modules are always present, in this order.
     */
    override val modules: List<CmpModule> = listOfNotNull(
        DefaultCmpModule,
        FyberCmpModule.takeIf { !context.getString(R.string.fyber_app_id).isBlank() },
        context.getString(R.string.ogury_asset_id).takeIf { !it.isBlank() }?.let { OguryCmpModule(it) },
        SharedCmpModule,
        AppCmpModule,
        AppConsentModule
    )

    /**
     * Full_Consent is sent when both a.b.a and b.d.a of the result are empty. Otherwise
     * Full_Dissent is sent when a.b.b is empty, and otherwise nothing is sent. An exception of
     * type q.a.a.i6.a_2 is handed to y.a.a_2.d.l instead of propagating.
     */
    override fun tagConsent(didomi: z3) = try {
        didomi.g().let { userStatus ->
            when {
                userStatus.a.b.a.isEmpty() && userStatus.b.d.a.isEmpty() ->
                    AnalyticsEventBuilder().name("Full_Consent").send()
                userStatus.a.b.b.isEmpty() ->
                    AnalyticsEventBuilder().name("Full_Dissent").send()
            }
        }

        // Makes the try branch yield Unit rather than the result of the when.
        Unit
    } catch (exception: q.a.a.i6.a_2) {
        y.a.a_2.d.l(exception, "Unable to tag consent")
    }
}
