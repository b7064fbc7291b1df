/*
 * Suspension frame for the static RecipeViewModel.loadHeaderBanners, which has four suspension
 * points. Between them it keeps a saved value, the banner list, a Mutex and an index, along with
 * the resumed result and the state label.
 */
package app.recipe;

import com.gardenor.food.recipe.full.RecipeViewModel;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import kotlinx.coroutines.sync.Mutex;

@DebugMetadata(c = "com.gardenor.food.recipe.full.RecipeViewModel", f = "RecipeViewModel.kt", l = {928, 929, 1206, 937}, m = "loadHeaderBanners")
public final class LoadHeaderBannersContinuation extends ContinuationImpl {
    public Object saved;
    public List banners;
    public Mutex mutex;
    public int index;
    public Object result;
    public int label;
    public final RecipeViewModel owner;

    public LoadHeaderBannersContinuation(RecipeViewModel recipeViewModel, Continuation<? super LoadHeaderBannersContinuation> continuation) {
        super((Continuation) continuation);
        this.owner = recipeViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Adding the sign bit marks the resume while leaving the state number in the low bits.
        this.label |= Integer.MIN_VALUE;
        return RecipeViewModel.loadHeaderBanners(this.owner, 0, this);
    }
}
