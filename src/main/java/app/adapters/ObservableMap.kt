/*
 * Wraps a mutable map so each overridden mutating call goes to the backing collection from
 * StateFlowCollection and then may invoke refresh(), while reads go straight to that collection.
 * The keys, entries and values views are inner objects built lazily over the backing map's own
 * views, so edits through them reach the map and refresh it the same way.
 */
package app.adapters

import app.collections.readonly.UnmodifiableMap
import java.util.function.BiConsumer
import java.util.function.BiFunction
import java.util.function.Function
import java.util.function.Predicate

internal class ObservableMap<K, V : Any>(
    initValues: Map<K, out V> = emptyMap(),
    toMutableCollection: (Map<K, out V>) -> MutableMap<K, V> = ToMutableMapReference as (Map<K, out V>) -> MutableMap<K, V>,
    toCollection: (MutableMap<K, V>) -> Map<K, out V> = ToMapReference as (MutableMap<K, V>) -> Map<K, out V>,
) :
    StateFlowCollection<Map<K, out V>, MutableMap<K, V>>(
        initValues,
        toMutableCollection,
        toCollection,
        ::UnmodifiableMap,
    ),
    MutableMap<K, V> {
  // View over a collection backed by the map; mutations through it refresh the map's state.
  open inner class ObservableCollectionView<T>(val delegate: MutableCollection<T>) : MutableCollection<T> by delegate {
    override val size: Int
      get() = delegate.size

    override fun contains(element: T): Boolean = delegate.contains(element)
    override fun containsAll(elements: Collection<T>): Boolean = delegate.containsAll(elements)
    override fun isEmpty(): Boolean = delegate.isEmpty()
    /**
     * Iteration goes through ViewIterator rather than the delegate's raw iterator.
     */
    override fun iterator(): MutableIterator<T> = ViewIterator(delegate.iterator())
    /**
     * View mutators refresh only when the delegate reports a change; clear always refreshes, even
     * on an empty view.
     */
    override fun add(element: T): Boolean = collection.let { delegate.add(element).also { if (it) refresh() } }
    override fun addAll(elements: Collection<T>): Boolean = collection.let { delegate.addAll(elements).also { if (it) refresh() } }
    override fun clear() = collection.let { delegate.clear().also { refresh() } }
    override fun remove(element: T): Boolean = collection.let { delegate.remove(element).also { if (it) refresh() } }
    override fun removeAll(elements: Collection<T>): Boolean = collection.let { delegate.removeAll(elements).also { if (it) refresh() } }
    override fun removeIf(filter: Predicate<in T>): Boolean = collection.let { delegate.removeIf(filter).also { if (it) refresh() } }
    override fun retainAll(elements: Collection<T>): Boolean = collection.let { delegate.retainAll(elements).also { if (it) refresh() } }

    override fun toString(): String = delegate.toString()
  }

  /**
   * Adds only the MutableSet type, so keys and entries can be exposed as sets.
   */
  inner class ObservableSetView<T> internal constructor(delegate: MutableSet<T>) : ObservableCollectionView<T>(delegate), MutableSet<T>

  /**
   * Built on first access and reused afterwards, so every entries call returns the same view
   * object.
   */
  private val entriesLazy = lazy { ObservableSetView(collection.entries) }

  private val keysLazy = lazy { ObservableSetView(collection.keys) }

  private val valuesLazy = lazy { ObservableCollectionView(collection.values) }

  override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
    get() = entriesLazy.value

  override val keys: MutableSet<K>
    get() = keysLazy.value

  override val size: Int
    get() = collection.size
  override val values: MutableCollection<V>
    get() = valuesLazy.value

  /**
   * These, along with merge, putAll and replaceAll, refresh unconditionally, even when nothing
   * changed, such as clear on an empty map.
   */
  override fun clear() = collection.clear().also { refresh() }
  override fun compute(key: K, remappingFunction: BiFunction<in K, in V?, out V?>) = collection.compute(key, remappingFunction).also { refresh() }
  override fun computeIfAbsent(key: K, mappingFunction: Function<in K, out V>): V = collection.computeIfAbsent(key, mappingFunction).also { refresh() }
  override fun computeIfPresent(key: K, remappingFunction: BiFunction<in K, in V, out V?>): V? = collection.computeIfPresent(key, remappingFunction).also { refresh() }
  override fun containsKey(key: K): Boolean = collection.containsKey(key)
  override fun containsValue(value: V): Boolean = collection.containsValue(value)

  override fun forEach(action: BiConsumer<in K, in V>) = collection.forEach(action)
  override fun get(key: K): V? = collection[key]
  override fun getOrDefault(key: K, defaultValue: V): V = collection.getOrDefault(key, defaultValue)
  override fun isEmpty(): Boolean = collection.isEmpty()

  override fun merge(key: K, value: V, remappingFunction: BiFunction<in V, in V, out V?>) = collection.merge(key, value, remappingFunction).also { refresh() }

  /**
   * With {a=1}, put(a, 1) returns 1, equal to the new value, so there is no refresh; put(a, 2)
   * returns 1 and refreshes; a new key returns null, which never equals a non-null value.
   */
  override fun put(key: K, value: V): V? = collection.put(key, value).also { if (it != value) refresh() }

  override fun putAll(from: Map<out K, V>) = collection.putAll(from).also { refresh() }

  override fun putIfAbsent(key: K, value: V): V? = collection.putIfAbsent(key, value).also { if (it != value) refresh() }

  /**
   * Values are non-null, so a null result means the key was absent and nothing changed.
   */
  override fun remove(key: K): V? = collection.remove(key).also { if (it != null) refresh() }

  /**
   * The conditional overloads refresh only when they return true.
   */
  override fun remove(key: K, value: V): Boolean = collection.remove(key, value).also { if (it) refresh() }
  override fun replace(key: K, value: V): V? = collection.replace(key, value).also { if (it != value) refresh() }
  override fun replace(key: K, oldValue: V, newValue: V): Boolean = collection.replace(key, oldValue, newValue).also { if (it) refresh() }
  override fun replaceAll(function: BiFunction<in K, in V, out V?>) = collection.replaceAll(function).also { refresh() }
}
