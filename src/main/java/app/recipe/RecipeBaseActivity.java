/*
 * Runs injection for the base recipe activity once, when its context becomes available. inject is
 * not final here, and the activity must be a BaseRecipeDisplayActivity or the cast fails.
 */
package app.recipe;

import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity;

/**
 * Injects the base recipe activity once its context becomes available.
 */
public abstract class RecipeBaseActivity extends BaseRecipeActivity {
    public boolean injected = false;

    public RecipeBaseActivity() {
        addOnContextAvailableListener(new RecipeBaseActivityContextListener(this));
    }

    @Override
    public void inject() {
        if (!this.injected) {
            this.injected = true;
            ((RecipeBaseActivityEntryPoint) generatedComponent()).injectBaseActivity((BaseRecipeDisplayActivity) this);
        }
    }
}
