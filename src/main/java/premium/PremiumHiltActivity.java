/*
 * Gives the premium activity one-time injection. The constructor registers a
 * PremiumContextListener, and inject, guarded by the injected flag, passes this activity to the
 * generated component's inject method.
 */
package premium;

import ads.list.BaseSnackbarActivity;

import com.gardenor.food.premium.PremiumActivity;

public abstract class PremiumHiltActivity extends BaseSnackbarActivity {

    public boolean injected = false;


    public PremiumHiltActivity() {
        addOnContextAvailableListener(new PremiumContextListener(this));
    }

    @Override
    public final void inject() {
        if (!injected) {
            // The flag is set before injecting, so any repeat callback returns without touching
            // the component.
            injected = true;
            PremiumActivityComponent premiumActivityComponent = (PremiumActivityComponent) (generatedComponent());
            PremiumActivity premiumActivity = (PremiumActivity) this;

            premiumActivityComponent.inject(premiumActivity);

        }
    }
}
