package app.search

import com.google.common.collect.Multimap
import com.google.common.collect.SetMultimap

/**
 * A key with several values appears once per value in entries and size.
 */
class ImmutableStringMap(private val original: Multimap<String, String>) : AbstractMap<String, String>() {
    // A SetMultimap already exposes its entries as a set, so no copy is needed
    override val entries: Set<Map.Entry<String, String>>
        get() = if (original is SetMultimap) original.entries() else original.entries().toSet()
}
