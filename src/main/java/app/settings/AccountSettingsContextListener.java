/*
 * Context-available callback that forwards to its host's inject; the host's injected flag keeps
 * injection to a single run.
 */
package app.settings;

import android.content.Context;

public final class AccountSettingsContextListener implements androidx.activity.contextaware.OnContextAvailableListener {
    public final AccountSettingsActivityBase host;

    public AccountSettingsContextListener(AccountSettingsActivityBase host) {
        this.host = host;
    }

    @Override public final void onContextAvailable(Context context) {
        host.inject();
    }
}
