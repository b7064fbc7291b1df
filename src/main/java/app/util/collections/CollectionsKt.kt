/*
 * Small extension helpers: they convert between Guava multimaps and maps, read a set of longs from
 * SharedPreferences, and drop items that share an id.
 */
package app.util.collections

import app.common.Identifiable
import com.google.common.collect.ListMultimap
import com.google.common.collect.MultimapBuilder
import android.content.SharedPreferences
import org.eclipse.collections.api.factory.primitive.LongSets
import org.eclipse.collections.api.set.primitive.MutableLongSet

/**
 * The values of a ListMultimap's asMap view are lists, so this unchecked cast holds.
 */
@Suppress("UNCHECKED_CAST")
fun <K, V> ListMultimap<K, V>.asMapView(): Map<K, List<V>> =
    asMap() as Map<K, List<V>>

/**
 * Returns an empty set when the key is missing. Duplicate numbers collapse into one entry.
 */
fun SharedPreferences.getLongSet(
    key: String
): MutableLongSet {
    val values: Iterable<String> = this.getStringSet(key, null) ?: emptySet()
    val set = LongSets.mutable.withInitialCapacity(values.count())
    for (value in values) {
        try {
            set.add(value.toLong())
        } catch (e: NumberFormatException) {
            // entries that are not numbers are skipped
        }
    }
    return set
}

/**
 * Each key keeps its values in iteration order; a key with an empty collection adds nothing.
 */
fun <K, V> Map<K, Collection<V>>.toListMultimap(): ListMultimap<K, V> {
    val listMultimap = MultimapBuilder.hashKeys().arrayListValues().build<K, V>()
    forEach { (key, value) -> listMultimap.putAll(key, value) }
    return listMultimap
}

fun Array<Boolean>.anyTrue(): Boolean =
    any { value -> value }

/**
 * Keeps the first item for each id and keeps the input order, e.g. ids 4, 2, 4 give 4, 2.
 */
fun Iterable<Identifiable>.distinctById(): ArrayList<Identifiable> {
    val set = LongSets.mutable.empty()
    val list = ArrayList<Identifiable>()
    for (o in this) {
        if (set.add(o.id)) {
            list.add(o)
        }
    }
    return list
}
