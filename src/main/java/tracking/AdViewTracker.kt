package tracking

import java.util.Collections
import java.util.UUID

/**
 * The ad loads in progress, by session id.
 */
object AdViewTracker {
    val sessions: MutableSet<UUID> = Collections.synchronizedSet(HashSet())

    fun removeSession(sessionId: UUID) {
        sessions.remove(sessionId)
    }
}
