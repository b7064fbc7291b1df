/*
 * Receives either a persisted installation state or an error; each callback returns a boolean.
 */
package installation;

public interface TokenResultListener {
    boolean onError(Exception exc);

    boolean onStateReceived(persistence.PersistedInstallation installation);
}
