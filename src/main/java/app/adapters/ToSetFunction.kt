/*
 * Converts a set to a read-only set with toSet, keeping iteration order.
 */
package app.adapters

object ToSetFunction : (Set<Any?>) -> Set<Any?> {
  override fun invoke(set: Set<Any?>): Set<Any?> = set.toSet()
}
