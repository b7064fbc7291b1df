/*
 * Checks that running the connectivity startup initializer leaves a monitor instance whose state
 * matches the active network that Robolectric reports. The active network gets its Wi-Fi
 * capabilities before initialization. The state is read right afterwards, with no looper idling,
 * so it can already show them.
 */
package network

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.startup.AppInitializer
import androidx.test.core.app.ApplicationProvider
import com.gardenor.util.network.ConnectivityInitializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectivityMonitorTest {
    @Test
    fun startupInstallsAMonitorThatReadsTheActiveNetwork() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }
        // The capabilities are attached to the network that activeNetwork returns, so a lookup of
        // the active network's capabilities finds Wi-Fi with internet access.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, wifi)

        // The manifest's startup entry runs this initializer when the app starts.
        AppInitializer.getInstance(context).initializeComponent(ConnectivityInitializer::class.java)

        // The `!!` turns a missing instance into a test failure before the state is checked.
        val state = BaseNetworkMonitor.instance!!.state.value
        assertTrue(state.connected)
        assertEquals(NetworkCapabilities.TRANSPORT_WIFI, state.networkType)
    }
}
