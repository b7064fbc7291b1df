/*
 * Lifecycle callbacks for a session of type T: starting, started with its id, ending, resumed,
 * suspended and id changes, with start, resume and end failures given as integer error codes.
 */
package cast.framework;

/**
 * Listener for lifecycle events of a {@link Session}.
 */
public interface SessionListener<T extends Session> {
    void onSessionStarting(T session);

    void onSessionStarted(T session, String sessionId);

    void onSessionStartFailed(T session, int error);

    void onSessionEnding(T session);

    void onSessionResumed(T session, boolean wasSuspended);

    void onSessionResumeFailed(T session, int error);

    void onSessionSuspended(T session, int reason);

    void onSessionEndFailed(T session, int error);

    void onSessionIdChanged(T session, String appSessionId);
}
