package app.debug;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import pv.y_2;

/**
 * A fixed store that reports false: the read returns without suspending, the flow emits false
 * once, and writes are ignored.
 */
public final class NeverSkipDelayStore implements SkipDelayManager {
    public static final NeverSkipDelayStore INSTANCE = new NeverSkipDelayStore();
    public static final Flow<Boolean> FALSE_FLOW = FlowKt.flowOf(Boolean.FALSE);

    @Override
    public final Object getSkipDelay(SyntheticContinuation continuation) {
        return Boolean.FALSE;
    }

    @Override
    public final Flow<Boolean> getSkipDelayFlow() {
        return FALSE_FLOW;
    }

    @Override
    public final Object setSkipDelay(uv.d_2 continuation, boolean z) {
        return y_2.a;
    }
}
