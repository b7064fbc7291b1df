/*
 * Implements the consent gate on top of the CMP manager and Didomi, keeping whether consent must
 * be collected in a Store backed by the consent preferences data store. The fetcher asks Didomi
 * once the CMP is ready, the writer persists the boolean, and the reader maps preferences through
 * ConsentStateFlow. A collector launched at construction refreshes the store on consent-change and
 * hide-notice events, and small wrapper flows filter out UNKNOWN statuses and non-hide events.
 */
package consent

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.lifecycle.LifecycleCoroutineScope
import consent2.ConsentManager as CMPManager
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.fresh
import com.gardenor.food.splash.SplashActivity
import consent.ConsentGate.ConsentStatus
import datastoreutil.putPreference
import flowutil.awaitValue
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.Event
import io.didomi.sdk.events.HideNoticeEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.launch
import prefsutil.stringPreference

class DidomiConsentManager(
    private val context: Context,
    private val cmpManager: CMPManager,
    scope: LifecycleCoroutineScope
) : ConsentGate {
    companion object {
        /**
         * Read by ConsentStateFlow, which treats its absence as UNKNOWN, and written only through
         * the store's writer.
         */
        val consentNeededKey = booleanPreferencesKey("consentNeeded")
    }

    // Whether consent is needed, fetched from Didomi and persisted in the preferences data store
    private val store: Store<Unit, ConsentStatus> = run {
        // The Unit key means the store holds a single value, so every fetch ends in
        // fetchConsentNeeded.
        val fetcher = Fetcher.of { _: Unit -> fetchConsentNeeded() }
        val read: (Unit) -> Flow<ConsentStatus> = {
            ConsentStateFlow(ConsentPreferences.getPrefs(context).data)
        }
        // The fetched Boolean is saved to the data store, and the reader then re-emits it as YES
        // or NO.
        val write: suspend (Unit, Boolean) -> Unit = { _, it ->
            ConsentPreferences.getPrefs(context).putPreference(consentNeededKey, it)
        }
        StoreBuilder.from(
            fetcher = fetcher,
            sourceOfTruth = SourceOfTruth.of(
                reader = read,
                writer = write
            )
        ).build()
    }

    /**
     * Delegated read of the IAB TCF string preference; getStatusLabel returns it as is, null
     * included.
     */
    private val iabConsent: String? by context.stringPreference("IABTCF_TCString")

    override fun getStatusLabel(): String? = iabConsent

    init {
        // Refreshes the stored state whenever the consent changes or the notice is hidden
        scope.launch {
            val events = cmpManager.events()
            // Collection runs in a child coroutine of the lifecycle scope, so it is cancelled
            // along with that scope.
            launch {
                events.collect(ConsentEventCollector(this@DidomiConsentManager))
            }
        }
    }

    override suspend fun requestConsent() {
        cmpManager.ready.awaitValue()
    }

    override fun attachToActivity(activity: AppCompatActivity) {
        // Destroyed or finishing activities are skipped, so the preferences UI is never shown on
        // them.
        if (!activity.isDestroyed && !activity.isFinishing) {
            CMPManager.getInstance(activity).didomi.showPreferences(activity)
        }
    }

    override fun bindSplash(activity: SplashActivity) {
        if (!activity.isDestroyed && !activity.isFinishing) {
            CMPManager.getInstance(activity).didomi.setupUI(activity)
        }
    }

    override suspend fun getConsentStatus(): ConsentStatus {
        cmpManager.ready.awaitValue()
        // cached with refresh = true emits any stored value and also starts a fetch; mapNotNull
        // drops loading and error responses that carry no data.
        val refreshed = store.stream(StoreRequest.cached(Unit, refresh = true)).mapNotNull { it.dataOrNull() }
        // Suspends until the first YES or NO. An empty data store first reads UNKNOWN, which is
        // skipped until the fetched value has been written.
        return NotUnknownStateFlow(refreshed).first()
    }

    override suspend fun fetchConfig() {
        // Suspends until the next HideNoticeEvent from the CMP events flow and ignores every other
        // event.
        HideNoticeEventFlow(cmpManager.events()).first()
    }

    override fun isReady(): Boolean = cmpManager.ready.value
    override fun isConsentGiven(): Boolean =
        "google" in cmpManager.didomi.getUserStatus().vendors.consent.enabled

    private suspend fun fetchConsentNeeded(): Boolean {
        cmpManager.ready.awaitValue()
        val consent = if (cmpManager.ready.value) {
            val status = cmpManager.didomi.shouldConsentBeCollected()
            CMPManager.ConsentState.Known(status)
        } else {
            CMPManager.ConsentState.Unknown
        }
        return (consent as CMPManager.ConsentState.Known).needed
    }

    private class ConsentEventCollector(private val manager: DidomiConsentManager) :
        FlowCollector<Event> {
        override suspend fun emit(value: Event) {
            if (value is ConsentChangedEvent || value is HideNoticeEvent) {
                // fresh skips the cache: it refetches from Didomi and writes the result, so
                // readers of the data store see the new value.
                manager.store.fresh(Unit)
            }
        }
    }

    private class NotUnknownStateFlow(
        private val source: Flow<ConsentStatus>
    ) : Flow<ConsentStatus> {
        override suspend fun collect(collector: FlowCollector<ConsentStatus>) {
            source.collect(NotUnknownStateCollector(collector))
        }

        private class NotUnknownStateCollector(
            private val collector: FlowCollector<ConsentStatus>
        ) : FlowCollector<ConsentStatus> {
            override suspend fun emit(value: ConsentStatus) {
                // UNKNOWN values are dropped, and all other values pass through unchanged and in
                // order.
                if (value != ConsentStatus.UNKNOWN) {
                    collector.emit(value)
                }
            }
        }
    }

    private class HideNoticeEventFlow(private val source: Flow<Event>) : Flow<Event> {
        override suspend fun collect(collector: FlowCollector<Event>) {
            source.collect(HideNoticeEventCollector(collector))
        }

        private class HideNoticeEventCollector(private val collector: FlowCollector<Event>) :
            FlowCollector<Event> {
            override suspend fun emit(value: Event) {
                if (value is HideNoticeEvent) {
                    collector.emit(value)
                }
            }
        }
    }
}
