package recipeimages;

import com.gardenor.food.recipe.gallery.RecipeImagesActivity;

/**
 * The activity component is cast to this to inject RecipeImagesActivity.
 */
public interface RecipeImagesInjector {
    void injectRecipeImagesActivity(RecipeImagesActivity activity);
}
