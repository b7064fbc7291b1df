/*
 * Classifies the launch as first install, first run of this version, or normal. It compares the
 * installed version code with the last one stored in startup preferences, then caches the answer.
 */
package app.appstart

import android.content.Context
import android.content.pm.PackageManager
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.first

/**
 * Collects information during startup and returns a [LaunchState].
 *
 * The [LaunchState] is cached after the first successful [getAppStart] call.
 */
class AppStartManager constructor(private val context: Context) {

    /**
     * Null until the first call finishes; later calls skip the preference and package lookups.
     */
    private var cachedAppStart: LaunchState? = null

    companion object {
        val lastVersionKey = intPreferencesKey("lastVersion")
    }

    suspend fun getAppStart(): LaunchState {
        if (cachedAppStart != null) return cachedAppStart!!

        val prefs = StartupKeys.getAppStartKey(context)
        // -1 means no version was ever stored.
        val lastVersion: Int = prefs.data.first()[AppStartManager.lastVersionKey] ?: -1
        val version = context.packageManager.getPackageInfo(context.packageName, 0).versionCode
        // A first launch also needs install time equal to last update time, so the app was never
        // updated; a failed lookup counts as not first.
        val state = if (lastVersion == -1 && // Check if it's the first launch:
            try {
                context.packageManager.getPackageInfo(context.packageName, 0).let {
                    it.firstInstallTime == it.lastUpdateTime
                }
            } catch (ignoredException: PackageManager.NameNotFoundException) {
                false
            }
        ) {
            LaunchState.FirstTime(/* currentVersionCode = */ version)
        } else if (lastVersion < version) {
            LaunchState.FirstTimeVersion(
                /* currentVersionCode = */ version,
                /* lastVersionCode = */ if (lastVersion == -1) {
                    -1
                } else {
                    lastVersion
                }
            )
        } else {
            // A stored version equal to or above the current one, such as 7 and 7, is normal.
            LaunchState.Normal(/* currentVersionCode = */ version)
        }
        cachedAppStart = state
        return state
    }
}
