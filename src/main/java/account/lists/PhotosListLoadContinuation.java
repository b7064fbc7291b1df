/*
 * Carries the suspended state of the photos view model's load call across a pause. When resumed,
 * invokeSuspend records the delivered value in result, sets the marker bit in label and re-enters
 * loadPhotos with this frame, which continues the paused load rather than starting a new one.
 */
package account.lists;

import app.coroutine.Continuation;
import com.gardenor.food.account.sub_lists.PhotosListViewModel;
import continuations.ContinuationImpl;
import continuations.DebugMetadata;

@DebugMetadata(c = "com.gardenor.food.account.sub_lists.PhotosListViewModel", f = "PhotosSubList.kt", l = {113}, m = "load")
public final class PhotosListLoadContinuation extends ContinuationImpl {
    public PhotosListViewModel photosViewModel;
    public PhotosListViewModel photosViewModelOwner;
    public Object result;
    public int label;
    public final PhotosListViewModel this$0;

    public PhotosListLoadContinuation(PhotosListViewModel photosListViewModel, Continuation<? super PhotosListLoadContinuation> continuation) {
        super((Continuation) continuation);
        // The view model is kept so that each resumption calls back into the same instance's load.
        this.this$0 = photosListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // sign bit tells load that it is resuming this frame
        this.label |= Integer.MIN_VALUE;
        return PhotosListViewModel.loadPhotos(this.this$0, this);
    }
}
