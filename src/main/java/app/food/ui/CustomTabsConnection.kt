package app.food.ui

import android.content.ComponentName
import android.net.Uri
import android.os.RemoteException
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsServiceConnection
import app.extensions.publish
import kotlinx.coroutines.flow.Flow

class CustomTabsConnection(
    private val state: CustomTabsState,
    private val uriFlow: Flow<Uri>
) : CustomTabsServiceConnection() {
    override fun onCustomTabsServiceConnected(name: ComponentName, client: CustomTabsClient) {
        try {
            // A failed warmup is ignored, and session setup continues regardless.
            client.warmup(0L)
        } catch (ignored: RemoteException) {
        }

        // newSession may return null; the state then holds null and no URIs are published.
        val session = client.newSession(null)
        state.session.value = session
        if (session != null) {
            session.publish(uriFlow)
        }
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // Clears the session so nothing keeps using it after the service is gone.
        state.session.value = null
    }
}
