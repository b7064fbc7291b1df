/*
 * Stores the interstitial capping switch in the debug preferences under the "hasCapping" key and
 * mirrors it onto the ad manager's flag. The stored value is exposed as skipDelayFlow.
 */
package app.debug

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.datastore.getOrDefault
import au.preferenceFlow
import au.savePreference
import com.gardenor.food.ads.AdManager
import javax.inject.Inject

class DefaultCappingManager @Inject constructor(
    private val context: Context,
    private val adManager: AdManager
) : AppUpdateDelayStore {

    override val skipDelayFlow =
        preferenceFlow(DebugPreferences.getPrefs(context), cappingKey, adManager.hasInterstitialCapping)

    /**
     * Copies the stored value onto the ad manager, passing the current flag as the fallback.
     */
    override suspend fun resetSkipDelay() {
        adManager.hasInterstitialCapping =
            DebugPreferences.getPrefs(context).getOrDefault(cappingKey, adManager.hasInterstitialCapping)
    }

    /**
     * Saves before updating the ad manager, so a failed save leaves the in-memory flag unchanged.
     */
    override suspend fun setSkipDelay(value: Boolean) {
        DebugPreferences.getPrefs(context).savePreference(cappingKey, value)
        adManager.hasInterstitialCapping = value
    }

    companion object {
        private val cappingKey = booleanPreferencesKey("hasCapping")
    }
}
