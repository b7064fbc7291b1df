package app.debug;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import pv.y_2;

/**
 * A fixed store: the flow emits true once, and reset and set return immediately without storing
 * anything.
 */
public final class AlwaysSkipDelayStore implements AppUpdateDelayStore {
    public static final AlwaysSkipDelayStore INSTANCE = new AlwaysSkipDelayStore();
    public static final Flow<Boolean> TRUE_FLOW = FlowKt.flowOf(Boolean.TRUE);

    @Override
    public final Object resetSkipDelay(uv.d_2<? super y_2> continuation) {
        return y_2.a;
    }

    @Override
    public final Flow<Boolean> getSkipDelayFlow() {
        return TRUE_FLOW;
    }

    @Override
    public final Object setSkipDelay(uv.d_2 continuation, boolean z) {
        return y_2.a;
    }
}
