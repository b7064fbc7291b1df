package recipeimages;

import com.gardenor.food.recipe.pager.RecipePagerActivity;

/**
 * The activity component is cast to this to inject RecipePagerActivity.
 */
public interface RecipePagerInjector {
    void injectRecipePagerActivity(RecipePagerActivity activity);
}
