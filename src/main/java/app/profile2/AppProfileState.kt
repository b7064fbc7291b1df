/*
 * Represents a profile load as success, error or loading; only success carries a profile, and the
 * other two states return null from getProfile.
 */
package app.profile2

sealed interface AppProfileState {
    data class Success(val appProfile: AppProfile2) : AppProfileState {
        /**
         * The cast is unchecked, so a mismatched T only fails where the caller uses the result.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : AppProfile2> getProfile(): T = appProfile as T
    }

    data class Error(val error: Throwable?) : AppProfileState {
        override fun <T : AppProfile2> getProfile(): T? = null
    }

    object Loading : AppProfileState {
        override fun <T : AppProfile2> getProfile(): T? = null
    }

    fun <T : AppProfile2> getProfile(): T?
}
