/*
 * Returns the registry.views entry for stateId, read anew on each invocation.
 */
package ads.grid.compose

import java.util.UUID

private class RegisteredStateLookup(
    private val registry: ViewTracker, private val stateId: UUID
) : () -> TrackedView? {
    override fun invoke() = registry.views[stateId]
}
