/*
 * Accepts any span whenever the held range contains zero, ignoring the span itself.
 */
package predicates

class BoundsPredicate(
    val state: IntRange
) : (Span) -> Boolean {

    override fun invoke(span: Span): Boolean {

        val first = state.first

        return state.last >= 0 && first <= 0
    }
}
