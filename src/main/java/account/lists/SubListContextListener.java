package account.lists;

import android.content.Context;

import contextaware.OnContextAvailableListener;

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
        // Safe to call repeatedly, because injectIfNeeded returns early after the first time.
        this.activity.injectIfNeeded();
    }
}
