package app.adapters

import app.collections.readonly.UnmodifiableList
import java.util.Collections
import java.util.Comparator
import java.util.Spliterator
import java.util.function.Consumer
import java.util.function.Predicate
import java.util.function.UnaryOperator
import java.util.stream.Stream

/**
 * Observable list that notify updates through the [collection] flow.
 * Such a list delegates to another mutable list internally.
 */
class ObservableList<T>(
    initValues: List<T> = emptyList(),
    toMutableCollection: (List<T>) -> MutableList<T> = ToMutableListFunction as (List<T>) -> MutableList<T>,
    toCollection: (MutableList<T>) -> List<T> = List<T>::toList
) : MutableList<T>,
    StateFlowCollection<List<T>, MutableList<T>>(
        initValues,
        toMutableCollection,
        toCollection,
        ::UnmodifiableList
    ) {

    /**
     * Adds an [element] to the position [index] of the list.
     */
    override fun add(index: Int, element: T) {
        // An out-of-range index throws here, before refresh, so no notification is sent.
        collection.add(index, element)
        refresh()
    }

    /**
     * Adds an [element] to the end of the list.
     */
    override fun add(element: T): Boolean {
        val modified = collection.add(element)

        // Notifies only on an actual change, so flow emissions match real edits.
        if (modified)
            refresh()

        return modified
    }

    /**
     * Inserts the [elements] into the list, starting at [index].
     */
    override fun addAll(
        index: Int,
        elements: Collection<T>
    ): Boolean {
        // A bad index throws before any notification. An empty elements collection returns false
        // and sends nothing.
        val modified = collection.addAll(index, elements)

        if (modified)
            refresh()

        return modified
    }

    /**
     * Adds the [elements] to the end of the list.
     */
    override fun addAll(elements: Collection<T>): Boolean {
        val modified = collection.addAll(elements)

        if (modified)
            refresh()

        return modified
    }

    /**
     * Replaces all elements of the list with the [collection] elements and notifies the collection flow.
     */
    fun assign(collection: List<T>) {
        // Clears and refills in place, then refreshes once, so observers see one update and never
        // the empty intermediate state.
        this.collection.clear()
        this.collection.addAll(collection)
        refresh()
    }

    /**
     * Removes all elements in the list.
     */
    override fun clear() {
        // Refreshes even when the list was already empty.
        collection.clear()
        refresh()
    }

    /**
     * Returns the result of [list.contains(element)][MutableList.contains], maintaining the reactive structure.
     */
    override fun contains(element: T): Boolean =
        collection.contains(element)

    /**
     * Returns the result of [list.containsAll(elements)][MutableList.containsAll], maintaining the reactive structure.
     */
    override fun containsAll(elements: Collection<T>): Boolean =
        collection.containsAll(elements)

    /**
     * Performs the [action] on each element of the underlying list.
     */
    override fun forEach(action: Consumer<in T>) =
        collection.forEach(action)

    /**
     * Returns the result of [list.get(index)][MutableList.get], maintaining the reactive structure.
     */
    override fun get(index: Int): T =
        collection[index]

    /**
     * Returns the result of [list.indexOf(element)][MutableList.indexOf], maintaining the reactive structure.
     */
    override fun indexOf(element: T): Int =
        collection.indexOf(element)

    /**
     * Returns the result of [list.isEmpty()][MutableList.isEmpty], maintaining the reactive structure.
     */
    override fun isEmpty(): Boolean =
        collection.isEmpty()

    /**
     * Returns the result of [list.iterator()][MutableList.iterator], maintaining the reactive structure.
     */
    override fun iterator(): MutableIterator<T> =
        ViewIterator(collection.iterator())

    /**
     * Returns the result of [list.lastIndexOf(element)][MutableList.lastIndexOf], maintaining the reactive structure.
     */
    override fun lastIndexOf(element: T): Int =
        collection.lastIndexOf(element)

    /**
     * Returns the result of [list.listIterator()][MutableList.listIterator], maintaining the reactive structure.
     */
    override fun listIterator(): MutableListIterator<T> =
        ObservableListIterator(collection.listIterator())

    /**
     * Returns the result of [list.listIterator(index)][MutableList.listIterator], maintaining the reactive structure.
     */
    override fun listIterator(index: Int): MutableListIterator<T> =
        ObservableListIterator(collection.listIterator(index))

    /**
     * Returns a parallel stream over the underlying list.
     */
    override fun parallelStream(): Stream<T> =
        collection.parallelStream()

    /**
     * Removes the item at the given [index] and notifies the collection flow.
     */
    override fun removeAt(index: Int): T {
        // An out-of-range index throws before refresh runs.
        val removedElement = collection.removeAt(index)
        refresh()
        return removedElement
    }

    /**
     * Removes the first occurrence of the [element] and notifies the collection flow.
     */
    override fun remove(element: T): Boolean {
        // Only the first matching element is removed. A missing element returns false and sends no
        // notification.
        val removed = collection.remove(element)
        if (removed)
            refresh()
        return removed
    }

    /**
     * Removes the elements occurrences of the [elements] and notifies the collection flow.
     */
    override fun removeAll(elements: Collection<T>): Boolean {
        // Removes every occurrence of each given element, not just the first.
        val removed = collection.removeAll(elements)
        if (removed)
            refresh()
        return removed
    }

    /**
     * Removes the elements matching the [filter] and notifies the collection flow.
     */
    override fun removeIf(filter: Predicate<in T>): Boolean {
        // A filter that matches nothing returns false, and the flow stays quiet.
        val removed = collection.removeIf(filter)
        if (removed)
            refresh()
        return removed
    }

    /**
     * Replaces each element with the result of the [operator] and notifies the collection flow.
     */
    override fun replaceAll(operator: UnaryOperator<T>) {
        // Refreshes even if the operator returned every element unchanged.
        collection.replaceAll(operator)
        refresh()
    }

    /**
     * Sets the element at the given [index] to the [element] and notifies the collection flow.
     */
    override operator fun set(
        index: Int,
        element: T
    ): T {
        // Notifies even when the new element equals the one it replaces.
        val prevElement = collection.set(index, element)
        refresh()
        return prevElement
    }

    /**
     * Retains only the elements that are in the provided [elements] collection and notifies the collection flow.
     */
    override fun retainAll(elements: Collection<T>): Boolean {
        // An empty elements collection empties the list. Refresh follows only if something was
        // removed.
        val modified = collection.retainAll(elements)
        if (modified)
            refresh()
        return modified
    }

    /**
     * Returns the result of [list.size()][MutableList.size], maintaining the reactive structure.
     */
    override val size: Int
        get() = collection.size

    /**
     * Sorts the list with the [comparator] and notifies the collection flow.
     */
    override fun sort(comparator: Comparator<in T>?) {
        // A null comparator sorts by natural order, which needs Comparable elements. Refresh runs
        // even if the order is unchanged.
        Collections.sort(collection, comparator)
        refresh()
    }

    /**
     * Returns a spliterator over the underlying list.
     */
    override fun spliterator(): Spliterator<T> =
        collection.spliterator()

    /**
     * Returns a sequential stream over the underlying list.
     */
    override fun stream(): Stream<T> =
        collection.stream()

    /**
     * Returns the result of [list.subList(fromIndex, toIndex)][MutableList.subList], maintaining the reactive structure:
     * a live view of the range, whose edits reach this list and notify its collection flow too.
     */
    override fun subList(
        fromIndex: Int,
        toIndex: Int
    ): MutableList<T> =
        ObservableList(object : AbstractMutableList<T>() {
            val range = collection.subList(fromIndex, toIndex)
            override val size: Int
                get() = range.size
            override fun get(index: Int): T = range[index]
            override fun set(index: Int, element: T): T = range.set(index, element).also { refresh() }
            override fun add(index: Int, element: T) = range.add(index, element).also { refresh() }
            override fun removeAt(index: Int): T = range.removeAt(index).also { refresh() }
        }, { it as MutableList<T> })

    /**
     * List iterator for an [ObservableList].
     *
     * It delegates to an inner iterator maintaining original state.
     * But, it notifies the collection flow in case of list changes.
     */
    inner class ObservableListIterator(
        val delegate: MutableListIterator<T>
    ) : MutableListIterator<T> {

        /**
         * Returns the result of [iterator.hasNext()][MutableListIterator.hasNext]
         */
        override fun hasNext(): Boolean =
            delegate.hasNext()

        /**
         * Returns the result of [iterator.hasPrevious()][MutableListIterator.hasPrevious]
         */
        override fun hasPrevious(): Boolean =
            delegate.hasPrevious()

        /**
         * Returns the result of [iterator.next()][MutableListIterator.next]
         */
        override fun next(): T =
            delegate.next()

        /**
         * Returns the result of [iterator.nextIndex()][MutableListIterator.nextIndex]
         */
        override fun nextIndex(): Int =
            delegate.nextIndex()

        /**
         * Returns the result of [iterator.previous()][MutableListIterator.previous]
         */
        override fun previous(): T =
            delegate.previous()

        /**
         * Returns the result of [iterator.previousIndex()][MutableListIterator.previousIndex]
         */
        override fun previousIndex(): Int =
            delegate.previousIndex()

        /**
         * Adds an [element] and notifies the collection flow.
         */
        override fun add(element: T) {
            // The delegate writes straight to the backing list, so refresh must follow each write
            // to keep the flow current.
            delegate.add(element)
            refresh()
        }

        /**
         * Removes the last element and notifies the collection flow.
         */
        override fun remove() {
            // The delegate throws IllegalStateException before refresh unless next or previous was
            // called since the last add or remove.
            delegate.remove()
            refresh()
        }

        /**
         * Sets the last element value to [element] and notifies the collection flow.
         */
        override fun set(element: T) {
            // Same precondition as remove: a next or previous call must come first, with no add or
            // remove since.
            delegate.set(element)
            refresh()
        }
    }
}
