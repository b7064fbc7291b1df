/*
 * Holds the suspended state of SearchResultsListViewModel.launchSearch: the last result, a label
 * and view model references. When resumed, it calls launchSearch again with itself as the
 * continuation.
 */
package search;

import app.coroutine.Continuation2;

import com.gardenor.food.search.results.SearchResultsListViewModel;

import continuations.ContinuationImpl;
import continuations.DebugMetadata;

@DebugMetadata(c = "com.gardenor.food.search.results.SearchResultsListViewModel", f = "SearchResultsListViewModel.kt", l = 212, m = "launchSearch")
public final class LaunchSearchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public SearchResultsListViewModel viewModel;
    public final SearchResultsListViewModel model;

    public LaunchSearchContinuation(SearchResultsListViewModel model, Continuation2<? super LaunchSearchContinuation> continuation) {
        super(continuation);
        this.model = model;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the sign bit and keeps the low bits of label. For
        // example, a label of 1 becomes 0x80000001.
        this.label |= Integer.MIN_VALUE;
        return SearchResultsListViewModel.launchSearch(this.model, null, this, false);
    }

}
