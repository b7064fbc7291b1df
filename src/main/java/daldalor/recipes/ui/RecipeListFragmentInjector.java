/*
 * Declares the injection call RecipeListFragmentBase makes on its generated component; unlike the
 * other injectors, it takes no fragment argument.
 */
package daldalor.recipes.ui;

public interface RecipeListFragmentInjector {
    void inject();
}
