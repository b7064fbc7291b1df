/*
 * Produces a flow of native-ad states for the pulse campaign of a freshly fetched app profile.
 * With no campaign, or one already in the PulseStore dismissed set, the flow holds only Empty.
 * Otherwise the service's native ad adapter events are folded into PulseAdState values, starting
 * from Loading.
 */
package pulse

import android.content.Context
import ads.AdArgs
import ads2.AdEvent2
import ads2.nativeAdEvents
import androidx.datastore.preferences.core.stringSetPreferencesKey
import app.datastore.getOrDefault
import app.helper.ServiceLocator
import app.profile2.AppProfile2
import app.profile2.AppProfileManager
import callback.AdAdapter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.scan

class EasyPulseManager(context: Context) {

    companion object {

        val dismissedCampaignsKey =
            stringSetPreferencesKey("dismissedPulseCampaigns")

        @JvmField @Volatile
        var instance: EasyPulseManager? = null
    }

    private val appContext = context.applicationContext

    /**
     * Double-checked creation of the shared AppProfileManager, locked on its class so two
     * EasyPulseManagers built at once do not each create one.
     */
    private val profileManager = AppProfileManager.instance ?: synchronized(AppProfileManager::class.java) {
        AppProfileManager.instance ?: AppProfileManager(context).also { AppProfileManager.instance = it }
    }

    private val service =
        ServiceLocator.get(context).get(PulseStore::class.java)

    @Suppress("UNCHECKED_CAST")
    suspend fun <T> getPulseNativeAd(args: AdArgs): Flow<PulseAdState<T>> =
        this.profileManager.getFreshProfile<AppProfile2>()?.pulseCampaign?.takeIf {
            // Campaigns the user already dismissed are not shown again
            it !in appContext.PulseStore.getOrDefault(dismissedCampaignsKey, emptySet())
        }?.let { pulseCampaign ->
            return@let with(service.nativeAdAdapter as AdAdapter<out Any, AdArgs>) {
                // scan emits Loading first, then one state per event; unlisted event types repeat
                // the previous state, and the loaded ad is cast unchecked to T.
                nativeAdEvents(args, true).scan<AdEvent2<Any>, PulseAdState<T>>(PulseAdState.Loading) { previous, current ->
                    when (current) {
                        is AdEvent2.Load -> PulseAdState.Ad(appContext, pulseCampaign, this, current.ad as T)
                        is AdEvent2.Error -> PulseAdState.Error(current.error)
                        is AdEvent2.Done -> PulseAdState.Empty
                        is AdEvent2.Shown -> {
                            // A shown ad records its campaign as dismissed, so later calls return
                            // Empty for it.
                            if (previous is PulseAdState.Ad<*>) previous.dismiss()
                            PulseAdState.Dismissed
                        }
                        else -> previous
                    }
                }
            }
        } ?: flowOf(PulseAdState.Empty)
}
