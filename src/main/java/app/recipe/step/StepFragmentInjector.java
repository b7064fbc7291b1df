/*
 * Declares the method StepFragmentBase calls on its generated component to inject the concrete
 * step fragment.
 */
package app.recipe.step;

import com.gardenor.food.recipe.step.StepFragment;

public interface StepFragmentInjector {
    void injectStepFragment(StepFragment fragment);
}
