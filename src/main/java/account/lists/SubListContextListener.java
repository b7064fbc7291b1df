package account.lists;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Bridges the context-available callback to a single injection of the sub-list activity.
 */
public final class SubListContextListener implements OnContextAvailableListener {
    public final AccountSubListActivityBase activity;

    public SubListContextListener(AccountSubListActivityBase accountSubListActivityBase) {
        this.activity = accountSubListActivityBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Safe to call repeatedly, because inject returns early after the first time.
        this.activity.inject();
    }
}
