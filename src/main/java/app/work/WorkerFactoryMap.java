/*
 * WorkManager WorkerFactory that builds a worker by looking up the requested worker class name in
 * an injected map of providers and delegating to the WorkerProvider found there.
 */
package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerFactory;
import androidx.work.WorkerParameters;

import java.util.Map;

import javax.inject.Provider;

public final class WorkerFactoryMap extends WorkerFactory{
    public final Map<String,Provider<WorkerProvider<? extends ListenableWorker>>> workers;
    @Override
    public final ListenableWorker createWorker(Context context, String name, WorkerParameters parameters){
        Provider val=workers.get(name);
    // Unknown names return null, letting WorkManager fall back to its default creation; known
    // names call Provider.get on every request.
    return val==null ? null : (ListenableWorker)((WorkerProvider)val.get()).createWorker(context,parameters);
    }
    public WorkerFactoryMap(Map workers) {
        // Unchecked cast: values must be Provider instances giving WorkerProvider, or the cast in
        // createWorker fails.
        this.workers=(Map<String,Provider<WorkerProvider<? extends ListenableWorker>>>)workers;
    }
}
