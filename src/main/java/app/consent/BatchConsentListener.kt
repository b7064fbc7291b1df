/*
 * Turns Batch on or off each time Didomi reports a consent update. The choice depends on whether
 * the user's globally enabled vendors include the Batch vendor id. Every other consent callback
 * does nothing.
 */
package app.consent

import android.content.Context
import com.batch.android.Batch
import io.didomi.sdk.Didomi
import app.lifecycle2.AppLifecycleTracker

object BatchConsentListener : ConsentListener {
    override fun onReady(context: Context?, didomi: Didomi) = Unit

    override fun onShow(context: Context?, didomi: Didomi) = Unit

    override fun onNoticeHidden(context: Context?, didomi: Didomi) = Unit

    override fun onConsentUpdated(
        context: Context?,
        didomi: Didomi,
        addedPurposes: String?,
        addedVendors: String?,
    ) {
        when {
            // Only the vendor list is checked and purposes are ignored, so any update that lacks
            // this id opts out.
            didomi.userStatus.vendors.global.enabled.contains("c:batch-4ncPr3DD") -> {
                Batch.optIn(context)

                // force onStart event
                context?.let { AppLifecycleTracker.getInstance(it).lastActivity }?.let { Batch.onStart(it) }
            }
            else -> Batch.optOut(context)
        }
    }

    override fun onConsentRemoved(
        context: Context?,
        didomi: Didomi,
        removedPurposes: String?,
        removedVendors: String?,
    ) = Unit
}
