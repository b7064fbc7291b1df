/*
 * Predicate on string–long pairs that keeps only pairs whose long part is strictly above zero.
 */
package app.article2

import org.eclipse.collections.api.tuple.primitive.ObjectLongPair

internal object PositiveDurationFilter : (ObjectLongPair<String>) -> Boolean {

    override fun invoke(entry: ObjectLongPair<String>): Boolean {
        val duration = entry.two
        return duration > 0L
    }
}
