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
import app.profile2.MappedProfileFlow
import app.profile2.ProfileStateFlow
import app.profile2.ProfileStore
import util.TypedArrayHelper

class AppProfileManager(context: Context) {

    // Shared store, created once with double-checked locking
    val store: ProfileStore = ProfileStore.instance ?: synchronized(ProfileStore::class.java) {
        // The second check inside the lock stops two threads that both saw null from each creating
        // a store.
        ProfileStore.instance ?: ProfileStore(context).also { ProfileStore.instance = it }
    }

    /**
     * Starting eagerly on the process lifecycle scope keeps a current profile readable before
     * anyone collects.
     */
    val profile: StateFlow<AppProfile> = ProfileFlow(
        flow = if (!store.config.isEnabled()) {
            // With the config disabled, this emits a single null, which ProfileFlow turns into the
            // default profile.
            flowOf(null)
        } else {
            MappedProfileFlow(ProfileStateFlow(store.profileState))
        }
    ).stateIn(
        scope = TypedArrayHelper.lifecycleScopeOf(ProcessLifecycleOwner.get()),
        started = SharingStarted.Eagerly,
        initialValue = AppProfile.DEFAULT
    )

    // Replaces a missing profile with the default one
    private class ProfileFlow(private val flow: Flow<AppProfile?>) : Flow<AppProfile> {
        override suspend fun collect(collector: FlowCollector<AppProfile>) {
            flow.collect(ProfileCollector(collector))
        }

        private class ProfileCollector(private val collector: FlowCollector<AppProfile>) :
            FlowCollector<AppProfile?> {
            override suspend fun emit(value: AppProfile?) {
                collector.emit(value ?: AppProfile.DEFAULT)
            }
        }
    }
}
