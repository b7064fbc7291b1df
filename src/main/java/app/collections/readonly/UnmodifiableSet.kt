/*
 * Read-only view of a Set whose members all forward to delegate, so nothing is copied and changes
 * to the underlying set appear here.
 */
package app.collections.readonly

class UnmodifiableSet<T>(val delegate: Set<T>) : Set<T> {

    override val size: Int get() = delegate.size

    override fun contains(element: T): Boolean = delegate.contains(element)

    override fun containsAll(elements: Collection<T>): Boolean  = delegate.containsAll(elements)

    override fun isEmpty(): Boolean = delegate.isEmpty()

    override fun iterator(): Iterator<T> = delegate.iterator()

    override fun toString(): String = delegate.toString()

}
