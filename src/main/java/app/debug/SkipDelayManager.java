/*
 * Contract for reading the skip-delay flag once or as a flow, and for setting it.
 */
package app.debug;

import kotlinx.coroutines.flow.Flow;

public interface SkipDelayManager {
    public Flow<Boolean> getSkipDelayFlow();

    Object getSkipDelay(SyntheticContinuation continuation);

    Object setSkipDelay(uv.d_2 continuation, boolean z);
}
