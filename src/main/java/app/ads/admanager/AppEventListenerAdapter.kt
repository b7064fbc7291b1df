/*
 * Forwards each Ad Manager app event, its name and info, to the listener's showMessage, running
 * the call through AppHandlers.execute.
 */
package app.ads.admanager

import callback.DataCallbacks
import com.google.android.gms.ads.admanager.AppEventListener
import com.google.android.gms.ads.nativead.NativeAd
import handlers.AppHandlers

class AppEventListenerAdapter(private val listener: DataCallbacks<NativeAd>) :
    AppEventListener {
    override fun onAppEvent(name: String, info: String) {
        AppHandlers.execute {
            listener.showMessage(name, info)
        }
    }
}
