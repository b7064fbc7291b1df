package splash

import config.RemoteConfigManager
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

/**
 * Brings the remote ad configuration up to date at startup. Without it (offline, server error)
 * the last activated values, or the bundled defaults, stay in use.
 */
internal suspend fun fetchAdConfig(remoteConfigManager: RemoteConfigManager) {
    try {
        remoteConfigManager.fetchAndActivate()
    } catch (e: Exception) {
        logcat("RemoteConfig", LogPriority.WARN) { "Remote config not fetched: ${e.asLog()}" }
    }
}
