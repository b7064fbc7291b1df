/*
 * Members-injection contract for the Application; HiltApplication calls it from onCreate.
 */
package app.di;

import com.gardenor.food.Application;

public interface ApplicationInjector {
   void inject(Application application);
}
