/*
 * Activity base that registers a context-available listener in its constructor, so injection runs
 * once the context is ready. The flag lets inject run at most once; it casts the inherited
 * generated component to DaldaLorInjector.
 */
package app.brisato;

import com.gardenor.food.daldaLor.DaldaLorActivity;

import ads.list.BaseSnackbarActivity;

public abstract class DaldaLorActivityBase extends BaseSnackbarActivity {

   public boolean injected = false;


   public DaldaLorActivityBase() {
      this.addOnContextAvailableListener(new ContextAvailableHook(this));
   }

   @Override
   public final void inject() {
      if(!this.injected) {
         this.injected = true;
         DaldaLorInjector injector = (DaldaLorInjector)this.generatedComponent();
         // Because this is cast to DaldaLorActivity, only that subclass can run inject without a
         // ClassCastException.
         DaldaLorActivity activity = (DaldaLorActivity)this;
         injector.inject(activity);
      }

   }
}
