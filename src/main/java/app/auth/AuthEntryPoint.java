/*
 * Contract the generated component is cast to when injecting an AuthActivity.
 */
package app.auth;

import com.gardenor.food.auth.AuthActivity;

public interface AuthEntryPoint {
    void injectActivity(AuthActivity authActivity);
}
