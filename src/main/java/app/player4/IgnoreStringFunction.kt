/*
 * Internal singleton that discards its string argument and always returns null.
 */
package app.player4

internal object IgnoreStringFunction : Function1<String, String?> {
    override fun invoke(it: String): String? {
        return null
    }
}
