/*
 * Contract for reading the skip-delay flag as a flow and for setting or resetting it.
 */
package app.debug;

import kotlinx.coroutines.flow.Flow;

import pv.y_2;

public interface AppUpdateDelayStore {
    public Flow<Boolean> getSkipDelayFlow();

    Object resetSkipDelay(uv.d_2<? super y_2> continuation);

    Object setSkipDelay(uv.d_2 continuation, boolean z);
}
