package search

import java.util.EnumSet

/**
 * EnumSet.copyOf throws on an empty set that is not already an EnumSet.
 */
object EnumSetCopyMapper : (Set<out Enum<*>>) -> Set<Enum<*>> {
    override fun invoke(value: Set<out Enum<*>>): Set<Enum<*>> {
        @Suppress("UNCHECKED_CAST")
        return EnumSet.copyOf(value as Collection<Nothing>)
    }
}
