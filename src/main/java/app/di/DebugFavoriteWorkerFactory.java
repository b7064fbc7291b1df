/*
 * Creates DebugFavoriteWorker instances from the caller's context and parameters plus five
 * dependencies read from the application component: search API, favorites service, favorite DAO,
 * recipe store and auth manager.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

import com.gardenor.food.debug.DebugFavoriteWorker;

import app.work.WorkerProvider;

public final class DebugFavoriteWorkerFactory implements WorkerProvider {

   /**
    * The factory keeps nothing but this holder, so each worker gets its dependencies as read at
    * that moment.
    */
   public final AppComponent.ComponentProvider holder;

   public DebugFavoriteWorkerFactory(AppComponent.ComponentProvider holder) {
      this.holder = holder;
   }

   @Override public final ListenableWorker createWorker(Context context, WorkerParameters workerParams) {
      return new DebugFavoriteWorker(
            context,
            workerParams,
            holder.owner.searchApi.get(),
            holder.owner.favoritesService.get(),
            holder.owner.favoriteDao.get(),
            holder.owner.recipeStore.get(),
            holder.owner.authManager.get()
      );
   }

}
