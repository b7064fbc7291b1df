/*
 * Tracks in a preferences DataStore whether the step-by-step onboarding and tooltip have been
 * shown; each check returns true only while its flag is unset, then sets it.
 */
package app.recipe.step

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import app.store.getPreference
import datastoreutil.putPreference

class StepByStepManager(private val context: Context) {

  /**
   * Reads the flag with false as default; if unset it stores true and returns true, so later calls
   * return false. canShowTooltip works the same with its own key.
   */
  suspend fun canShowOnboarding(): Boolean {
    val shown = getDataStore().getPreference(onboardingShownKey, false)
    return if (!shown) {
      getDataStore().putPreference(onboardingShownKey, true)
      true
    } else {
      false
    }
  }

  suspend fun canShowTooltip(): Boolean {
    val shown = getDataStore().getPreference(tooltipShownKey, false)
    return if (!shown) {
      getDataStore().putPreference(tooltipShownKey, true)
      true
    } else {
      false
    }
  }

  fun getDataStore(): DataStore<Preferences> = StepPreferences.getPrefs(context)

  companion object {
    private val tooltipShownKey = booleanPreferencesKey("hasShownHandlessTooltip")
    private val onboardingShownKey = booleanPreferencesKey("hasShownHandlessOnboarding")
  }
}
