/*
 * Factory for one ListenableWorker type, built from a Context and WorkerParameters.
 */
package app.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

public interface WorkerProvider<T extends ListenableWorker> {
    T createWorker(Context context, WorkerParameters parameters);
}
