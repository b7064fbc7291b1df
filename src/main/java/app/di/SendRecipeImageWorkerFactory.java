/*
 * Creates SendRecipeImageWorker instances from the caller's context and parameters plus the recipe
 * API, which is read from the application component on each call.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;
import androidx.work.ListenableWorker;

import com.gardenor.food.recipe.photo.SendRecipeImageWorker;

import app.work.WorkerProvider;

public final class SendRecipeImageWorkerFactory implements WorkerProvider {

   public final AppComponent.ComponentProvider holder;

   public SendRecipeImageWorkerFactory(AppComponent.ComponentProvider holder) {
      this.holder = holder;
   }

   @Override public final ListenableWorker createWorker(Context context, WorkerParameters params) {
      return new SendRecipeImageWorker(context, params, holder.owner.recipeApi.get());
   }

}
