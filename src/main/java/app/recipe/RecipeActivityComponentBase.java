/*
 * The constructor registers a context-available listener so that inject runs once the context
 * exists; inject then casts the generated component and passes this activity, which must be a
 * RecipeActivity.
 */
package app.recipe;

import com.gardenor.food.recipe.full.RecipeActivity;

import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity;

/**
 * Injects the recipe activity once its context becomes available.
 */
public abstract class RecipeActivityComponentBase extends BaseRecipeDisplayActivity {
    public boolean activityInjected = false;

    public RecipeActivityComponentBase() {
        addOnContextAvailableListener(new RecipeActivityContextListener(this));
    }

    @Override
    public final void inject() {
        if (!this.activityInjected) {
            this.activityInjected = true;
            ((RecipeActivityEntryPoint) generatedComponent()).injectActivity((RecipeActivity) this);
        }
    }
}
