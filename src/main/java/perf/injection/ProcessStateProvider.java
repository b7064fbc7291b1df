package perf.injection;

import app.util2.SharedUtils;

import inject.InstanceProvider;

import dranetec.DraneTec;

public final class ProcessStateProvider implements InstanceProvider {
    public final ProviderDependencies module;

    public ProcessStateProvider(ProviderDependencies providerDependencies) {
        this.module = providerDependencies;
    }

    @Override
    public final Object get() {
        // Only fails fast when module is null; the value comes from the DraneTec singleton, not
        // from the module.
        this.module.getClass();
        DraneTec draneTec = DraneTec.getInstance();
        SharedUtils.requireProvidesNonNull(draneTec);
        return draneTec;
    }
}
