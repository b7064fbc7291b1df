package config

/**
 * The analytics log server that LogForwardComponent uses while Analytics.debug holds; null until one
 * is saved from the debug menu's analytics dialog.
 */
object AnalyticsServerConfig {
    @Volatile
    private var server: String? = null

    @JvmStatic
    fun getServer(): String? = server

    @JvmStatic
    fun setServer(value: String) {
        server = value
    }
}
