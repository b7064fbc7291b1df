package app.recipe.step;

/**
 * The generated component implements this. StepFragmentBase casts generatedComponent() to it.
 */
public interface StepFragmentInjector {
    void inject();
}
