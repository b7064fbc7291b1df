/*
 * Component contract used to inject a RecipeActivity's members.
 */
package app.recipe;

import com.gardenor.food.recipe.full.RecipeActivity;

public interface RecipeActivityEntryPoint {
    void injectActivity(RecipeActivity recipeActivity);
}
