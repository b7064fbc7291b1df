/*
 * Adds Wi-Fi manager access for subclasses. The current SSID is read only when ACCESS_WIFI_STATE
 * is granted, and null is returned otherwise.
 */
package network

import androidx.core.content.ContextCompat
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager

abstract class WifiNetworkMonitor(context: Context) : BaseNetworkMonitor(context) {
	private val wifiManager: WifiManager? = ContextCompat.getSystemService(this.context, WifiManager::class.java)

	@SuppressLint("MissingPermission")
	protected fun connectionSsid() =
			if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) == PackageManager.PERMISSION_GRANTED) {
				@Suppress("DEPRECATION")
				wifiManager?.connectionInfo?.ssid
			} else {
				null
			}
}
