/*
 * Function that returns the String part of a string–long pair, ignoring the long.
 */
package app.article2

import org.eclipse.collections.api.tuple.primitive.ObjectLongPair

internal object StringValueSelector : (ObjectLongPair<String>) -> String {

    override fun invoke(entry: ObjectLongPair<String>): String {
        val value = entry.one
        return value
    }
}
