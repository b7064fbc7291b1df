/*
 * Forwards the activity's context-available callback to the activity's own inject method.
 */
package app.player;

import android.content.Context;
import androidx.activity.contextaware.OnContextAvailableListener;

public final class PlayerActivityListener implements OnContextAvailableListener {
    public final PlayerBaseActivity activity;

    public PlayerActivityListener(PlayerBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Ignores the given Context. The injected flag in PlayerBaseActivity stops repeat
        // injection.
        activity.inject();
    }
}
