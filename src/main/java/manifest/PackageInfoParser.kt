/*
 * Turns one package entry of a JSON manifest into a Library, resolving its license ids against a
 * map supplied at construction. Developers and funding go through DeveloperParser and
 * FundingParser via parseItems, while organization and scm are built inline only when their
 * objects are present. A missing uniqueId or name, or a missing organization name, makes getString
 * throw.
 */
package manifest

import app.libinfo.Library
import app.libinfo.License
import app.libinfo.Organization
import app.libinfo.Scm
import json.parseItems
import org.json.JSONObject

class PackageInfoParser(private val licensesById: Map<String, License>) :
    (JSONObject) -> Library {

    override operator fun invoke(from: JSONObject): Library {


        // Each entry is read as an id string and looked up; ids absent from the map become null
        // and are dropped by filterNotNull below, so unknown licenses vanish without error.
        val licenses = (from.optJSONArray("licenses"))?.let { array ->
            (0 until array.length()).map(array::getString).map(LicenseLookup(licensesById))
        } ?: emptyList()

        val developers =
            from.optJSONArray("developers").parseItems(DeveloperParser)

        val organization = (from.optJSONObject("organization"))?.run {
            Organization(name = getString("name"), url = optString("url"))
        }

        val scm = (from.optJSONObject("scm"))?.run {
            Scm(connection = optString("connection"), developerConnection = optString("developerConnection"),
                url = optString("url"))
        }

        // Converted to a set, so duplicate funding entries collapse into one.
        val funding =
            from.optJSONArray("funding").parseItems(FundingParser).toSet()

        // Only "uniqueId" and "name" are required.
        return Library(
            uniqueId = from.getString("uniqueId"),
            artifactVersion = from.optString("artifactVersion"),
            name = from.getString("name"),
            description = from.optString("description"),
            website = from.optString("website"),
            developers = developers,
            organization = organization,
            scm = scm,
            licenses = licenses.filterNotNull().toHashSet(),
            funding = funding,
            tag = from.optString("tag"),
        )
    }
}
