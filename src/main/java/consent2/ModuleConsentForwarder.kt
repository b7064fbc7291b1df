package consent2

import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent

/**
 * Forwarder for Didomi events to the configured modules.
 *
 * On a consent change the consent is tagged first, then `onConsentChanged` is called
 * on every module. When the notice is hidden, `onNoticeHidden` is called on every module.
 */
class ModuleConsentForwarder(
    private val manager: ConsentManager,
) : EventListener() {

    /**
     * An exception from tagConsent or from any module stops the loop, and the modules after it are
     * not called.
     */
    override fun consentChanged(event: ConsentChangedEvent) {
        manager.config.tagConsent(manager.didomi)
        // Null delegate values are passed as empty strings, so modules always get non-null
        // arguments.
        manager.config.modules.forEach { module ->
            module.onConsentUpdated(
                context = manager.context,
                didomi = manager.didomi,
                addedPurposes = manager.iabConsent ?: "",
                addedVendors = manager.iabPurposeConsents ?: ""
            )
        }
    }

    override fun hideNotice(event: HideNoticeEvent) {
        manager.config.modules.forEach { module ->
            module.onNoticeHidden(
                context = manager.context,
                didomi = manager.didomi
            )
        }
    }
}
