package consent2

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import app.helper.ServiceLocator
import app.util2.SharedUtils
import consent3.ConsentTagger
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

@SuppressLint("StaticFieldLeak")
class ConsentManager(context: Context) {
	private val didomiDelegate = lazy { Didomi.getInstance() }
	private val didomi by didomiDelegate

	sealed class ConsentState {
		object Unknown : ConsentState()
		data class Known(val needed: Boolean) : ConsentState()
	}

	/**
	 * Only the application context is kept, since the instance sits in a static field.
	 */
	val context = context.applicationContext
	val config = ServiceLocator.InstanceProvider.get(context).get(ConsentTagger::class.java)


	private val iabConsentDelegate = SharedUtils.createTextView(context, "IABTCF_TCString")
	private var iabConsent by iabConsentDelegate

	private val iabPurposeConsentsDelegate = SharedUtils.createTextView(context, "IABTCF_PurposeConsents")
	private var iabPurposeConsents by iabPurposeConsentsDelegate

	private val mutableReady = MutableStateFlow(false)
	val ready = mutableReady.asStateFlow()

	init {
		// The listener is added before initialize, so it is already attached when initialization
		// begins.
		didomi.addEventListener(ModuleConsentForwarder(this))
		didomi.initialize(this.context.applicationContext as Application, DidomiInitializeParameters(
				config.didomiApiKey,
				noticeId = config.didomiNoticeId
		))
		// Ready only ever moves from false to true here.
		didomi.onReady { mutableReady.update { true } }
		for(module in config.modules)
			module.attach(this.context, didomi)
	}

	fun getDidomi() = didomi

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
