/*
 * Supplies the process ListenerSet from ProviderDependencies.processListeners after
 * SharedUtils.requireProvidesNonNull; the session listener set comes instead from
 * EventSourceProvider.
 */
package perf.injection;

import app.core.async.ListenerSet;

import app.util2.SharedUtils;

import inject.InstanceProvider;

import process.ProcessListener;

public final class ListenerSetProvider implements InstanceProvider {
    public final ProviderDependencies module;

    public ListenerSetProvider(ProviderDependencies providerDependencies) {
        this.module = providerDependencies;
    }

    @Override
    public final Object get() {
        ListenerSet<ProcessListener> listenerSet = this.module.processListeners;
        SharedUtils.requireProvidesNonNull(listenerSet);
        return listenerSet;
    }
}
