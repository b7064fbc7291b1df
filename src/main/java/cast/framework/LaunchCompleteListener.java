/*
 * Fires when the launch task finishes, whether it succeeded or failed, and passes the task to
 * AnalyticsSession.handleConnectionResult for the context's session under the label
 * launchApplication.
 */
package cast.framework;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class LaunchCompleteListener implements OnCompleteListener {
    public final SessionContext sessionContext;

    public LaunchCompleteListener(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    @Override
    public final void onComplete(Task task) {
        AnalyticsSession.handleConnectionResult(this.sessionContext.session, "launchApplication", task);
    }
}
