package app.debug

import androidx.compose.runtime.mutableStateOf
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow

class DebugManagerHub @Inject constructor(
    @JvmSuppressWildcards leakManagers: Map<String, LeakManager>,
    @JvmSuppressWildcards storeCacheManagers: Map<String, StoreCacheManager>,
    @JvmSuppressWildcards cappingManagers: Provider<Map<String, CappingManager>>,
    @JvmSuppressWildcards inAppUpdateManagers: Provider<Map<String, InAppUpdateManager>>,
) {

    private val leakManager: LeakManager = leakManagers.selectDefault()
    private val storeCacheManager: StoreCacheManager = storeCacheManagers.selectDefault()
    /**
     * The Providers defer building these maps until a manager is first needed.
     */
    private val cappingManagerLazy: Lazy<CappingManager> = lazy { cappingManagers.get().selectDefault() }
    private val inAppUpdateManagerLazy: Lazy<InAppUpdateManager> = lazy { inAppUpdateManagers.get().selectDefault() }

    private val leakEnabled: Boolean
    private val storeCacheEnabled: Boolean

    /**
     * This runs after the two eager managers above are assigned, and before leakFlow below reads
     * leakManager.
     */
    init {
        leakManager.start()
        leakEnabled = false
        storeCacheManager.start()
        storeCacheEnabled = false
    }

    private val leakFlow = leakManager.visibleFlow
    private val cappingFlowLazy = lazy { cappingManagerLazy.value.skipDelayFlow }
    private val dialogVisibleState = mutableStateOf(false)
    /**
     * Reading the value here resolves the in-app update manager during construction.
     */
    private val inAppUpdateFlow = inAppUpdateManagerLazy.value.skipDelayFlow

    fun getCappingFlow(): Flow<Boolean> {
        return cappingFlowLazy.value
    }

    fun isDialogVisible(): Boolean {
        return dialogVisibleState.value
    }

}

/** Prefers the first entry whose key is not "default", falling back to the "default" entry. */
private fun <T : Any> Map<String, T>.selectDefault(): T {
    // Which non-default entry wins depends on the map's iteration order.
    entries
        .firstOrNull { (key, _) -> key != "default" }
        ?.let { return it.value }
    // Throws IllegalArgumentException when there is neither a non-default nor a "default" entry,
    // including for an empty map.
    return requireNotNull(get("default"))
}
