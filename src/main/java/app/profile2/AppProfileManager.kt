/*
 * Loads an app profile through a Store that fetches with the configured id and token and persists
 * results in ProfileStore, exposing the stream as a StateFlow of AppProfileState. Fetch responses
 * set the shared flags isPending and isLoaded. getFreshProfile waits on those flags and returns
 * the profile only on success.
 */
package app.profile2

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.helper.ServiceLocator
import com.dropbox.android.external.store4.Fetcher
import com.dropbox.android.external.store4.ResponseOrigin
import com.dropbox.android.external.store4.SourceOfTruth
import com.dropbox.android.external.store4.Store
import com.dropbox.android.external.store4.StoreBuilder
import com.dropbox.android.external.store4.StoreRequest
import com.dropbox.android.external.store4.StoreResponse
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn

class AppProfileManager(context: Context) {

    companion object {
        @Volatile
        var instance: AppProfileManager? = null
    }

    val config: ProfileStore = ServiceLocator.get(context).get(ProfileStore::class.java)

    /**
     * If id or token is null the fetcher throws, and Store reports this as an error response.
     * Reads, writes and deletes of the single Unit key go through config.
     */
    val store: Store<Unit, AppProfile2> = StoreBuilder.from(
        Fetcher.of { _: Unit ->
            config.getAppProfile(
                config.id ?: throw IllegalArgumentException("Id must be not null if app profile is enabled"),
                config.token ?: throw IllegalArgumentException("Token must be not null if app profile is enabled"),
            )
        },
        SourceOfTruth.of(
            reader = { _: Unit -> config.getStoredProfile() },
            writer = { _: Unit, data: AppProfile2 -> config.storeProfile(data) },
            delete = { _: Unit -> config.deleteStoredProfile() },
            deleteAll = { config.deleteStoredProfile() }
        )
    ).scope(GlobalScope).build()

    val isPending = MutableStateFlow(false)
    val isLoaded = MutableStateFlow(false)

    /**
     * cached(Unit, true) first emits any stored profile and then always fetches, so a stored
     * Success can appear before isLoaded turns true; the initial null means nothing has been
     * collected yet.
     */
    val profileState = store.stream(StoreRequest.cached(Unit, true))
        .onEach {
            // Only responses coming from the fetcher change the loading flags
            if (it.origin == ResponseOrigin.Fetcher) {
                when (it) {
                    is StoreResponse.Data,
                    is StoreResponse.Error,
                        -> {
                        // isLoaded is never reset in this class, so it stays true after the first
                        // fetch result.
                        isPending.value = false
                        isLoaded.value = true
                    }
                    is StoreResponse.Loading -> isPending.value = true
                    else -> {
                    }
                }
            }
        }
        .map {
            // Only exception errors keep their cause; any other error maps to Error(null).
            when (it) {
                is StoreResponse.Data -> AppProfileState.Success(it.value)
                is StoreResponse.Error -> AppProfileState.Error((it as? StoreResponse.Error.Exception)?.error)
                else -> AppProfileState.Loading
            }
        }
        .stateIn(ProcessLifecycleOwner.get().lifecycleScope, SharingStarted.Lazily, null)

    init {
        // Without waiting for a refresh, the profile is loaded right away
        if (config.isEnabled && !config.waitUntilRefresh) {
            // With waitUntilRefresh set, nothing starts the lazy stream until getFreshProfile
            // collects it.
            profileState.launchIn(ProcessLifecycleOwner.get().lifecycleScope)
        }
    }

    @Suppress("UNCHECKED_CAST")
    suspend fun <P : AppProfile2> getFreshProfile(): P? {
        if (!config.isEnabled) return null
        return if (config.waitUntilRefresh) {
            // Collecting profileState here starts the lazy stream. The combined value stays null
            // until isLoaded is true, so the first non-null value is the state at or after the
            // fetch result.
            combine(
                isLoaded,
                profileState.filterIsInstance<AppProfileState>()
            ) { isLoaded, state ->
                if (isLoaded) state else null
            }
                .filterNotNull()
                .first()
        } else {
            // In this branch init is already collecting profileState, so this only waits for the
            // first fetch result.
            isLoaded.filter { it }
                .first()
            profileState.filterIsInstance<AppProfileState>()
                .first()
        }.let { (it as? AppProfileState.Success)?.appProfile as P? }
    }
}
