/*
 * Suspension frame for RecipeViewModel.checkLoadMore, which has two suspension points. saved and
 * viewModel keep locals across those points, result takes the resumed value, and label holds the
 * state.
 */
package app.recipe;

import com.gardenor.food.recipe.full.RecipeViewModel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.gardenor.food.recipe.full.RecipeViewModel", f = "RecipeViewModel.kt", l = {706, 717}, m = "checkLoadMore")
public final class CheckLoadMoreContinuation extends ContinuationImpl {
    public Object saved;
    public RecipeViewModel viewModel;
    public Object result;
    public int label;
    public final RecipeViewModel owner;

    public CheckLoadMoreContinuation(RecipeViewModel recipeViewModel, Continuation<? super CheckLoadMoreContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = recipeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit flags this call as a resume; the low bits still hold the state number.
        this.label |= Integer.MIN_VALUE;
        return this.owner.checkLoadMore(0, null, this);
    }
}
