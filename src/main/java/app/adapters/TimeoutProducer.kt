package app.adapters

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.selects.select

private class TimeoutProducer<T>(
    private val scope: CoroutineScope,
    private val flow: Flow<T>,
    private val timeoutMillis: Long,
) {
    suspend fun run(producerScope: ProducerScope<T>): Unit = coroutineScope {

        // Wrapping in Value lets a closed channel be told apart from a received value.
        val valueChannel = produce<UiState.Value<T>> {
            flow.collect {
                send(UiState.Value(it))
            }
        }

        var timeoutActorOrNull: ProducerScope<Unit>? = null
        var result: UiState = UiState.Loading
        // Restart the timeout for every received value until the source ends or times out
        while (result !is UiState.Terminal) {
            // A new timer each pass, which sends once after timeoutMillis with no value.
            val timeoutProducerScope = scope.produce<Unit> {
                timeoutActorOrNull = this
                delay(timeoutMillis)
                send(Unit)
            }
            select<Unit> {
                valueChannel.onReceiveCatching {
                    // Stops the timer so it cannot fire after a value arrived.
                    timeoutProducerScope.cancel()
                    if (it.isSuccess) {
                        val success = it.getOrThrow()
                        result = success
                        producerScope.send(success.value)
                    } else {
                        // The source flow finished, so the loop ends normally.
                        result = UiState.Terminal.Done
                    }
                }
                // Only a successful receive means the timer fired; a closed timer channel is
                // ignored.
                timeoutProducerScope.onReceiveCatching {
                    if (it.isSuccess) {
                        result = UiState.Terminal.Cancelled
                    }
                }
            }
        }
        timeoutActorOrNull?.close()
        if (result is UiState.Terminal.Cancelled) {
            // A timeout surfaces to the collector as this exception.
            throw EmissionTimeoutException()
        }
    }
}

/**
 * Sends the values of [flow] into this channel while each one arrives within [timeoutMillis] of
 * the previous one (or of the start); a longer wait ends it with an [EmissionTimeoutException].
 */
suspend fun <T> ProducerScope<T>.timeoutProducer(scope: CoroutineScope, flow: Flow<T>, timeoutMillis: Long) =
    TimeoutProducer(scope, flow, timeoutMillis).run(this)
