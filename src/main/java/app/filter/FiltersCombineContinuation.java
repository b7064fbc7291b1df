/*
 * A three-argument suspend lambda that combines a Set and a Map into an
 * AdvancedFilterState.QuickFilterInfo. Each invoke copies the two inputs into a new instance and
 * runs invokeSuspend on it directly. Because that body never suspends, the QuickFilterInfo comes
 * back synchronously.
 */
package app.filter;

import lazylayout.d0_2;
import com.gardenor.food.search.advanced.filter.AdvancedFilterState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import java.util.Map;
import java.util.Set;

@DebugMetadata(c = "com.gardenor.food.search.advanced.filter.FiltersItemViewModel$Companion$getInfo$$inlined$combineToState$1", f = "FiltersItemViewModel.kt", l = {}, m = "invokeSuspend")
public final class FiltersCombineContinuation extends SuspendLambda implements Function3 {
    public Object firstValue;
    public Object secondValue;
    public final QuickFilter2 viewModel;

    @Override
    public final Object invoke(Object firstValue, Object secondValue, Object p2) {
        Continuation $completion = (Continuation) p2;
        // A fresh instance per call means concurrent invocations never overwrite each other's
        // firstValue and secondValue.
        FiltersCombineContinuation filterCominationContinuation = new FiltersCombineContinuation($completion, this.viewModel);
        filterCominationContinuation.firstValue = firstValue;
        filterCominationContinuation.secondValue = secondValue;
        return filterCominationContinuation.invokeSuspend(Unit.INSTANCE);
    }

    public FiltersCombineContinuation(Continuation $completion, QuickFilter2 $receiver) {
        // The arity of 3 matches Function3: two values plus the continuation.
        super(3, $completion);
        this.viewModel = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        d0_2.t($result);
        // firstValue must be a Set and secondValue a Map, or the casts throw ClassCastException.
        // The view model is also passed as the first argument of QuickFilterInfo.
        return new AdvancedFilterState.QuickFilterInfo(viewModel, this.viewModel.matchState((Set) this.firstValue, (Map) this.secondValue));
    }
}
