/*
 * One class serves two kinds of callback, and the meaning of first and second depends on which one
 * runs. onCompleted takes a platform service reply for a GetTokenLoginMethodHandler and its
 * LoginClient.Request. It checks the granted permissions and the ID token against the request's c
 * set. Then it either finishes with D, fetches user info, or narrows c to the permissions that are
 * missing before calling g().v(). invoke uses kind to choose a listener callback: 1 and 2 go to a
 * PlaybackListener, and any other value reports a position discontinuity to a
 * ViewController.Listener.
 */
package app.listeners

import android.os.Bundle
import android.text.TextUtils
import com.facebook.login.GetTokenLoginMethodHandler
import com.facebook.login.LoginClient
import java.util.HashSet
import platform.GraphRequests
import platform.ServiceClient
import playback.PlaybackListener
import player.ViewController
import util.ListenerRegistry

class LoginCallback(val kind: Int, val first: Any?, val second: Any?) : ServiceClient.CompletedListener, ListenerRegistry.Event {

    override fun onCompleted(bundle: Bundle?) {

        // These casts throw if the object was built for invoke with other argument types.
        val handler = first as GetTokenLoginMethodHandler
        val request = second as LoginClient.Request

        // The listener on d is detached before d is dropped, so later events from it are not
        // delivered.
        handler.d?.listener = null
        handler.d = null
        handler.g().f?.b()
        if (bundle != null) {
            val obj = bundle.getStringArrayList("com.facebook.platform.extra.PERMISSIONS")
            val list: List<String> = obj ?: emptyList()
            val set: Set<String> = request.c ?: emptySet()
            val string = bundle.getString("com.facebook.platform.extra.ID_TOKEN")
            val strSet = HashSet<String>()
            val z = set.contains("openid")
            // A non-empty ID token is only required when "openid" is in the set. For example, set
            // {"openid"} with a null token skips to g().v().
            if (!z || string != null && string.isNotEmpty()) {
                if (list.containsAll(set)) {
                    val string2 = bundle.getString("com.facebook.platform.extra.USER_ID")
                    // If the user ID is missing, user info is fetched with the access token and
                    // UserInfoCallback finishes the login, so this method returns early.
                    if (string2 == null || string2.isEmpty()) {
                        handler.g().f?.a()
                        val string3 = bundle.getString("com.facebook.platform.extra.ACCESS_TOKEN")
                        // Throws IllegalStateException when the access token is missing.
                        checkNotNull(string3) { "Required value was null." }
                        GraphRequests.fetchUserInfo(UserInfoCallback(bundle, handler, request), string3)
                        return
                    }
                    handler.D(bundle, request)
                    return
                }
                // Collects the entries that were not granted. For example, set
                // {"email","user_posts"} and list {"email"} give {"user_posts"}.
                for (str in set) {
                    if (!list.contains(str)) {
                        strSet.add(str)
                    }
                }
                if (!strSet.isEmpty()) {
                    handler.b(TextUtils.join(",", strSet), "new_permissions")
                }
                // c is replaced by the missing subset, even when that subset is empty.
                request.c = strSet
            }
        }
        handler.g().v()
    }
    override fun invoke(obj: Any) {
        when (kind) {
            1 -> {
                (obj as PlaybackListener).onRenderedFirstFrame()
            }

            2 -> {
                (obj as PlaybackListener).onSeekProcessed()
            }
            else -> {
                val oldPosition = first as ViewController.PositionInfo
                val newPosition = second as ViewController.PositionInfo
                (obj as ViewController.Listener)
                // Reason 0 is reported first, then the discontinuity with both positions.
                obj.onDiscontinuityReason(0)
                obj.onPositionDiscontinuity(0, oldPosition, newPosition)
            }
        }
    }
}
