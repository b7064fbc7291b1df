/*
 * Relays app events raised by an ad view to the listener on the main thread, passing along the
 * originating view with the event name and info.
 */
package app.ads.admanager

import ads.AdManagerListener
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.google.android.gms.ads.admanager.AppEventListener
import handlers.AppHandlers

public class AppEventForwarder(
    private val listener: AdManagerListener,
    private val adView: AdManagerAdView,
) : AppEventListener {
    override fun onAppEvent(name: String, info: String) {
        AppHandlers.runOnMain {
            listener.onAppEvent(adView, name, info)
        }
    }
}
