/*
 * Forwards the context-available event to RecipeActivityComponentBase.inject for the activity it
 * was built with; the context argument is not used.
 */
package app.recipe;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class RecipeActivityContextListener implements OnContextAvailableListener {
    public final RecipeActivityComponentBase activity;

    public RecipeActivityContextListener(RecipeActivityComponentBase recipeActivityComponentBase) {
        this.activity = recipeActivityComponentBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        this.activity.inject();
    }
}
