/*
 * Base class for an actor that handles messages of type T one at a time, in the order they were
 * sent, inside the given scope. Subclasses implement handleMessage and may override onClose.
 * closeAndAwait sends a private sentinel and waits on closeResult. finishActor runs its body once,
 * guarded by a compare-and-set on c. It runs onClose, closes the channel and completes
 * closeResult, so closing works the same way whether the actor stops normally or fails.
 */
package app.multicast

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor

abstract class StoreRealActor<T>(scope: CoroutineScope) {
    /**
     * closeResult completes only inside finishActor, so closeAndAwait returns only after onClose
     * has run.
     */
    val closeResult = CompletableDeferred<Unit>()

    // false until the actor starts closing; changed only through CLOSE_UPDATER
    @Volatile
    @JvmField
    var c: Any = false

    /**
     * Capacity 0 is a rendezvous channel, so each send suspends until the actor loop receives the
     * message.
     */
    val channel: SendChannel<Any> = scope.actor(capacity = 0) {
        try {
            for (msg in channel) { // iterate until close
                if (msg === CLOSE_SIGNAL) {
                    finishActor()
                    break
                }
                // The cast is unchecked, so a wrong message type fails only where handleMessage
                // uses it.
                handleMessage(msg as T)
            }
        } catch (t: Throwable) {
            // If the actor fails, it still closes and completes closeResult before rethrowing, so
            // no caller waits forever.
            finishActor()
            throw t
        }
        // This is reached after the sentinel or an outside close. A repeated call does nothing
        // because the compare-and-set fails.
        finishActor()
    }

    abstract suspend fun handleMessage(message: T)
    open fun onClose() {}

    suspend fun closeAndAwait() {
        try {
            // If the channel is already closed, the send throws and the method returns without
            // waiting.
            channel.send(CLOSE_SIGNAL)
        } catch (closedChannelException: ClosedSendChannelException) {
            // the channel is already closed
            return
        }
        // wait until the actor has finished closing
        try {
            closeResult.await()
        } catch (closedChannelException: ClosedSendChannelException) {
        }
    }

    private fun finishActor() {
        // The compare-and-set compares references. Boxed false is the cached Boolean.FALSE, so the
        // first call matches and every later call fails.
        if (CLOSE_UPDATER.compareAndSet(this, false, true)) {
            try {
                onClose()
            } finally {
                channel.close()
                closeResult.complete(Unit)
            }
        }
    }


    companion object {
        @JvmField
        val CLOSE_SIGNAL = Any()
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CLOSE_UPDATER = AtomicReferenceFieldUpdater
            .newUpdater(StoreRealActor::class.java,
                Any::class.java as Class<Any>, "c")
    }
}
