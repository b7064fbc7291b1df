/*
 * Declares the injection method that StepByStepActivityBase calls on its generated component.
 */
package app.recipe.step;

import com.gardenor.food.recipe.step.StepByStepActivity;

public interface StepByStepActivityInjector {
    void inject(StepByStepActivity stepByStepActivity);
}
