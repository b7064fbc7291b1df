/*
 * Copies any set into a new mutable set that keeps its iteration order.
 */
package app.adapters

object ToMutableSetFunction : (Set<Any?>) -> MutableSet<Any?> {
  override fun invoke(set: Set<Any?>): MutableSet<Any?> = set.toMutableSet()
}
