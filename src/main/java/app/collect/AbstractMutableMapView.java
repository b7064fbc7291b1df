/*
 * A value collection that also behaves as a map. Value queries, removals and array conversion go
 * through delegate(). The class also holds static helpers for checking map entries and hashing
 * them. Iteration goes through forEachValueWhile. Spliterators are built on the desugared j$ type
 * and converted for java.util callers.
 */
package app.collect;

import app.spliterator.SpliteratorSupport;

import j$.util.Spliterator;
import j$.util.Spliterator$Wrapper;

import java.util.Map;

import app.base.AbstractValueCollection;

import app.predicate.SerializablePredicate;

import app.consumer.ObjConsumer;

public abstract class AbstractMutableMapView<K, V> extends AbstractValueCollection<V> implements app.maps.ValueLookupMap<K, V> {
    @Override
    public abstract void forEachValueWhile(ObjConsumer<? super V> objConsumer);

    /**
     * The default is returned only when the value is null and the key is absent, so a key mapped
     * to null still yields null. containsKey is called only on a null result, which saves a second
     * lookup.
     */
    @Override
    public V getValueOr(K key, V defaultValue) {
        V value = get(key);
        if (value == null && !containsKey(key)) {
            return defaultValue;
        }
        return value;
    }

    /**
     * Checks whether the map holds key obj with value obj2. When obj2 is null, the key must be
     * present, so an absent key does not count as mapping to null. Otherwise values are compared
     * by identity, then by equals. Example with map {a=null}: (a, null) gives true, while (b,
     * null) fails containsKey and gives false.
     */
    public static boolean entryMatches(Object obj, Object obj2, Map<?, ?> map) {
        if (obj2 == null && !map.containsKey(obj)) {
            return false;
        }
        Object obj3 = map.get(obj);
        if (obj3 == obj2) {
            return true;
        }
        return obj3 != null && obj3.equals(obj2);
    }

    /**
     * Uses the Map.Entry hash formula, key hash XOR value hash, with null counted as 0. For
     * example, hashes 6 and 3 give 5.
     */
    public static int hashCode(Object obj, Object obj2) {
        return (obj == null ? 0 : obj.hashCode()) ^ (obj2 != null ? obj2.hashCode() : 0);
    }

    @Override
    public boolean removeIf(SerializablePredicate<? super V> predicate) {
        return delegate().removeIf(predicate);
    }

    @Override
    public boolean removeValue(Object obj) {
        return delegate().removeValue(obj);
    }

    @Override
    public void forEachValue(ObjConsumer<? super V> objConsumer) {
        forEachValueWhile(objConsumer);
    }

    @Override
    public boolean containsValueOf(Object obj) {
        return delegate().containsValueOf(obj);
    }

    @Override
    public boolean retainIf(SerializablePredicate<? super V> predicate) {
        return delegate().retainIf(predicate);
    }

    /**
     * Membership tests values, not keys, because this is a value collection.
     */
    @Override
    public final boolean contains(Object obj) {
        return containsValue(obj);
    }

    /**
     * The key is cast to K without a check, so a key of the wrong type reaches getValueOr as is.
     */
    public final V getOrDefault(Object obj, V v) {
        return getValueOr((K) obj, v);
    }

    @Override
    public final Spliterator desugaredSpliterator() {
        return SpliteratorSupport.of(this);
    }

    public final java.util.Spliterator spliterator() {
        return Spliterator$Wrapper.convert(desugaredSpliterator());
    }

    public final Object[] toArray() {
        return delegate().toArray();
    }
}
