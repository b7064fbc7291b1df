/*
 * Builds Funding from JSON; a missing platform or url makes getString throw.
 */
package manifest

import app.libinfo.Funding
import org.json.JSONObject

object FundingParser : (JSONObject) -> Funding {
    override operator fun invoke(from: JSONObject): Funding {
        return Funding(platform = from.getString("platform"), url = from.getString("url"))
    }
}
