/*
 * Keeps the suspended state of the recipe list view model's loadPage call, including the category
 * it was loading, so the call can pause and continue later. Unlike the other load frames,
 * resumption does not call loadPage: invokeSuspend saves the value, marks label, and then calls
 * fetchItems(false, 0, this) on the view model.
 */
package daldalor.recipes.ui;

import app.coroutine.Continuation;
import com.gardenor.food.daldaLor.recipes.RecipeListViewModel;
import com.gardenor.food.model.DaldaLorRecipeCategory;
import continuations.ContinuationImpl;
import continuations.DebugMetadata;

@DebugMetadata(c = "com.gardenor.food.daldaLor.recipes.RecipeListViewModel", f = "RecipeListViewModel.kt", l = {56}, m = "loadPage")
public final class RecipeListLoadPageContinuation extends ContinuationImpl {
    public DaldaLorRecipeCategory category;
    public Object result;
    public int label;
    public final RecipeListViewModel this$0;
    public RecipeListViewModel viewModel;

    public RecipeListLoadPageContinuation(RecipeListViewModel recipeListViewModel, Continuation<? super RecipeListLoadPageContinuation> continuation) {
        super((Continuation) continuation);
        // The view model is final, so each resumption calls fetchItems on the instance that
        // created this frame.
        this.this$0 = recipeListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // sign bit tells loadPage that it is resuming this frame
        this.label |= Integer.MIN_VALUE;
        return this.this$0.fetchItems(false, 0, this);
    }
}
