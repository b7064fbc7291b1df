/*
 * Lists a Bundle's entries as pairs of key and value string, with null values kept as null.
 */
package analytics2

import android.os.Bundle
import bundles.BundleEntryMapper

fun Bundle.toPairs(): List<Pair<String, String?>> {
    return keySet().asSequence()
        .map(BundleEntryMapper(this@toPairs))
        .map { it.first to it.second?.toString() }
        .toList()
}
