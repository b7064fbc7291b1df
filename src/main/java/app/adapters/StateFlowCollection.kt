/*
 * Keeps a private mutable copy of a collection and exposes it as a StateFlow that emits when
 * refresh is called, not when the contents change. The constructor copies the input with
 * toMutableCollection, wraps that copy once with immutableViewCreator, and seeds a
 * MutableStateFlow with a UniqueView around the view. Subclasses change collection and then call
 * refresh. Collectors receive the unwrapped view through ValueCollector.
 */
package app.adapters

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.UUID

abstract class StateFlowCollection<C, MC : C>(
    initialCollection: C,
    toMutableCollection: (C) -> MC,
    private val toCollection: (MC) -> C,
    immutableViewCreator: (MC) -> C,
) : StateFlow<C> {
    protected val collection: MC = toMutableCollection(initialCollection)

    private val immutableView = immutableViewCreator(
        collection
    )

    private val state = MutableStateFlow(
        UniqueView(
            immutableView
        )
    )

    // A fresh UniqueView always differs from the previous one, so collectors are notified
    // even though the wrapped view instance stays the same.
    fun refresh() {
        state.value = UniqueView(immutableView)
    }

    /**
     * Returns a copy made by toCollection, so later changes to collection do not show in it.
     */
    fun snapshot() = toCollection(collection)

    override val value: C
        get() = collection

    class UniqueView<C>(val value: C) {
        val uuid = UUID.randomUUID()

        override fun toString(): String {
            return "UniqueView(view=$value, id=$uuid)"
        }

        /**
         * Comparing the random uuid makes two separately created views unequal even when they wrap
         * the same instance.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is UniqueView<*>) return false

            if (value != other.value) return false
            if (uuid != other.uuid) return false

            return true
        }

        override fun hashCode(): Int {
            var result = value?.hashCode() ?: 0
            result = 31 * result + uuid.hashCode()
            return result
        }
    }

    /**
     * The state flow's collect never returns normally, which matches the Nothing return type.
     */
    override suspend fun collect(collector: FlowCollector<C>): Nothing {
        state.collect(ValueCollector(collector))
    }

    /**
     * Strips the UniqueView wrapper so downstream collectors see only the collection view.
     */
    class ValueCollector<C>(private val collector: FlowCollector<C>) : FlowCollector<UniqueView<C>> {
        override suspend fun emit(value: UniqueView<C>) {
            collector.emit(value.value)
        }
    }

    @ExperimentalCoroutinesApi
    override val replayCache: List<C>
        get() = throw UnsupportedOperationException()

    /**
     * Inner so that removing an element through the iterator can call refresh on the owning
     * collection.
     */
    inner class ViewIterator<T>(private val delegate: MutableIterator<T>) : MutableIterator<T> {
        override fun hasNext(): Boolean = delegate.hasNext()

        override fun next(): T = delegate.next()

        override fun remove() {
            delegate.remove()
            refresh()
        }
    }
}
