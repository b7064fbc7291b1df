package app.di;

import android.content.Context;

import androidx.work.WorkerParameters;
import androidx.work.o_2;

import com.gardenor.food.recipe.photo.SendRecipeImageWorker;

import app.work.WorkerProvider;

public final class SendRecipeImageWorkerFactory implements WorkerProvider {

   public final AppComponent.ComponentProvider holder;

   public SendRecipeImageWorkerFactory(AppComponent.ComponentProvider holder) {
      this.holder = holder;
   }

   @Override public final o_2 createWorker(Context context, WorkerParameters params) {
      // Only recipeApi comes from the owner. Apart from it, the worker gets just context and
      // params.
      return new SendRecipeImageWorker(context, params, holder.owner.recipeApi.get());
   }

}
