package launcher

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import java.net.URLEncoder
import java.security.MessageDigest
import java.util.Base64
import org.json.JSONObject
import org.robolectric.Shadows.shadowOf

/**
 * The phone's browser, signed in to Facebook as the user [email] (`-Dstart.account`), which these
 * machines lack: the Facebook SDK's login opens Facebook's OAuth dialog in it (a custom tab), and it
 * answers as that dialog does for a signed-in user who accepts, with no Facebook server reached: it
 * opens the dialog's redirect URI (back to the app's CustomTabActivity) carrying an access token of
 * that user (`facebook:<e-mail>`, from which the backend stand-in reads the user), the permissions
 * asked for, the state sent back and a signed request that names the user (its id is the e-mail).
 * Its values are percent-encoded twice: the SDK decodes the URI's fragment, then each of its values.
 * With no [email] (no `-Dstart.account`), no one is signed in and no Facebook server answers here: it
 * sends the dialog's error back instead, with the state.
 */
class FacebookApp(private val app: Application, private val email: String?) {
    init {
        val browser = ComponentName(PACKAGE, "$PACKAGE.Browser")
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addCategory(Intent.CATEGORY_BROWSABLE)
            addDataScheme("https")
        })
    }

    /**
     * Answers Facebook's OAuth dialog [intent] by opening its redirect URI, as the browser does once
     * Facebook's page accepts: the app's name, and no result (the browser was not started for one);
     * null for any other intent.
     */
    fun answer(intent: Intent): Pair<String, Intent?>? {
        val dialog = intent.data?.takeIf { intent.action == Intent.ACTION_VIEW && it.path.orEmpty().endsWith("/dialog/oauth") }
            ?.takeIf { app.packageManager.resolveActivity(intent, 0)?.activityInfo?.packageName == PACKAGE } ?: return null
        val payload = JSONObject().put("algorithm", "HMAC-SHA256").put("issued_at", System.currentTimeMillis() / 1000)
            .put("user_id", email).toString().toByteArray()
        val signature = MessageDigest.getInstance("SHA-256").digest(payload)
        val answer = if (email == null) mapOf("error" to "server_error", "error_message" to "Facebook could not be reached", "state" to dialog.getQueryParameter("state").orEmpty()) else mapOf(
            "access_token" to "facebook:$email",
            "expires_in" to "5183999",
            "granted_scopes" to dialog.getQueryParameter("scope").orEmpty(),
            "denied_scopes" to "",
            "signed_request" to Base64.getUrlEncoder().withoutPadding().encodeToString(signature) + "." + Base64.getEncoder().encodeToString(payload),
            "graph_domain" to "facebook",
            "state" to dialog.getQueryParameter("state").orEmpty(),
        ).entries.joinToString("&") { (key, value) -> key + "=" + URLEncoder.encode(URLEncoder.encode(value, "UTF-8"), "UTF-8") }
        val redirect = Uri.parse(dialog.getQueryParameter("redirect_uri") + "#" + answer)
        app.startActivity(Intent(Intent.ACTION_VIEW, redirect).addCategory(Intent.CATEGORY_BROWSABLE).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        return "browser" to null
    }

    private companion object {
        const val PACKAGE = "launcher.browser"
    }
}
