/*
 * Holds a poll listener and a free-text answer flow, starting null.
 */
package poll

import kotlinx.coroutines.flow.MutableStateFlow

class PollTextHolder(listener: PollListener) : ListenerHolder(listener) {
    val answerFlow: MutableStateFlow<String?> = MutableStateFlow(null)
}
