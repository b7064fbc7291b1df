/*
 * Wraps a mutable set so every mutator goes to the backing collection from StateFlowCollection and
 * invokes refresh() only when it returns true, except clear, which always refreshes. Queries,
 * forEach, streams and the spliterator read the backing set directly.
 */
package app.adapters

import app.collections.readonly.UnmodifiableSet
import java.util.Spliterator
import java.util.function.Consumer
import java.util.function.Predicate
import java.util.stream.Stream

/**
 * Unlike ObservableMap, there are no default converters, so callers must supply both conversion
 * functions.
 */
internal class ObservableSet<T>(
    initValues: Set<T>,
    toMutableCollection: (Set<T>) -> MutableSet<T>,
    toCollection: (MutableSet<T>) -> Set<T>,
) :
    StateFlowCollection<Set<T>, MutableSet<T>>(
        initValues,
        toMutableCollection,
        toCollection,
        ::UnmodifiableSet,
    ),
    MutableSet<T> {
  override val size: Int
    get() = collection.size

  /**
   * apply returns the Boolean itself, so the caller still sees whether the set changed.
   */
  override fun add(element: T): Boolean = collection.add(element).apply { if (this) refresh() }
  override fun addAll(elements: Collection<T>): Boolean = collection.addAll(elements).apply { if (this) refresh() }
  override fun clear() = collection.clear().apply { refresh() }
  override fun contains(element: T): Boolean = collection.contains(element)
  override fun containsAll(elements: Collection<T>): Boolean = collection.containsAll(elements)
  override fun forEach(action: Consumer<in T>) = collection.forEach(action)
  override fun isEmpty(): Boolean = collection.isEmpty()
  /**
   * Only iteration is wrapped in ViewIterator; streams and the spliterator expose the backing set
   * without it.
   */
  override fun iterator(): MutableIterator<T> = ViewIterator(collection.iterator())
  override fun parallelStream(): Stream<T> = collection.parallelStream()
  override fun remove(element: T): Boolean = collection.remove(element).apply { if (this) refresh() }
  override fun removeAll(elements: Collection<T>): Boolean = collection.removeAll(elements).apply { if (this) refresh() }
  override fun removeIf(filter: Predicate<in T>): Boolean = collection.removeIf(filter).apply { if (this) refresh() }
  override fun retainAll(elements: Collection<T>): Boolean = collection.retainAll(elements).apply { if (this) refresh() }
  override fun spliterator(): Spliterator<T> = collection.spliterator()
  override fun stream(): Stream<T> = collection.stream()
}
