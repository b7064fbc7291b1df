/*
 * Keeps a mutable long set that reports its own changes through the base StateFlowCollection's
 * refresh. The base class gets three things: a supplier of a mutable copy of the starting set,
 * ImmutableCollectionMapper and WrapperConstructorRef. Members not overridden here are delegated
 * to that copy. The overridden reads and writes go to the base class's `collection`. Each mutator,
 * including removal through the iterator, calls refresh after the underlying operation, and all
 * but clear do so only when it reports a change.
 */
package com.gardenor.food.util

import app.adapters.StateFlowCollection
import org.eclipse.collections.api.block.function.primitive.LongToObjectFunction
import org.eclipse.collections.api.block.procedure.primitive.LongProcedure
import org.eclipse.collections.api.iterator.MutableLongIterator
import org.eclipse.collections.api.set.primitive.ImmutableLongSet
import org.eclipse.collections.api.set.primitive.LongSet
import org.eclipse.collections.api.set.primitive.MutableLongSet
import org.eclipse.collections.api.LongIterable

/**
 * Reads go to the current collection. Every change that alters the contents calls refresh; the
 * members not written here are passed on to the collection.
 */
internal class ObservableLongSet private constructor(coll: LongSet, live: MutableLongSet)
    : StateFlowCollection<LongSet, MutableLongSet>(
    coll, { live }, ImmutableCollectionMapper,
    WrapperConstructorRef
), MutableLongSet by live {

    // MutableCollectionMapper builds a new mutable set from coll, so the set this wraps is
    // separate from the caller's coll.
    constructor(coll: LongSet) : this(coll, MutableCollectionMapper(coll))

    override fun contains(value: Long): Boolean = collection.contains(value)
    override fun toImmutable(): ImmutableLongSet = collection.toImmutable()
    // The iterator is wrapped so that removing through it also refreshes; the bare iterator would
    // change the set silently.
    override fun longIterator(): MutableLongIterator = DelegatingLongIterator(collection.longIterator())
    override fun <V> collect(function: LongToObjectFunction<out V>): org.eclipse.collections.api.set.MutableSet<V> =
        collection.collect(function)
    // Adding a value already present, e.g. 5 into {5}, returns false and sends no refresh.
    override fun add(element: Long): Boolean = collection.add(element).also { if (it) refresh() }
    override fun remove(value: Long): Boolean = collection.remove(value).also {
        if (it) refresh()
    }
    /**
     * Both addAll forms likewise refresh only when they report a change.
     */
    override fun addAll(vararg source: Long) = collection.addAll(*source).also { if (it) refresh() }
    override fun addAll(source: LongIterable): Boolean  = this.collection.addAll(source).also { if (it) refresh() }
    override fun removeAll(vararg source: Long): Boolean = collection.removeAll(*source).also { if (it) refresh() }
    override fun removeAll(source: LongIterable): Boolean = collection.removeAll(source).also { if (it) refresh() }
    // retainAll reports a change only if something was dropped; retaining 1 in {1, 2} removes 2
    // and refreshes, while retaining 1, 2 does not.
    override fun retainAll(vararg source: Long): Boolean = collection.retainAll(*source).also { if (it) refresh() }
    override fun retainAll(source: LongIterable): Boolean = collection.retainAll(source).also { if (it) refresh() }
    // clear returns nothing to test, so it refreshes even when the set was already empty.
    override fun clear() {
        collection.clear()
        refresh()
    }
    // each and forEach only read, so they never refresh.
    override fun each(procedure: LongProcedure) = collection.each(procedure)
    override fun forEach(procedure: LongProcedure) = collection.forEach(procedure)
    override fun toSet(): MutableLongSet = collection.toSet()
    override fun size(): Int = collection.size()
    override fun toArray(): LongArray = collection.toArray()

    // Declared inner so that remove can reach the enclosing set's refresh.
    inner class DelegatingLongIterator(private val delegate: MutableLongIterator) : MutableLongIterator {
        override fun hasNext(): Boolean = delegate.hasNext()
        override fun next(): Long = delegate.next()

        // Removal through the iterator changes the set, so it notifies like the other mutators.
        override fun remove() {
            delegate.remove()
            refresh()
        }
    }

    // Forwards every LongSet member to the wrapped set, with toString also returning the wrapped
    // set's text; WrapperConstructorRef creates these wrappers.
    internal class DelegatingLongSet(private val delegate: LongSet) : LongSet by delegate {
        override fun toString(): String = delegate.toString()
    }
}
