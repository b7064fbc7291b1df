/*
 * Runs the startup refresh of the app profile only when the config enables it. It either waits for
 * the initial load to finish or, if already loaded, forces a fresh store fetch. Any exception is
 * logged instead of thrown.
 */
package app.profile2

import android.util.Log
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * The startup refresh of the app profile.
 */
suspend fun refreshAppProfile(manager: AppProfileManager) = RefreshAppProfile(manager).refresh()

class RefreshAppProfile(private val manager: AppProfileManager) {
    suspend fun refresh() {
        try {
            if (manager.config.isEnabled) {
                val waitRefresh = manager.config.waitUntilRefresh
                val store = manager.store
                val isLoaded = manager.isLoaded

                if (waitRefresh) {
                    // A load is already in progress, so suspend until isLoaded turns true; no
                    // fresh fetch follows in this branch.
                    if (manager.isPending.value) {
                        TrueValueFlow(isLoaded).first()
                    } else if (!isLoaded.value) {
                        // Wait until loading is done and a loaded state is available
                        combine(
                            isLoaded,
                            ProfileInstanceFlow(manager.profileState),
                        ) { loaded, instance ->
                            if (loaded) {
                                // combine waits until both flows have emitted, and a non-null
                                // state passes only once loading is done.
                                instance
                            } else {
                                // null keeps filterNotNull().first() suspended until a later pair
                                // has loaded set to true.
                                null
                            }
                        }.filterNotNull().first()
                    } else {
                        // The profile is already loaded, so fetch fresh data for the single Unit
                        // key instead of waiting.
                        store.fresh(Unit)
                    }
                } else if (!isLoaded.value) {
                    // Without waitUntilRefresh, an unloaded profile is still waited for, but no
                    // fresh fetch is made.
                    TrueValueFlowAlt(isLoaded).first()
                } else {
                    store.fresh(Unit)
                }
            }
        } catch (e: Exception) {
            // Errors are logged at debug level and swallowed, so the caller carries on after a
            // failed refresh.
            Log.d(
                "EasyAppConfigManager",
                "Error while refreshing app config",
                e,
            )
        }
    }
}
