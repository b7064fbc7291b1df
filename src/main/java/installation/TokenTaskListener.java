/*
 * Resolves a String task with the installation's fid when a reported installation has registration
 * status 3, 4 or 5.
 */
package installation;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TokenTaskListener implements TokenResultListener {
    public final TaskCompletionSource<String> completer;

    @Override
    public final boolean onStateReceived(persistence.PersistedInstallation installation) {
        // Any other status returns false and leaves the task pending; trySetResult does nothing if
        // the task is already complete.
        if (installation.registrationStatus() != 3 && installation.registrationStatus() != 4 && installation.registrationStatus() != 5) {
            return false;
        }
        completer.trySetResult(installation.fid);
        return true;
    }

    @Override
    public final boolean onError(Exception e) {
        return false;
    }

    public TokenTaskListener(TaskCompletionSource<String> taskCompletionSource) {
        this.completer = taskCompletionSource;
    }
}
