/*
 * Resolves a license id via the supplied map; unknown ids yield null.
 */
package manifest

import app.libinfo.License

class LicenseLookup(private val licensesById: Map<String, License>) : (String) -> License? {
    override operator fun invoke(uniqueId: String): License? {
        return licensesById[uniqueId]
    }
}
