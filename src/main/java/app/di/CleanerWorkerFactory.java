/*
 * Creates CleanerWorker instances from the caller's context and parameters plus the request DAO
 * and the clock.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

import com.gardenor.food.schedule.CleanerWorker;

import app.work.WorkerProvider;

public final class CleanerWorkerFactory implements WorkerProvider {

   /**
    * Only a route to the owner; each dependency is read through it when a worker is created, never
    * at construction.
    */
   public final AppComponent.ComponentProvider holder;

   public CleanerWorkerFactory(AppComponent.ComponentProvider holder) {
      this.holder = holder;
   }

   @Override public final ListenableWorker createWorker(Context context, WorkerParameters params) {
      return new CleanerWorker(
            context,
            params,
            holder.owner.requestDao.get(),
            holder.owner.clock.get()
      );
   }

}
