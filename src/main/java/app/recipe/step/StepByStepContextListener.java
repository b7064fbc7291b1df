package app.recipe.step;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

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
        // Safe to call repeatedly, because inject returns early after the first time.
        this.activity.inject();
    }
}
