/*
 * Maps a key to a pair of it and the bundle's string value.
 */
package app.plugin

import android.os.Bundle

class BundleLookup(val bundle: Bundle) : (String) -> Pair<String, String?> {
    override fun invoke(componentKey: String) = Pair(componentKey, bundle.getString(componentKey))
}
