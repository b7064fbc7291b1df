/*
 * Supplies the ComponentRegistry stored in ProviderDependencies.configResolver, passing it through
 * SharedUtils.requireProvidesNonNull; each get() returns that same stored instance rather than
 * building one.
 */
package perf.injection;

import app.util2.SharedUtils;

import app.util3.ComponentRegistry;

import inject.InstanceProvider;

public final class ConfigResolverProvider implements InstanceProvider {
    public final ProviderDependencies module;

    public ConfigResolverProvider(ProviderDependencies providerDependencies) {
        this.module = providerDependencies;
    }

    @Override
    public final Object get() {
        ComponentRegistry componentRegistry = this.module.configResolver;
        SharedUtils.requireProvidesNonNull(componentRegistry);
        return componentRegistry;
    }
}
