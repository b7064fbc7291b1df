/*
 * Injects the step-by-step activity once, when its context becomes available. A listener
 * registered in the constructor triggers inject, which casts the generated component to the
 * step-by-step injector.
 */
package app.recipe.step;

import app.recipe.BaseRecipeActivity;
import com.gardenor.food.recipe.step.StepByStepActivity;

public abstract class StepByStepActivityBase extends BaseRecipeActivity {
    public boolean injected;

    public StepByStepActivityBase() {
        this.injected = false;
        addOnContextAvailableListener(new StepByStepContextListener(this));
    }

    @Override
    public final void inject() {
        // Later context callbacks return here, so injection runs once per activity instance.
        if (this.injected) {
            return;
        }
        // Setting the flag before the call makes a re-entrant inject return at once.
        this.injected = true;
        ((StepByStepActivityInjector) generatedComponent()).inject((StepByStepActivity) this);
    }
}
