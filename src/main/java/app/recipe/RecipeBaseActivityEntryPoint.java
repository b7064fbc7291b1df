/*
 * Component contract for injecting a BaseRecipeDisplayActivity's members.
 */
package app.recipe;

import com.gardenor.food.recipe.full.BaseRecipeDisplayActivity;

public interface RecipeBaseActivityEntryPoint {
    void injectBaseActivity(BaseRecipeDisplayActivity baseRecipeDisplayActivity);
}
