/*
 * IInterface contract for session callbacks: three notifications taking an int code, plus queries
 * for state, status, a wrapped session and two flags.
 */
package cast.framework;

import android.os.IInterface;

import wrapping.Wrapped;

public interface CastSessionCallbacks extends IInterface {
    void onSessionEnded(int code);

    void onSessionStarted(int code);

    void onSessionResumed(int code);

    int getCastState();

    int getStatusCode();

    Wrapped getWrappedSession();

    boolean isConnected();

    boolean isSessionActive();
}
