/*
 * Activity base that injects its dependencies once. The constructor registers a
 * CommentsContextListener that calls inject when a context becomes available, and the injected
 * flag stops any repeat.
 */
package app.comments;

import ads.list.BaseSnackbarActivity;

import com.gardenor.food.recipe.full.comments.CommentsActivity;

public abstract class CommentsActivityBase extends BaseSnackbarActivity {
    public boolean injected = false;
    public CommentsActivityBase() { addOnContextAvailableListener(new CommentsContextListener(this)); }

    @Override public final void inject() {
        // The flag is set before injecting, and the cast requires the runtime object to be a
        // CommentsActivity.
        if (!injected) {
            injected = true;
            ((CommentsInjector) generatedComponent()).inject((CommentsActivity) this);
        }
    }
}
