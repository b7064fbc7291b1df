package app.di;

import com.gardenor.food.Application;

import generated.GeneratedComponentHolder;

public abstract class HiltApplication extends BaseApplication implements GeneratedComponentHolder {
   public boolean injected = false;
   public final dagger.hilt.android.internal.managers.d_2 generatedComponentManager =
         new dagger.hilt.android.internal.managers.d_2(
               new dagger.hilt.android.internal.managers.e_2() {}
         );

   @Override
   public final void onCreate() {
      // The flag keeps injection to a single run, even if onCreate is entered again.
      if (!injected) {
         injected = true;
         ((ApplicationInjector) generatedComponent()).inject((Application) this);
      }

      // Injection runs first, so injected fields are already set while BaseApplication.onCreate
      // runs.
      super.onCreate();
   }

   @Override
   public final Object generatedComponent() {
      return generatedComponentManager.F();
   }
}
