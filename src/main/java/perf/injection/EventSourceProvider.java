/*
 * Supplies the session ListenerSet from ProviderDependencies.sessionListeners after
 * SharedUtils.requireProvidesNonNull; the process listener set is handed out separately by
 * ListenerSetProvider.
 */
package perf.injection;

import app.core.async.ListenerSet;

import app.util2.SharedUtils;

import inject.InstanceProvider;

import session.SessionListener;

public final class EventSourceProvider implements InstanceProvider {
    public final ProviderDependencies module;

    public EventSourceProvider(ProviderDependencies providerDependencies) {
        this.module = providerDependencies;
    }

    @Override
    public final Object get() {
        ListenerSet<SessionListener> listenerSet = this.module.sessionListeners;
        SharedUtils.requireProvidesNonNull(listenerSet);
        return listenerSet;
    }
}
