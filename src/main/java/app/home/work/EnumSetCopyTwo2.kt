package app.home.work

import java.util.EnumSet

/**
 * An empty input that is not an EnumSet makes copyOf throw here.
 */
object EnumSetCopyTwo2 : Function1<Set<Enum<*>>, EnumSet<*>> {
    // The element type is unknown here, so the set is passed to EnumSet unchecked.
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p: Set<Enum<*>>): EnumSet<*> = EnumSet.copyOf(p as Collection<Nothing>)
}
