package config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.tasks.await

/**
 * The app's Firebase Remote Config (the ad settings among others): [fetchAndActivate] brings the
 * latest values from the server into use.
 */
class RemoteConfigManager {

    suspend fun fetchAndActivate(): Boolean = FirebaseRemoteConfig.getInstance().fetchAndActivate().await()
}
