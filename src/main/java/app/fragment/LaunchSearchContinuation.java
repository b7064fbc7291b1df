/*
 * Continuation that holds the suspended state of FavoriteResultsListViewModel.launchSearch,
 * letting that call resume with a result on the same view model.
 */
package app.fragment;

import app.coroutine.Continuation2;
import app.coroutine.jvm.ContinuationImpl;
import app.coroutine.jvm.DebugInfo;

import com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel;

@DebugInfo(c = "com.gardenor.food.favorite.list.results.FavoriteResultsListViewModel", f = "FavoriteResultsListViewModel.kt", l = 144, m = "launchSearch")
public final class LaunchSearchContinuation extends ContinuationImpl {
    public final FavoriteResultsListViewModel this$0;
    public int label;
    public Object result;
    public FavoriteResultsListViewModel savedViewModel;

    public LaunchSearchContinuation(FavoriteResultsListViewModel favoriteResultsListViewModel, Continuation2<? super LaunchSearchContinuation> continuation2) {
        super((Continuation2) continuation2);
        this.this$0 = favoriteResultsListViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // OR with Integer.MIN_VALUE sets the sign bit and keeps the low bits; for example, label 1
        // becomes 0x80000001. This marks for launchSearch that it is being resumed through this
        // object.
        this.label |= Integer.MIN_VALUE;
        // Resumption re-enters launchSearch with null and false as the other arguments, passing
        // this object so the stored label and result are available.
        return FavoriteResultsListViewModel.launchSearch(this.this$0, null, this, false);
    }
}
