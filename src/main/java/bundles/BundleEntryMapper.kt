package bundles

import android.os.Bundle

/**
 * Pairs a key of [bundle] with the value stored under it.
 */
class BundleEntryMapper(private val bundle: Bundle) : (String) -> Pair<String, Any?> {
    @Suppress("DEPRECATION")
    override fun invoke(key: String): Pair<String, Any?> = key to bundle.get(key)
}
