/*
 * Tests whether a pair's second value equals the given key; a null second never matches.
 */
package app.plugin

class KeyMatcher(val key: String) : (Pair<String, String?>) -> Boolean {
    override fun invoke(pair: Pair<String, String?>) = pair.second == this.key
}
