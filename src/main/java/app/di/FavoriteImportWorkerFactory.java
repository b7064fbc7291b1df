/*
 * Creates FavoriteImportWorker instances from the caller's context and parameters plus five
 * dependencies read from the application component on each call.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

import com.gardenor.food.favorite.importing.FavoriteImportWorker;

import app.work.WorkerProvider;

public final class FavoriteImportWorkerFactory implements WorkerProvider {

   public final AppComponent.ComponentProvider holder;

   public FavoriteImportWorkerFactory(AppComponent.ComponentProvider holder) {
      this.holder = holder;
   }

   /**
    * The dependencies match DebugFavoriteWorkerFactory's, but with the favorite manager in place
    * of the search API and with the favorite DAO first; the order must follow the worker's
    * constructor.
    */
   @Override public final ListenableWorker createWorker(Context context, WorkerParameters params) {
      return new FavoriteImportWorker(
            context,
            params,
            holder.owner.favoriteDao.get(),
            holder.owner.favoritesService.get(),
            holder.owner.recipeStore.get(),
            holder.owner.authManager.get(),
            holder.owner.favoriteManager.get()
      );
   }

}
