/*
 * Maps every span to zero, whatever the span holds.
 */
package predicates

object ZeroFunction : (Span) -> Int {
    override fun invoke(span: Span): Int = 0
}
