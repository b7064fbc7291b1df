/*
 * Reusable function object that copies any list into a new mutable list.
 */
package app.adapters

object ToMutableListFunction : (List<Any?>) -> MutableList<Any?> {
    override fun invoke(p0: List<Any?>): MutableList<Any?> = p0.toMutableList()
}
