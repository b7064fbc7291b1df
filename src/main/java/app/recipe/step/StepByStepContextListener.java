package app.recipe.step;

import android.content.Context;

import contextaware.OnContextAvailableListener;

/**
 * Forwards the context-available callback to a single injection of the step-by-step activity.
 */
public final class StepByStepContextListener implements OnContextAvailableListener {
    public final StepByStepActivityBase activity;

    public StepByStepContextListener(StepByStepActivityBase stepByStepActivityBase) {
        this.activity = stepByStepActivityBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // Safe to call repeatedly, because injectIfNeeded returns early after the first time.
        this.activity.injectIfNeeded();
    }
}
