package app.home.work

import java.util.EnumSet

/**
 * Passing an empty plain set throws, since copyOf cannot learn the enum type.
 */
object EnumSetCopyFour : Function1<Set<Enum<*>>, EnumSet<*>> {
    // The element type is unknown here, so the set is passed to EnumSet unchecked.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Set<Enum<*>>): EnumSet<*> = EnumSet.copyOf(p as Collection<Nothing>)
}
