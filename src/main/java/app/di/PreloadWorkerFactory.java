package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

import com.google.common.collect.ImmutableSet;
import com.gardenor.food.schedule.PreloadWorker;

import app.work.WorkerProvider;

public final class PreloadWorkerFactory implements WorkerProvider {

   public final AppComponent.ComponentProvider holder;

   public PreloadWorkerFactory(AppComponent.ComponentProvider holder) {
      this.holder = holder;
   }

   @Override public final ListenableWorker createWorker(Context context, WorkerParameters params) {
      // The top-recipe source, the caches and the preloader are gathered into one argument through
      // ImmutableSet.of, and the clock is passed separately. Every source is fetched from the owner when
      // the worker is created.
      return new PreloadWorker(
            context,
            params,
            ImmutableSet.of(
                  holder.owner.topRecipesSource.get(),
                  holder.owner.todayRecipesCache.get(),
                  holder.owner.lastArticlesCache.get(),
                  holder.owner.searchCategoryCache.get(),
                  holder.owner.profileRefresher.get()
            ),
            holder.owner.clock.get()
      );
   }

}
