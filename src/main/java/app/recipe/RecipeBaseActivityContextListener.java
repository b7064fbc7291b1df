/*
 * Forwards the context-available event to RecipeBaseActivity.inject and ignores the context;
 * because inject can be overridden, the subclass version is the one that runs.
 */
package app.recipe;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class RecipeBaseActivityContextListener implements OnContextAvailableListener {
    public final RecipeBaseActivity activity;

    public RecipeBaseActivityContextListener(RecipeBaseActivity recipeBaseActivity) {
        this.activity = recipeBaseActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
