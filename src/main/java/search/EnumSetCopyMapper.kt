package search

import app.filter.QuickFilter2
import java.util.EnumSet

/**
 * EnumSet.copyOf throws on an empty set that is not already an EnumSet.
 */
object EnumSetCopyMapper : (Set<out Enum<*>>) -> Set<Enum<*>> {
    override fun invoke(value: Set<out Enum<*>>): Set<Enum<*>> {
        // The quick filters are the only enum these sets hold; with erased types the copy is the
        // same for any enum.
        @Suppress("UNCHECKED_CAST")
        return EnumSet.copyOf(value as Collection<QuickFilter2>) as Set<Enum<*>>
    }
}
