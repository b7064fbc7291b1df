package app.appstart

import android.content.Context
import android.content.pm.PackageManager
import androidx.datastore.preferences.core.intPreferencesKey
import app.datastore.read
import app.util5.AppUtils

/**
 * Collects information during startup and returns a [LaunchState].
 *
 * The [LaunchState] is cached after the first successful [getAppStart] call.
 */
class AppStartManager constructor(private val context: Context) {

    private var cachedAppStart: LaunchState? = null

    companion object {
        val lastVersionKey = intPreferencesKey("lastVersion")
    }

    suspend fun getAppStart(): LaunchState {
        if (cachedAppStart != null) return cachedAppStart!!

        val prefs = context.appStartKey
        // -1 means no version has been stored yet.
        val lastVersion: Int = prefs.read(AppStartManager.lastVersionKey, -1)
        val marketUri = AppUtils.MARKET_URI
        val version = AppUtils.getPackageInfo(context).versionCode
        // A first launch needs both no stored version and equal install and update times; a failed
        // package lookup counts as not first.
        val state = if (lastVersion == -1 && // Check if it's the first launch:
            try {
                AppUtils.getPackageInfo(context).let {
                    it.firstInstallTime == it.lastUpdateTime
                }
            } catch (ignoredException: PackageManager.NameNotFoundException) {
                false
            }
        ) {
            LaunchState.FirstTime(currentVersionCode = version)
        } else if (lastVersion < version) {
            LaunchState.FirstTimeVersion(
                currentVersionCode = version,
                lastVersionCode = if (lastVersion == -1) {
                    -1
                } else {
                    lastVersion
                }
            )
        } else {
            LaunchState.Normal(currentVersionCode = version)
        }
        // Later calls return this state without reading preferences again.
        cachedAppStart = state
        return state
    }
}
