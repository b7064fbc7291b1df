/*
 * Holds the four values that ConfigResolverProvider, ExecutorProvider, EventSourceProvider and
 * ListenerSetProvider hand out; each field is set once in the constructor and read on every get().
 * The constructor stores its arguments unchecked, and each provider passes its value through
 * SharedUtils.requireProvidesNonNull.
 */
package perf.injection;

import app.core.async.ListenerSet;

import app.util3.ComponentRegistry;

import installation.TaskExecutor;

import process.ProcessListener;

import session.SessionListener;

public final class ProviderDependencies {
    public final ComponentRegistry configResolver;
    public final TaskExecutor executor;
    public final ListenerSet<SessionListener> sessionListeners;
    public final ListenerSet<ProcessListener> processListeners;

    public ProviderDependencies(ComponentRegistry componentRegistry, TaskExecutor taskExecutor, ListenerSet<SessionListener> listenerSet, ListenerSet<ProcessListener> listenerSet2) {
        this.configResolver = componentRegistry;
        this.executor = taskExecutor;
        this.sessionListeners = listenerSet;
        this.processListeners = listenerSet2;
    }
}
