package app.recipe;

/**
 * The fragment's Hilt component is cast to this on attach, at most once.
 */
public interface RecipeFragmentEntryPoint {
    void injectRecipeFragment();
}
