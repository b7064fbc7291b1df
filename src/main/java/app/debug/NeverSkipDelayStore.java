/*
 * Stub skip-delay manager that always reports false. getSkipDelay returns false directly without
 * suspending, and the flow emits false once and completes. setSkipDelay ignores its value and
 * returns Unit.
 */
package app.debug;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class NeverSkipDelayStore implements SkipDelayManager {
    public static final NeverSkipDelayStore INSTANCE = new NeverSkipDelayStore();
    public static final Flow<Boolean> FALSE_FLOW = FlowKt.flowOf(Boolean.FALSE);

    @Override
    public final Object getSkipDelay(Continuation<? super Boolean> continuation) {
        return Boolean.FALSE;
    }

    @Override
    public final Flow<Boolean> getSkipDelayFlow() {
        return FALSE_FLOW;
    }

    @Override
    public final Object setSkipDelay(boolean value, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }
}
