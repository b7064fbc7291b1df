/*
 * Declares the entry point through which LastStepFragmentBase injects its concrete fragment from
 * the generated component.
 */
package app.recipe.step;

import com.gardenor.food.recipe.step.LastStepFragment;

public interface LastStepFragmentInjector {
    void injectLastStepFragment(LastStepFragment fragment);
}
