package app.profile2

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

abstract class ProfileStore {

    /**
     * Implementations fetch the profile for this id and token.
     */
    abstract suspend fun getAppProfile(id: Int, token: String?): AppProfile2

    abstract val id: Int?

    abstract val token: String?

    open val waitUntilRefresh: Boolean = false

    /**
     * Enabled only when both an id and a token are present.
     */
    val isEnabled: Boolean
        get() = id != null && token != null

    /**
     * The default emits a single null, meaning no stored profile.
     */
    open fun getStoredProfile(): Flow<AppProfile2?> = flowOf(null)

    /**
     * The default does nothing and finishes at once.
     */
    open suspend fun storeProfile(profile: AppProfile2?) {
    }

    /**
     * The default has nothing to delete and finishes at once.
     */
    open suspend fun deleteStoredProfile() {
    }
}
