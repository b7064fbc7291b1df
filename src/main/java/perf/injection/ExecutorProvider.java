/*
 * Supplies the TaskExecutor stored in ProviderDependencies.executor, passing it through
 * SharedUtils.requireProvidesNonNull; every get() returns that same instance.
 */
package perf.injection;

import app.util2.SharedUtils;

import inject.InstanceProvider;

import installation.TaskExecutor;

public final class ExecutorProvider implements InstanceProvider {
    public final ProviderDependencies module;

    public ExecutorProvider(ProviderDependencies providerDependencies) {
        this.module = providerDependencies;
    }

    @Override
    public final Object get() {
        TaskExecutor taskExecutor = this.module.executor;
        SharedUtils.requireProvidesNonNull(taskExecutor);
        return taskExecutor;
    }
}
