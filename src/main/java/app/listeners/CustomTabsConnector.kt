/*
 * Lets an app keep one shared Custom Tabs client and session and hint URLs to it before they open.
 * When the service connects, onCustomTabsServiceConnected warms the service up, stores the client
 * in the companion, and creates a session if none exists yet. PrefetchHelper.mayLaunchUrl makes
 * the same lazy session creation and then hints the URI. Both paths touch the companion's client
 * and session only while holding sessionLock. Before any connection the client is null, so no
 * session exists and the hint does nothing.
 */
package app.listeners

import android.content.ComponentName
import android.net.Uri
import android.os.RemoteException
import customtabs.CustomTabsClient
import customtabs.CustomTabsServiceConnection
import customtabs.CustomTabsSession
import java.util.concurrent.locks.ReentrantLock

class CustomTabsConnector : CustomTabsServiceConnection() {
    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsServiceConnection.ConnectedClient) {
        // A failed warmup is ignored, so the client is still stored and a session is still
        // created.
        try {
            client.service.warmup()
        } catch (e: RemoteException) {
        }
        customTabsClient = client
        // The lock and null check make sure that only one session is created when a connection and
        // a prefetch happen at the same time.
        sessionLock.lock()
        if (customTabsSession == null) {
            customTabsSession = customTabsClient?.newSession()
        }
        sessionLock.unlock()
    }

    /**
     * Disconnecting does not clear the stored client or session.
     */
    override fun onServiceDisconnected(componentName: ComponentName) {}

    class PrefetchHelper {
        companion object {
            @JvmStatic
            fun mayLaunchUrl(uri: Uri) {
                sessionLock.lock()
                if (customTabsSession == null) {
                    customTabsSession = customTabsClient?.newSession()
                }
                sessionLock.unlock()
                // The session is read again under the lock, so a null session turns the hint into
                // a no-op.
                sessionLock.lock()
                customTabsSession?.mayLaunchUrl(uri, null)
                sessionLock.unlock()
            }
        }
    }

    companion object {
        @JvmField
        val sessionLock = ReentrantLock()
        @JvmField
        var customTabsClient: CustomTabsClient? = null
        @JvmField
        var customTabsSession: CustomTabsSession? = null
    }
}
