/*
 * Follows the custom tabs service connection. On connect, it warms up the browser, opens a
 * session, stores the session in the ListViewModel's session holder and pre-announces the uriFlow
 * pages. On disconnect, it clears that holder.
 */
package app.food.ui

import android.content.ComponentName
import android.net.Uri
import android.os.RemoteException
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import androidx.browser.customtabs.CustomTabsService
import androidx.browser.customtabs.CustomTabsSession
import androidx.core.os.bundleOf
import ui.ListViewModel

class CustomTabsConnection(
    private val state: ListViewModel,
    private val uriFlow: Sequence<Uri>
) : CustomTabsServiceConnection() {
    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        try {
            // A warmup failure over IPC is ignored, and session creation goes ahead either way.
            client.warmup(0L)
        } catch (ignored: RemoteException) {
        }

        val session = client.newSession(null)
        // The session is stored even when it is null, so observers see a failed newSession as
        // having no session.
        state.session.value = session
        if (session != null) {
            session.publish(uriFlow)
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // This drops the stale session so it is not used after the service goes away.
        state.session.value = null
    }
}

/** Tells the browser which pages are likely to be opened next: the first is warmed up, the others follow it. */
fun CustomTabsSession.publish(uris: Sequence<Uri>) {
    val list = uris.toList()
    if (list.isEmpty()) return
    mayLaunchUrl(list[0], null, list.drop(1).map { bundleOf(CustomTabsService.KEY_URL to it) })
}
