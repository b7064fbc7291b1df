/*
 * Keeps the state of a suspended ListViewModel load-more check between resumptions. Its fields
 * hold the values and the label that the suspended code saves. Resuming stores the incoming value
 * and calls ListViewModel.updateVisibleJob again with this object, so that code can carry on from
 * where it stopped.
 */
package com.gardenor.core.list.common;

import app.coroutine.Continuation2;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.gardenor.core.list.common.ListViewModel", f = "ListViewModel.kt", l = {441, 449}, m = "checkLoadMore$suspendImpl")
public final class CheckLoadMoreContinuation extends ContinuationImpl {
    public Object lastResult;
    public ListViewModel loadMoreOwner;
    public Object result;
    public int labelBits;
    public final ListViewModel<Object> viewModel;

    public CheckLoadMoreContinuation(ListViewModel<Object> listViewModel, Continuation2<? super CheckLoadMoreContinuation> continuation) {
        super((Continuation2) continuation);
        this.viewModel = listViewModel;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.result = value;
        // Flags the continuation as resumed so the suspend implementation reuses it
        this.labelBits |= Integer.MIN_VALUE;
        return ListViewModel.updateVisibleJob(0, this.viewModel, null, this);
    }
}
