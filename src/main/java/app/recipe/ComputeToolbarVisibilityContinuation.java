/*
 * Suspension frame for the static RecipeFragment.computeToolbarVisibility, which has one
 * suspension point. It keeps the fragment, the resumed result and the state label, and on resume
 * calls the method again with the owning fragment and itself.
 */
package app.recipe;

import com.gardenor.food.recipe.full.RecipeFragment;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.gardenor.food.recipe.full.RecipeFragment", f = "RecipeFragment.kt", l = {605}, m = "computeToolbarVisibility")
public final class ComputeToolbarVisibilityContinuation extends ContinuationImpl {
    public RecipeFragment fragment;
    public Object result;
    public int label;
    public final RecipeFragment owner;

    public ComputeToolbarVisibilityContinuation(RecipeFragment recipeFragment, Continuation<? super ComputeToolbarVisibilityContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = recipeFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is added, so the state stays in the low bits.
        this.label |= Integer.MIN_VALUE;
        return RecipeFragment.computeToolbarVisibility(this.owner, null, this);
    }
}
