/*
 * Tracks connectivity through the deprecated CONNECTIVITY_ACTION broadcast and NetworkInfo. Each
 * broadcast, and the active network at start, is turned into a snapshot and published.
 */
package network

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import app.network2.NetworkInfo2

class BroadcastNetworkMonitor(context: Context) : WifiNetworkMonitor(context) {
	init {
		val receiver = object : BroadcastReceiver() {
			override fun onReceive(context: Context?, intent: Intent?) {
				@Suppress("DEPRECATION")
				val networkInfo = intent?.getParcelableExtra<NetworkInfo>(ConnectivityManager.EXTRA_NETWORK_INFO)
				publish(networkState(networkInfo))
			}
		}

		// The current network is published before the receiver is registered, so state is correct
		// before the first broadcast arrives. If there is no ConnectivityManager, nothing is
		// registered and state stays DEFAULT.
		connectivity?.let {
			@Suppress("DEPRECATION")
			val networkInfo = it.activeNetworkInfo
			publish(networkState(networkInfo))

			context.registerReceiver(receiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
		}
	}

	private fun networkState(networkInfo: NetworkInfo?): NetworkInfo2 {
		// A missing network, in the broadcast or at start, is reported as the DEFAULT snapshot.
		if (networkInfo == null) {
			return NetworkInfo2.DEFAULT
		}

		@Suppress("DEPRECATION")
		when (networkInfo.type) {
			ConnectivityManager.TYPE_WIFI -> {
				return NetworkInfo2(specificNetworkType = connectionSsid(), connected = networkInfo.isConnected, networkType = 1)
			}
			ConnectivityManager.TYPE_MOBILE -> {
				@Suppress("DEPRECATION")
				val name = if (telephony?.phoneType == TelephonyManager.PHONE_TYPE_GSM) {
					telephony.networkOperatorName
				} else {
					null
				}

				return NetworkInfo2(specificNetworkType = cellularGeneration(), networkType = 0, networkName = name, connected = networkInfo.isConnected)
			}
			else -> {
				return NetworkInfo2(specificNetworkType = null, connected = networkInfo.isConnected, networkType = 2)
			}
		}
	}

	override val dataNetworkType get() =
			telephony?.networkType
}
