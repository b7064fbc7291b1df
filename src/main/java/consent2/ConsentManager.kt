/*
 * Wraps the Didomi consent SDK as one process-wide instance, built through getInstance.
 * Construction adds a forwarding event listener, then starts the SDK with the API key and notice
 * id from the ConsentTagger config. When the SDK is ready, the ready flow turns true and each
 * configured module is handed the context and SDK. events exposes SDK events as a callback flow,
 * and two properties read the IAB TCF strings through string preferences.
 */
package consent2

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.helper.ServiceLocator
import consent3.ConsentTagger
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.events.Event
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import prefsutil.stringPreference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@SuppressLint("StaticFieldLeak")
class ConsentManager(context: Context) {
	private val didomiDelegate = lazy { Didomi.getInstance() }
	val didomi by didomiDelegate

	sealed class ConsentState {
		object Unknown : ConsentState()
		data class Known(val needed: Boolean) : ConsentState()
	}

	/**
	 * Keeps only the application context, so the shared instance does not hold a shorter-lived
	 * context.
	 */
	val context = context.applicationContext
	val config = ServiceLocator.InstanceProvider.get(context).get(ConsentTagger::class.java)


	val iabConsent by context.stringPreference("IABTCF_TCString")

	val iabPurposeConsents by context.stringPreference("IABTCF_PurposeConsents")

	private val mutableReady = MutableStateFlow(false)
	val ready = mutableReady.asStateFlow()

	init {
		didomi.addEventListener(ModuleConsentForwarder(this))
		didomi.initialize(this.context.applicationContext as Application, DidomiInitializeParameters(
				config.didomiApiKey,
				noticeId = config.didomiNoticeId
		))
		// Ready only ever moves from false to true here; the modules are told once it is.
		didomi.onReady {
			mutableReady.update { true }
			for(module in config.modules)
				module.onReady(this.context, didomi)
		}
	}

	/**
	 * The SDK's events, for as long as the flow is collected.
	 */
	fun events(): Flow<Event> = callbackFlow {
		with(EventsProducer(this@ConsentManager)) { produceEvents() }
	}

	companion object {
		@Volatile
		private var instance: ConsentManager? = null

		@JvmStatic
		fun getInstance(context: Context): ConsentManager =
				instance ?: synchronized(ConsentManager::class.java) {
					instance ?: ConsentManager(context).also {
						instance = it
					}
				}
	}
}
