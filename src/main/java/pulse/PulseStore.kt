package pulse

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

/**
 * The pulse campaigns' ad source, registered with the ServiceLocator (HelperImplementationsImpl:
 * PulseHelper). EasyPulseManager loads a campaign's native ad through its adapter, an AdAdapter.
 */
interface PulseStore {
    val nativeAdAdapter: Any
}

/** The campaigns the user dismissed (EasyPulseManager.dismissedCampaignsKey). */
val Context.PulseStore: DataStore<Preferences> by preferencesDataStore(name = "pulse")
