package app.network

import android.content.Context
import androidx.startup.AppInitializer
import app.network2.ConnectivityFlow
import com.gardenor.util.network.ConnectivityInitializer
import kotlinx.coroutines.flow.Flow
import network.BaseNetworkMonitor

/**
 * Whether the device is online, from the network monitor that App Startup's ConnectivityInitializer
 * sets up (made here if the startup has not run yet).
 */
fun connectivityFlow(context: Context): Flow<Boolean> {
    AppInitializer.getInstance(context).initializeComponent(ConnectivityInitializer::class.java)
    return ConnectivityFlow(requireNotNull(BaseNetworkMonitor.instance).state)
}
