/*
 * Application base that owns Hilt's component manager and injects itself at startup. The manager's
 * supplier builds an AppComponent around a ContextHolder for this application, and
 * generatedComponent reads it from the manager. onCreate casts that component to
 * ApplicationInjector and injects before it calls super.onCreate.
 */
package app.di;

import com.gardenor.food.Application;

import app.core.context.ContextHolder;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class HiltApplication extends BaseApplication implements GeneratedComponentManagerHolder {
   /**
    * Set before injecting, so a second onCreate on the same instance skips injection.
    */
   public boolean injected = false;
   public final ApplicationComponentManager generatedComponentManager =
         new ApplicationComponentManager(
               new ComponentSupplier() {
                  // Built once, on the manager's first call, around this application.
                  @Override public Object get() {
                     return new AppComponent(new ContextHolder(HiltApplication.this));
                  }
               }
         );

   @Override
   public final void onCreate() {
      // Injection runs before the base onCreate, so BaseApplication's startup already sees the
      // injected fields.
      if (!injected) {
         injected = true;
         ((ApplicationInjector) generatedComponent()).inject((Application) this);
      }

      super.onCreate();
   }

   @Override
   public final ApplicationComponentManager componentManager() {
      return generatedComponentManager;
   }

   @Override
   public final Object generatedComponent() {
      return generatedComponentManager.generatedComponent();
   }
}
