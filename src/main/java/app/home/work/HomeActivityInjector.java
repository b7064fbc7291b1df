/*
 * Interface the activity component is cast to so that it can inject a HomeActivity.
 */
package app.home.work;

import com.gardenor.food.home.HomeActivity;

public interface HomeActivityInjector {
    void injectHomeActivity(HomeActivity homeActivity);
}
