/*
 * Stub skip-delay store that always reports true. Its flow emits true once and then completes, and
 * both setters return Unit at once without suspending or storing anything.
 */
package app.debug;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class AlwaysSkipDelayStore implements AppUpdateDelayStore {
    public static final AlwaysSkipDelayStore INSTANCE = new AlwaysSkipDelayStore();
    /**
     * One shared flow serves every collector, and each new collector gets true again.
     */
    public static final Flow<Boolean> TRUE_FLOW = FlowKt.flowOf(Boolean.TRUE);

    @Override
    public final Object resetSkipDelay(Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public final Flow<Boolean> getSkipDelayFlow() {
        return TRUE_FLOW;
    }

    @Override
    public final Object setSkipDelay(boolean value, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
