/*
 * Picks one implementation of each of four debug managers from injected maps keyed by name,
 * preferring any entry not keyed "default". The first two are resolved and started while the hub
 * is built. The other two come through providers wrapped in lazy, but reading inAppUpdateFlow
 * during construction already resolves the in-app update manager. The hub exposes the managers'
 * flows and Compose state for the dialog and the native videos switch.
 */
package app.debug

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.flow.Flow

class DebugManagerHub @Inject constructor(
    leakManagers: @JvmSuppressWildcards Map<String, InAppUpdateController>,
    storeCacheManagers: @JvmSuppressWildcards Map<String, UpdateHandler>,
    cappingManagers: @JvmSuppressWildcards Provider<Map<String, AppUpdateDelayStore>>,
    inAppUpdateManagers: @JvmSuppressWildcards Provider<Map<String, SkipDelayManager>>,
) {

    val leakManager: InAppUpdateController = leakManagers.selectDefault()
    val storeCacheManager: UpdateHandler = storeCacheManagers.selectDefault()
    val cappingManagerLazy: Lazy<AppUpdateDelayStore> = lazy { cappingManagers.get().selectDefault() }
    val inAppUpdateManagerLazy: Lazy<SkipDelayManager> = lazy { inAppUpdateManagers.get().selectDefault() }

    val leakEnabled: Boolean
    val storeCacheEnabled: Boolean

    /**
     * This block runs after leakManager and storeCacheManager are assigned, because initializers
     * and init blocks execute in source order. The enabled flags are fixed to false here.
     */
    init {
        leakManager.start()
        leakEnabled = false
        storeCacheManager.start()
        storeCacheEnabled = false
    }

    val leakFlow = leakManager.visibleFlow
    private val cappingFlowLazy = lazy { cappingManagerLazy.value.skipDelayFlow }
    private val dialogVisibleState = mutableStateOf(false)
    val inAppUpdateFlow = inAppUpdateManagerLazy.value.skipDelayFlow

    /** The debug menu's native videos switch. */
    var nativeVideosEnabled by mutableStateOf(false)

    fun getCappingFlow(): Flow<Boolean> {
        return cappingFlowLazy.value
    }

    fun isDialogVisible(): Boolean {
        return dialogVisibleState.value
    }

}

/** Prefers the first entry whose key is not "default", falling back to the "default" entry. */
private fun <T : Any> Map<String, T>.selectDefault(): T {
    // For {"default": A, "x": B} this returns B. With several non-default keys, the map's
    // iteration order decides. An empty map makes requireNotNull throw IllegalArgumentException.
    entries
        .firstOrNull { (key, _) -> key != "default" }
        ?.let { return it.value }
    return requireNotNull(get("default"))
}
