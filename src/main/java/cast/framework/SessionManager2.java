/*
 * IInterface contract for a session manager: add or remove session and visibility listeners, fetch
 * two wrapped objects and switch auto-join on or off.
 */
package cast.framework;

import android.os.IInterface;

import wrapping.Wrapped;

public interface SessionManager2 extends IInterface {
    void addVisibilityListener(VisibilityListener listener);

    void removeSessionListener(SessionListenerWrapper listener);

    void removeVisibilityListener(VisibilityListener listener);

    void addSessionListener(SessionListenerWrapper listener);

    Wrapped getSessionManagerWrapper();

    Wrapped getCastContext();

    void setAutoJoin(boolean enabled);
}
