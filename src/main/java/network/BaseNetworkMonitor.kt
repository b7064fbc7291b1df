/*
 * Holds the latest network snapshot in a state flow and tells listeners when it changes.
 * Subclasses detect network changes and pass each new snapshot to publish(). Subclasses supply the
 * raw data network type, and cellularGeneration() turns it into a generation label.
 */
package network

import androidx.core.content.ContextCompat
import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.telephony.TelephonyManager
import android.telephony.TelephonyManager.NETWORK_TYPE_1xRTT
import android.telephony.TelephonyManager.NETWORK_TYPE_CDMA
import android.telephony.TelephonyManager.NETWORK_TYPE_EDGE
import android.telephony.TelephonyManager.NETWORK_TYPE_EHRPD
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_0
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_A
import android.telephony.TelephonyManager.NETWORK_TYPE_EVDO_B
import android.telephony.TelephonyManager.NETWORK_TYPE_GPRS
import android.telephony.TelephonyManager.NETWORK_TYPE_HSDPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPA
import android.telephony.TelephonyManager.NETWORK_TYPE_HSPAP
import android.telephony.TelephonyManager.NETWORK_TYPE_HSUPA
import android.telephony.TelephonyManager.NETWORK_TYPE_IDEN
import android.telephony.TelephonyManager.NETWORK_TYPE_LTE
import android.telephony.TelephonyManager.NETWORK_TYPE_UMTS
import app.network2.MeteredListener
import app.network2.NetworkInfo2
import app.network2.NetworkListener
import kotlinx.coroutines.flow.MutableStateFlow

abstract class BaseNetworkMonitor(context: Context) {
	/**
	 * The application context is kept, so the monitor never holds a shorter-lived context such as
	 * an activity.
	 */
	protected val context: Context = context.applicationContext
	protected val connectivity: ConnectivityManager? = ContextCompat.getSystemService(this.context, ConnectivityManager::class.java)
	protected val telephony: TelephonyManager? = ContextCompat.getSystemService(this.context, TelephonyManager::class.java)
	private val listeners = ArrayList<NetworkListener>()
	internal val meteredListeners = ArrayList<MeteredListener>()
	/**
	 * Starts at DEFAULT until a subclass's init publishes the first real snapshot.
	 */
	val state = MutableStateFlow(NetworkInfo2.DEFAULT)

	/**
	 * Subclasses read this from TelephonyManager with whichever API their platform level supports.
	 */
	protected abstract val dataNetworkType: Int?

	@SuppressLint("MissingPermission")
	protected fun cellularGeneration(): String? {
		// Without READ_PHONE_STATE, the type is never read and the result is null.
		if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
			dataNetworkType?.let {
				// Any code not listed below, including unknown or newer types, falls through to
				// null.
				when (it) {
					NETWORK_TYPE_1xRTT, NETWORK_TYPE_CDMA, NETWORK_TYPE_EDGE, NETWORK_TYPE_GPRS, NETWORK_TYPE_IDEN -> {
						return "2G"
					}
					NETWORK_TYPE_EHRPD, NETWORK_TYPE_EVDO_0, NETWORK_TYPE_EVDO_A, NETWORK_TYPE_EVDO_B, NETWORK_TYPE_HSDPA, NETWORK_TYPE_HSPA, NETWORK_TYPE_HSPAP, NETWORK_TYPE_HSUPA, NETWORK_TYPE_UMTS -> {
						return "3G"
					}
					NETWORK_TYPE_LTE -> {
						return "4G"
					}
				}
			}
		}
		return null
	}

	/**
	 * State is written before any listener runs, so listeners that read state see the new value.
	 * Publishing a value equal to the current one notifies nobody.
	 */
	protected fun publish(networkState: NetworkInfo2) {
		val previousState = state.value

		state.value = networkState

		if (previousState != networkState) {
			for (listener in listeners) {
				listener.onChanged()
			}
		}

		val previouslyConnected = previousState.connected
		val currentlyConnected = networkState.connected
		// Metered listeners fire only when the connected flag flips, for example from true to
		// false. A change of SSID alone does not fire them.
		if (previouslyConnected != currentlyConnected) {
			for (listener in meteredListeners) {
				listener.onConnectedChanged(currentlyConnected)
			}
		}
	}

	companion object {
		/**
		 * Volatile, so a value set on one thread is seen by others without locking.
		 */
		@Volatile
		var instance: BaseNetworkMonitor? = null
	}
}
