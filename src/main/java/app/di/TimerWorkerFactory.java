/*
 * Creates TimerWorker instances from the timer manager and clock of the application component
 * together with the caller's context and parameters.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

import com.gardenor.food.recipe.timer.background.TimerWorker;

import app.work.WorkerProvider;

public final class TimerWorkerFactory implements WorkerProvider {

   public final AppComponent.ComponentProvider holder;

   public TimerWorkerFactory(AppComponent.ComponentProvider holder) {
      this.holder = holder;
   }

   @Override public final ListenableWorker createWorker(Context context, WorkerParameters params) {
      // Unlike the other worker factories, the dependencies come first here and context and params
      // last, to match TimerWorker's constructor.
      return new TimerWorker(holder.owner.timerManager.get(), holder.owner.clock.get(), context, params);
   }

}
