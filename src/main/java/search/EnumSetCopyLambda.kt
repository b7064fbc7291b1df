package search

import java.util.EnumSet

/**
 * Throws for an empty non-EnumSet input, as EnumSet.copyOf does.
 */
object EnumSetCopyLambda : (Set<out Enum<*>>) -> Set<Enum<*>> {
    override fun invoke(value: Set<out Enum<*>>): Set<Enum<*>> {
        @Suppress("UNCHECKED_CAST")
        return EnumSet.copyOf(value as Collection<Nothing>)
    }
}
