/*
 * Receives CastApi.Listener callbacks for one AnalyticsSession and repeats each one to every
 * listener registered on that session. A disconnect is first applied to the session itself through
 * handleDisconnect and notifySessionEnded, so listeners hear of it only after the session has been
 * updated.
 */
package cast.framework;

import castapi.CastApi;
import com.google.android.gms.cast.ApplicationMetadata;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Forwards each callback to a snapshot of the session's registered listeners.
 */
public final class ListenerBroadcaster extends CastApi.Listener {
    public final AnalyticsSession session;

    public ListenerBroadcaster(AnalyticsSession analyticsSession) {
        this.session = analyticsSession;
    }

    @Override
    public final void onActiveInputStateChanged(int i) {
        // Iterating a fresh HashSet copy means listeners added or removed during dispatch do not
        // disturb this loop; the copy also drops duplicates and has no fixed order.
        Iterator it = new HashSet(this.session.listeners).iterator();
        while (it.hasNext()) {
            ((CastApi.Listener) it.next()).onActiveInputStateChanged(i);
        }
    }

    @Override
    public final void onApplicationDisconnected(int i) {
        // Session state is updated before any listener runs, and the same status code is passed on
        // to them.
        AnalyticsSession.handleDisconnect(this.session, i);
        this.session.notifySessionEnded(i);
        Iterator it = new HashSet(this.session.listeners).iterator();
        while (it.hasNext()) {
            ((CastApi.Listener) it.next()).onApplicationDisconnected(i);
        }
    }

    @Override
    public final void onApplicationMetadataChanged(ApplicationMetadata applicationMetadata) {
        Iterator it = new HashSet(this.session.listeners).iterator();
        while (it.hasNext()) {
            ((CastApi.Listener) it.next()).onApplicationMetadataChanged(applicationMetadata);
        }
    }

    @Override
    public final void onApplicationStatusChanged() {
        Iterator it = new HashSet(this.session.listeners).iterator();
        while (it.hasNext()) {
            ((CastApi.Listener) it.next()).onApplicationStatusChanged();
        }
    }

    @Override
    public final void onStandbyStateChanged(int i) {
        Iterator it = new HashSet(this.session.listeners).iterator();
        while (it.hasNext()) {
            ((CastApi.Listener) it.next()).onStandbyStateChanged(i);
        }
    }

    @Override
    public final void onVolumeChanged() {
        Iterator it = new HashSet(this.session.listeners).iterator();
        while (it.hasNext()) {
            ((CastApi.Listener) it.next()).onVolumeChanged();
        }
    }
}
