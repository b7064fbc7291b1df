/*
 * Creates UpdateFavoritesWorker instances from the caller's context and parameters plus six
 * dependencies read from the application component on each call: favorites service, favorite DAO,
 * favorite storage, recipe store, auth manager and clock.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

import com.gardenor.food.favorite.UpdateFavoritesWorker;

import app.work.WorkerProvider;

public final class UpdateFavoritesWorkerFactory implements WorkerProvider {

   public final AppComponent.ComponentProvider holder;

   public UpdateFavoritesWorkerFactory(AppComponent.ComponentProvider holder) {
      this.holder = holder;
   }

   @Override public final ListenableWorker createWorker(Context context, WorkerParameters workerParams) {
      return new UpdateFavoritesWorker(
            context,
            workerParams,
            holder.owner.favoritesService.get(),
            holder.owner.favoriteDao.get(),
            holder.owner.favoriteStorage.get(),
            holder.owner.recipeStore.get(),
            holder.owner.authManager.get(),
            holder.owner.clock.get()
      );
   }

}
