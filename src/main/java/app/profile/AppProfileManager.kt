/*
 * Exposes the app profile as a StateFlow backed by one shared app.profile2 store, which is reused
 * from its static instance or created with the given context. When the store's config is disabled,
 * the upstream emits a single null, which ProfileFlow turns into AppProfile.DEFAULT. Otherwise,
 * the store's profileState is mapped through MappedProfileFlow, and non-null values are cast to
 * AppProfile.
 */
package app.profile

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import com.gardenor.food.model.AppProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import androidx.lifecycle.lifecycleScope
import app.profile2.AppProfile2
import app.profile2.MappedProfileFlow
import app.profile2.ProfileStateFlow

class AppProfileManager(context: Context) {

    // Shared store, created once with double-checked locking
    val store: app.profile2.AppProfileManager = app.profile2.AppProfileManager.instance
        ?: synchronized(app.profile2.AppProfileManager::class.java) {
        // The instance is checked again inside the lock, so a thread that waited while another
        // built the store reuses that store instead of creating a second one.
        app.profile2.AppProfileManager.instance
            ?: app.profile2.AppProfileManager(context).also { app.profile2.AppProfileManager.instance = it }
    }

    /**
     * Collection starts eagerly in the process lifecycle scope when this object is built, so
     * readers see AppProfile.DEFAULT until the first emission arrives.
     */
    val profile: StateFlow<AppProfile> = ProfileFlow(
        flow = if (!store.config.isEnabled) {
            flowOf(null)
        } else {
            MappedProfileFlow(ProfileStateFlow(store.profileState))
        }
    ).stateIn(
        scope = ProcessLifecycleOwner.get().lifecycleScope,
        started = SharingStarted.Eagerly,
        initialValue = AppProfile.DEFAULT
    )

    // Replaces a missing profile with the default one
    private class ProfileFlow(private val flow: Flow<AppProfile2?>) : Flow<AppProfile> {
        override suspend fun collect(collector: FlowCollector<AppProfile>) {
            flow.collect(ProfileCollector(collector))
        }

        private class ProfileCollector(private val collector: FlowCollector<AppProfile>) :
            FlowCollector<AppProfile2?> {
            override suspend fun emit(value: AppProfile2?) {
                collector.emit(value as AppProfile? ?: AppProfile.DEFAULT)
            }
        }
    }
}
