/*
 * Holds the suspended state of the comments view model's load call, so that call can pause while
 * it waits and later carry on where it stopped. On resumption, invokeSuspend saves the incoming
 * value in result, marks label, and re-enters loadComments with this same frame.
 */
package account.lists;

import app.coroutine.Continuation;
import com.gardenor.food.account.sub_lists.CommentsListViewModel;
import continuations.ContinuationImpl;
import continuations.DebugMetadata;

@DebugMetadata(c = "com.gardenor.food.account.sub_lists.CommentsListViewModel", f = "CommentsSubList.kt", l = {106}, m = "load")
public final class CommentsListLoadContinuation extends ContinuationImpl {
    public CommentsListViewModel commentsViewModel;
    public CommentsListViewModel commentsViewModelOwner;
    public Object result;
    public int label;
    public final CommentsListViewModel this$0;

    // The parent continuation is handed to the base class, and the view model is kept so
    // invokeSuspend can re-enter its load.
    public CommentsListLoadContinuation(CommentsListViewModel commentsListViewModel, Continuation<? super CommentsListLoadContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = commentsListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // sign bit tells load that it is resuming this frame
        this.label |= Integer.MIN_VALUE;
        return CommentsListViewModel.loadComments(this.this$0, this);
    }
}
