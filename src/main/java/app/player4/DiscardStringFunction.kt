/*
 * Singleton string function that ignores its input and always returns null.
 */
package app.player4

object DiscardStringFunction : (String) -> String? {
    override fun invoke(it: String): String? {
        return null
    }

}
