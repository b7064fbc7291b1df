/*
 * Controller that does nothing. Its visibility flow emits false once and completes, and init,
 * start and stop have empty bodies, so they can be called in any order.
 */
package app.debug;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

public final class NoOpInAppUpdateController implements InAppUpdateController {
    public static final NoOpInAppUpdateController INSTANCE = new NoOpInAppUpdateController();
    public static final Flow<Boolean> VISIBLE_FLOW = FlowKt.flowOf(Boolean.FALSE);

    @Override
    public final Flow<Boolean> getVisibleFlow() {
        return VISIBLE_FLOW;
    }

    @Override
    public final void init() {
    }

    @Override
    public final void start() {
    }

    @Override
    public final void stop() {
    }
}
