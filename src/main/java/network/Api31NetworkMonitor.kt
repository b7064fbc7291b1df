/*
 * On API 31 and later, the Wi-Fi SSID is read from the capabilities' transport info, so the Wi-Fi
 * manager is not queried.
 */
package network

import android.annotation.TargetApi
import android.content.Context
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.os.Build.VERSION_CODES.S

@TargetApi(S)
class Api31NetworkMonitor(context: Context) : CallbackNetworkMonitor(context) {
	override fun transportSsid(capabilities: NetworkCapabilities): String? {
		return (capabilities.transportInfo as? WifiInfo)?.ssid
	}
}
