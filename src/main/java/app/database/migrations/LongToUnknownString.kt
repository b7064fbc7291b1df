/*
 * A one-argument function that ignores its Long and always returns "?".
 */
package app.database.migrations

import kotlin.jvm.internal.Lambda

object LongToUnknownString : Lambda<String>(1), Function1<Long, String> {
    override fun invoke(p1: Long): String = "?"
}
