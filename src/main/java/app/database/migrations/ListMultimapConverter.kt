/*
 * Converts a Guava string ListMultimap to and from Wire's ListMultimap, where each key holds a
 * ListMultimapCollection of its values in order.
 */
package app.database.migrations

import com.google.common.collect.ListMultimap
import com.google.common.collect.MultimapBuilder
import com.google.common.collect.Multimaps
import com.gardenor.food.wire.util.ListMultimap as WireListMultimap
import com.gardenor.food.wire.util.ListMultimapCollection

/**
 * Stores a string ListMultimap (recipe tags, search terms) as a Wire ListMultimap blob; null stays
 * null.
 */
object ListMultimapConverter {

    fun decode(bytes: ByteArray?): ListMultimap<String, String>? {
        if (bytes == null) return null
        val map = WireListMultimap.ADAPTER.decode(bytes).entries
        // Hash keys do not keep key order, while array-list values keep each key's value order and
        // duplicates.
        val multimap = MultimapBuilder.hashKeys().arrayListValues().build<String, String>()
        // putAll with an empty items list adds nothing, so such a key is absent from the result.
        map.forEach { (key, value) -> multimap.putAll(key, value.items) }
        return multimap
    }

    fun encode(value: ListMultimap<String, String>?): ByteArray? {
        if (value == null) return null
        return WireListMultimap.ADAPTER.encode(WireListMultimap(Multimaps.asMap(value).mapValues { ListMultimapCollection(it.value) }))
    }
}
