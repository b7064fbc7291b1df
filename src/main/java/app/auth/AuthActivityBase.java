/*
 * Runs dependency injection once per activity: the constructor registers a context-available
 * listener, that listener calls inject, and inject casts the generated component and passes this
 * activity, which must be an AuthActivity.
 */
package app.auth;

import com.gardenor.food.auth.AuthActivity;

import ads.list.BaseSnackbarActivity;

/**
 * Injects the auth activity once its context becomes available.
 */
public abstract class AuthActivityBase extends BaseSnackbarActivity {
    public boolean injected = false;

    public AuthActivityBase() {
        addOnContextAvailableListener(new AuthActivityContextListener(this));
    }

    @Override
    public final void inject() {
        if (!this.injected) {
            this.injected = true;
            ((AuthEntryPoint) generatedComponent()).injectActivity((AuthActivity) this);
        }
    }
}
