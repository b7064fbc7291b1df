package app.home.work

import java.util.EnumSet

/**
 * EnumSet.copyOf rejects an empty set unless it is already an EnumSet.
 */
object EnumSetCopyFive : Function1<Set<Enum<*>>, EnumSet<*>> {
    // The element type is unknown here, so the set is passed to EnumSet unchecked.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Set<Enum<*>>): EnumSet<*> = EnumSet.copyOf(p as Collection<Nothing>)
}
