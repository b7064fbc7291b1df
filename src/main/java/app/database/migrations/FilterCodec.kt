/*
 * Converts per-name filter details to and from Wire's Filters proto, picking Count options when
 * the proto's count flag is true and Other otherwise.
 */
package app.database.migrations

import org.eclipse.collections.impl.factory.primitive.ObjectLongMaps

/**
 * A request page's filters, stored as the Filters proto; a null on either side stays null.
 */
object FilterCodec {

    fun decode(bytes: ByteArray?): Map<String, com.gardenor.food.model.FilterDetails>? {
        if (bytes == null) return null
        val filters = com.gardenor.food.wire.filter.Filters.ADAPTER.decode(bytes)
        // Keys are kept as they are. If options is null or its flag is false, any counts in the
        // proto are dropped and the entry becomes Other.
        return filters.filters.mapValues { (_, value) ->
            val opt =
                if (value.options?.count == true) ObjectLongMaps.mutable.empty<String>().apply {
                    // The !! holds because the flag test is only true when options is non-null;
                    // for example, counts {"vegan": 3} become a Count holding vegan to 3.
                    value.options!!.counts.forEach { (key, count) -> put(key, count) }
                }
                    .let(com.gardenor.food.model.FilterOptions::Count) else com.gardenor.food.model.FilterOptions.Other
            com.gardenor.food.model.FilterDetails(opt, value.count)
        }
    }

    fun encode(obj: Map<String, com.gardenor.food.model.FilterDetails>?): ByteArray? {
        if (obj == null) return null
        // Other encodes with the flag false, so it decodes back to Other; Count copies its counts
        // into a plain map.
        val filters = obj.mapValues { (_, value) ->
            val options = when (val o = value.options) {
                is com.gardenor.food.model.FilterOptions.Count -> com.gardenor.food.wire.filter.FilterOptions(
                    true,
                    buildMap { o.counts.forEachKeyValue { key, count -> put(key, count) } })
                is com.gardenor.food.model.FilterOptions.Other -> com.gardenor.food.wire.filter.FilterOptions(
                    false
                )
            }
            com.gardenor.food.wire.filter.FilterDetails(options, value.count)
        }
        return com.gardenor.food.wire.filter.Filters.ADAPTER.encode(com.gardenor.food.wire.filter.Filters(filters))
    }
}
