package app.recipe.step;

/**
 * The generated component implements this. LastStepFragmentBase casts generatedComponent() to it.
 */
public interface LastStepFragmentInjector {
    void inject();
}
