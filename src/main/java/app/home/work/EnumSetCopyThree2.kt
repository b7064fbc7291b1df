package app.home.work

import java.util.EnumSet

/**
 * copyOf needs an element to find the enum type, so empty input throws.
 */
object EnumSetCopyThree2 : Function1<Set<Enum<*>>, EnumSet<*>> {
    // The element type is unknown here, so the set is passed to EnumSet unchecked.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Set<Enum<*>>): EnumSet<*> = EnumSet.copyOf(p as Collection<Nothing>)
}
