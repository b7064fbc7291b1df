/*
 * Builds a License from a JSON object; only name is required, the rest use optString, and the
 * caller's uniqueId becomes the hash.
 */
package manifest

import app.libinfo.License
import org.json.JSONObject

object LicenseParser : (JSONObject, String) -> License {
    override operator fun invoke(from: JSONObject, uniqueId: String): License {
        return License(
            name = from.getString("name"),
            url = from.optString("url"),
            year = from.optString("year"),
            spdxId = from.optString("spdxId"),
            licenseContent = from.optString("content"),
            hash = uniqueId
        )
    }
}
