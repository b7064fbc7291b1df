package app.recipe;

import com.gardenor.food.recipe.full.RecipeFragment;

/**
 * The fragment's Hilt component is cast to this on attach, at most once.
 */
public interface RecipeFragmentEntryPoint {
    void injectRecipeFragment(RecipeFragment fragment);
}
