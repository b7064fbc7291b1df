/*
 * Returns the SessionManager.getInstance() singleton after SharedUtils.requireProvidesNonNull;
 * module is only dereferenced, so a null module throws NullPointerException before the lookup.
 */
package perf.injection;

import app.util2.SharedUtils;

import com.google.firebase.perf.session.SessionManager;

import inject.InstanceProvider;

public final class SessionManagerProvider implements InstanceProvider {
    public final ProviderDependencies module;

    public SessionManagerProvider(ProviderDependencies providerDependencies) {
        this.module = providerDependencies;
    }

    @Override
    public final Object get() {
        this.module.getClass();
        SessionManager sessionManager = SessionManager.getInstance();
        SharedUtils.requireProvidesNonNull(sessionManager);
        return sessionManager;
    }
}
