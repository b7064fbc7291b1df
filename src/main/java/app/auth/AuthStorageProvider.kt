package app.auth

/**
 * Gives access to the [AuthManager].
 */
interface AuthStorageProvider {

    /**
     * The [AuthManager] instance.
     */
    val sessionStore: AuthManager
}
