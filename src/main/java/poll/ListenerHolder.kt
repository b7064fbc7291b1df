/*
 * Base holder that keeps a poll listener for subclasses to share.
 */
package poll

open class ListenerHolder(listener: PollListener) {
    val listener: PollListener = listener
}
