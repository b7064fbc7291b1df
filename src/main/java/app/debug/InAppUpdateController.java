/*
 * Lifecycle contract for an in-app update controller that has a visibility flow.
 */
package app.debug;

import kotlinx.coroutines.flow.Flow;

public interface InAppUpdateController {
    Flow<Boolean> getVisibleFlow();

    void init();

    void start();

    void stop();
}
