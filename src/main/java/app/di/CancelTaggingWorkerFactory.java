package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

import com.gardenor.food.tagging.CancelTaggingWorker;

import app.work.WorkerProvider;

public final class CancelTaggingWorkerFactory implements WorkerProvider {

   public final AppComponent.ComponentProvider holder;

   public CancelTaggingWorkerFactory(AppComponent.ComponentProvider holder) {
      this.holder = holder;
   }

   @Override public final ListenableWorker createWorker(Context context, WorkerParameters params) {
      // Uses the same taggingDao source as TaggingWorkerFactory. It is fetched from the owner
      // each time a worker is created.
      return new CancelTaggingWorker(context, params, holder.owner.taggingDao.get());
   }

}
