/*
 * Keeps the paused state of the notes view model's load call between suspension and resumption.
 * When invokeSuspend runs, it stores the delivered value in result, flags label and calls
 * loadNotes again with this frame, so the load picks up where it paused.
 */
package account.lists;

import app.coroutine.Continuation;
import com.gardenor.food.account.sub_lists.NotesListViewModel;
import continuations.ContinuationImpl;
import continuations.DebugMetadata;

@DebugMetadata(c = "com.gardenor.food.account.sub_lists.NotesListViewModel", f = "NotesSubList.kt", l = {117}, m = "load")
public final class NotesListLoadContinuation extends ContinuationImpl {
    public NotesListViewModel notesViewModel;
    public NotesListViewModel notesViewModelOwner;
    public Object result;
    public int label;
    public final NotesListViewModel this$0;

    public NotesListLoadContinuation(NotesListViewModel notesListViewModel, Continuation<? super NotesListLoadContinuation> continuation) {
        super((Continuation) continuation);
        // this$0 stays fixed for the frame's life; it is the view model whose load is resumed.
        this.this$0 = notesListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // sign bit tells load that it is resuming this frame
        this.label |= Integer.MIN_VALUE;
        return NotesListViewModel.loadNotes(this.this$0, this);
    }
}
