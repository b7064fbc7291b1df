/*
 * Creates TimerCancelWorker instances from the caller's context and parameters plus the timer
 * manager, which is read from the application component on each call.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

import com.gardenor.food.recipe.timer.background.TimerCancelWorker;

import app.work.WorkerProvider;

public final class TimerCancelWorkerFactory implements WorkerProvider {

   public final AppComponent.ComponentProvider holder;

   public TimerCancelWorkerFactory(AppComponent.ComponentProvider holder) {
      this.holder = holder;
   }

   @Override public final ListenableWorker createWorker(Context context, WorkerParameters params) {
      return new TimerCancelWorker(context, params, holder.owner.timerManager.get());
   }

}
