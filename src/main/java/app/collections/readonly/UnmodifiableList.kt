/*
 * Wraps a List so that only the read-only List interface is exposed. Every member forwards to
 * delegate and nothing is copied, so later changes made to the wrapped list through other
 * references show up here.
 */
package app.collections.readonly

class UnmodifiableList<T>(val delegate: List<T>) : List<T> {

    override val size: Int get() = delegate.size

    override fun contains(element: T): Boolean = delegate.contains(element)

    override fun containsAll(elements: Collection<T>): Boolean = delegate.containsAll(elements)

    override fun get(index: Int): T = delegate[index]

    override fun indexOf(element: T): Int = delegate.indexOf(element)

    override fun isEmpty(): Boolean = delegate.isEmpty()

    override fun iterator(): Iterator<T> = delegate.iterator()

    override fun lastIndexOf(element: T): Int = delegate.lastIndexOf(element)

    override fun listIterator(): ListIterator<T> = delegate.listIterator()

    override fun listIterator(index: Int): ListIterator<T> = delegate.listIterator(index)

    /**
     * The sublist comes straight from delegate and is not itself wrapped in an UnmodifiableList.
     */
    override fun subList(fromIndex: Int, toIndex: Int): List<T> = delegate.subList(fromIndex, toIndex)

    override fun toString(): String = delegate.toString()
}
