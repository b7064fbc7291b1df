/*
 * Returns the RemoteConfigManager.getInstance() singleton, passed through
 * SharedUtils.requireProvidesNonNull; the module's fields are unused, and getClass() only throws
 * NullPointerException when module is null.
 */
package perf.injection;

import app.util2.SharedUtils;

import com.google.firebase.perf.config.RemoteConfigManager;

import inject.InstanceProvider;

public final class RemoteConfigManagerProvider implements InstanceProvider {
    public final ProviderDependencies module;

    public RemoteConfigManagerProvider(ProviderDependencies providerDependencies) {
        this.module = providerDependencies;
    }

    @Override
    public final Object get() {
        this.module.getClass();
        RemoteConfigManager remoteConfigManager = RemoteConfigManager.getInstance();
        SharedUtils.requireProvidesNonNull(remoteConfigManager);
        return remoteConfigManager;
    }
}
