/*
 * Delivers one message text to the callback registered for its namespace on a CastClient, or logs
 * and drops it when no callback is registered.
 */
package cast.session;

import castapi.CastApi;

import com.google.android.gms.cast.CastDevice;

public final class MessageDispatchTask implements Runnable {

    public final CastClient session;
    public final String namespace;
    public final String message;

    public MessageDispatchTask(CastClient session, String namespace, String message) {
        this.session = session;
        this.namespace = namespace;
        this.message = message;
    }

    @Override
    public final void run() {
        CastApi.MessageCallback callback;
        // The map is read under its own lock, but the callback runs after the lock is released, so
        // callback code does not hold it.
        synchronized (session.messageCallbacks) {
            callback = (CastApi.MessageCallback) session.messageCallbacks.get(namespace);
        }
        if (callback != null) {
            CastDevice device = session.castDevice;
            String payload = message;
            callback.onMessageReceived(payload);
            return;
        }
        CastClient.logger.debug("Discarded message for unknown namespace '%s'", namespace);
    }
}
