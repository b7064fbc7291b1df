/*
 * Copies a set of enum constants into an EnumSet; an empty non-EnumSet input throws
 * IllegalArgumentException.
 */
package app.home.work

import java.util.EnumSet

object EnumSetCopyOne : Function1<Set<Enum<*>>, EnumSet<*>> {
	@Suppress("UNCHECKED_CAST")
	public override fun invoke(p1: Set<Enum<*>>): EnumSet<*> {
		return EnumSet.copyOf(p1 as Set<Nothing>)
	}
}
