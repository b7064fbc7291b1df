/*
 * Context-available callback that forwards to its host's inject; the host's flag keeps injection
 * to a single run.
 */
package app.comments;

import android.content.Context;

public final class CommentsContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final CommentsActivityBase host;

    public CommentsContextListener(CommentsActivityBase host) {
        this.host = host;
    }

    @Override public final void onContextAvailable(Context context) {
        host.inject();
    }
}
