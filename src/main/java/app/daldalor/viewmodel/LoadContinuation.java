/*
 * Holds the suspended state for the list view model's load. When resumed, it stores the result and
 * calls loadChannels again with itself. The viewModel and stateFlow fields hold values that the
 * call keeps across suspension.
 */
package app.daldalor.viewmodel;

import com.gardenor.food.home.daldalor.DaldaLorListViewModel;

import app.coroutine.Continuation;
import app.coroutine.internal.ContinuationImpl;
import app.coroutine.internal.DebugMetadata;

import kotlinx.coroutines.flow.MutableStateFlow;

@DebugMetadata(c="com.gardenor.food.home.daldalor.DaldaLorListViewModel", f="DaldaLorListViewModel.kt", l={62, 62}, m="load")
public final class LoadContinuation
extends ContinuationImpl {
    public int label;
    public Object result;
    public DaldaLorListViewModel viewModel;
    public MutableStateFlow stateFlow;
    public final DaldaLorListViewModel this$0;

    public LoadContinuation(DaldaLorListViewModel daldaLorListViewModel, Continuation<? super LoadContinuation> continuation) {
        super((Continuation)continuation);
        this.this$0 = daldaLorListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Sets the top bit of label, which the called method can test to tell that it is being
        // resumed rather than started.
        this.label |= Integer.MIN_VALUE;
        DaldaLorListViewModel.Companion companion = DaldaLorListViewModel.Companion;
        // The Companion read has no effect on the result.
        return this.this$0.loadChannels(this, false);
    }
}
