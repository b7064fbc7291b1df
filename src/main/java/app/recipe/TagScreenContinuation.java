/*
 * Suspension frame for the static RecipeViewModel.tagScreen, which has one suspension point. It
 * keeps the view model and the resumed result, and on resume calls tagScreen again with its owner
 * and itself.
 */
package app.recipe;

import com.gardenor.food.recipe.full.RecipeViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.gardenor.food.recipe.full.RecipeViewModel", f = "RecipeViewModel.kt", l = {1039}, m = "tagScreen")
public final class TagScreenContinuation extends ContinuationImpl {
    public RecipeViewModel viewModel;
    public Object result;
    public int label;
    public final RecipeViewModel owner;

    public TagScreenContinuation(RecipeViewModel recipeViewModel, Continuation<? super TagScreenContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = recipeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume; the state number stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        return RecipeViewModel.tagScreen(this.owner, this);
    }
}
