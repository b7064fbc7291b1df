package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

import com.gardenor.food.tagging.TaggingWorker;

import app.work.WorkerProvider;

public final class TaggingWorkerFactory implements WorkerProvider {

   public final AppComponent.ComponentProvider holder;

   public TaggingWorkerFactory(AppComponent.ComponentProvider holder) {
      this.holder = holder;
   }

   @Override public final ListenableWorker createWorker(Context context, WorkerParameters params) {
      // Uses the same taggingDao source as CancelTaggingWorkerFactory, fetched from the owner
      // each time a worker is built.
      return new TaggingWorker(context, params, holder.owner.taggingDao.get());
   }

}
