package app.debug

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import au.preferenceFlow
import au.readPreference
import au.writePreference
import com.gardenor.food.ads.AdManager
import javax.inject.Inject

class DefaultCappingManager @Inject constructor(
    private val context: Context,
    private val adManager: AdManager
) : CappingManager {

    /**
     * Until the key is stored, this emits the ad manager's capping value as of construction.
     */
    override val skipDelayFlow =
        preferenceFlow(context.debugDataStore, cappingKey, adManager.hasInterstitialCapping)

    override suspend fun init() {
        adManager.hasInterstitialCapping =
            readPreference(context.debugDataStore, cappingKey, adManager.hasInterstitialCapping)
    }

    /**
     * The value is persisted before adManager is updated, so a failed write leaves adManager
     * unchanged.
     */
    override suspend fun setSkipDelay(value: Boolean) {
        writePreference(context.debugDataStore, cappingKey, value)
        adManager.hasInterstitialCapping = value
    }

    companion object {
        private val cappingKey = Preferences.Key<Boolean>("hasCapping")
    }
}
