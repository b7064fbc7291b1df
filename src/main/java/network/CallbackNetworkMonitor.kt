/*
 * Follows the system default network through a NetworkCallback and turns its capabilities into a
 * snapshot. The network in use is remembered, so that late events about other networks are
 * ignored.
 */
package network

import android.annotation.TargetApi
import android.content.Context
import android.net.ConnectivityManager.NetworkCallback
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Build.VERSION_CODES.N
import android.telephony.TelephonyManager
import app.network2.NetworkInfo2

@TargetApi(N)
open class CallbackNetworkMonitor(context: Context) : WifiNetworkMonitor(context) {
	/**
	 * Set by onAvailable and at start, and cleared by onUnavailable. It is what the other
	 * callbacks compare against.
	 */
	private var network: Network? = null

	init {
		val callback = object : NetworkCallback() {
			override fun onAvailable(network: Network) {
				this@CallbackNetworkMonitor.network = network

				val networkState = connectivity?.getNetworkCapabilities(network)
				publish(this@CallbackNetworkMonitor.networkState(networkState))
			}

			override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
				// Capability updates for any network other than the tracked one are dropped.
				if (network == this@CallbackNetworkMonitor.network) {
					publish(networkState(networkCapabilities))
				}
			}

			// Only losing the tracked network resets state to DEFAULT.
			override fun onLost(network: Network) {
				if (network == this@CallbackNetworkMonitor.network) {
					onUnavailable()
				}
			}

			override fun onUnavailable() {
				this@CallbackNetworkMonitor.network = null
				publish(NetworkInfo2.DEFAULT)
			}
		}

		// The state is seeded from the current active network before the callback is registered,
		// so state is valid right away.
		connectivity?.let {
			network = it.activeNetwork

			val networkState = it.getNetworkCapabilities(network)
			publish(this@CallbackNetworkMonitor.networkState(networkState))

			it.registerDefaultNetworkCallback(callback)
		}
	}

	override val dataNetworkType get() = telephony?.dataNetworkType

	private fun networkState(capabilities: NetworkCapabilities?): NetworkInfo2 {
		if (capabilities == null) {
			return NetworkInfo2.DEFAULT
		}

		// Both flags are needed: a network with INTERNET that is not yet VALIDATED is reported as
		// not connected.
		val connected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)

		// Cellular is checked first, so a network that reports both cellular and Wi-Fi transports
		// is treated as cellular.
		return when {
			capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
				@Suppress("DEPRECATION")
				val name = if (telephony?.phoneType == TelephonyManager.PHONE_TYPE_GSM) {
					telephony.networkOperatorName
				} else {
					null
				}

				NetworkInfo2(
						specificNetworkType = cellularGeneration(),
						networkType = NetworkCapabilities.TRANSPORT_CELLULAR,
						networkName = name,
						connected = connected
				)
			}
			capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
				NetworkInfo2(
						specificNetworkType = transportSsid(capabilities),
						connected = connected,
						networkType = NetworkCapabilities.TRANSPORT_WIFI
				)
			}
			else -> {
				NetworkInfo2(
						specificNetworkType = null,
						connected = connected,
						networkType = 2
				)
			}
		}
	}

	/**
	 * By default the SSID comes from the Wi-Fi manager; the API 31 monitor reads it from the
	 * capabilities instead.
	 */
	protected open fun transportSsid(capabilities: NetworkCapabilities) =
			connectionSsid()
}
