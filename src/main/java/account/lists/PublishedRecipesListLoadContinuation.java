/*
 * Stores the paused state of the published recipes view model's load call. Each resumption goes
 * through invokeSuspend, which saves the resumed value in result, sets the top bit of label and
 * passes this frame back to loadPublishedRecipes. That call then continues from its suspension
 * point instead of beginning the load over again.
 */
package account.lists;

import app.coroutine.Continuation;
import com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel;
import continuations.ContinuationImpl;
import continuations.DebugMetadata;

@DebugMetadata(c = "com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel", f = "PublishedRecipes.kt", l = {121}, m = "load")
public final class PublishedRecipesListLoadContinuation extends ContinuationImpl {
    public PublishedRecipesListViewModel publishedViewModel;
    public PublishedRecipesListViewModel publishedViewModelOwner;
    public Object result;
    public int label;
    public final PublishedRecipesListViewModel this$0;

    public PublishedRecipesListLoadContinuation(PublishedRecipesListViewModel publishedRecipesListViewModel, Continuation<? super PublishedRecipesListLoadContinuation> continuation) {
        super((Continuation) continuation);
        // this$0 is final, so every resumption of this frame targets the view model that created
        // it.
        this.this$0 = publishedRecipesListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // sign bit tells load that it is resuming this frame
        this.label |= Integer.MIN_VALUE;
        return PublishedRecipesListViewModel.loadPublishedRecipes(this.this$0, this);
    }
}
