/*
 * Builds a Developer from a JSON object, reading name and organisationUrl as optional strings.
 */
package manifest

import app.libinfo.Developer
import org.json.JSONObject

object DeveloperParser : (JSONObject) -> Developer {
    override operator fun invoke(from: JSONObject): Developer {
        return Developer(name = from.optString("name"), organisationUrl = from.optString("organisationUrl"))
    }
}
