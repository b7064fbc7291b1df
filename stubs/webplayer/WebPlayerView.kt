// Stand-in for the Dailymotion web player view of the Dailymotion Android SDK (not served by a reachable
// registry). A WebView that loads the embed page with its parameters, sends the player's commands to the page
// as JavaScript calls (queued until the page says "apiready"), and turns the messages that the page posts
// through its bridge ("event=name&key=value...") into the app's player.events classes for its listener,
// keeping the playback state (paused, position, duration) that they carry.
package webplayer

import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.webkit.JavascriptInterface
import android.webkit.WebView
import org.json.JSONObject
import player.events.AdEndEvent
import player.events.AdPauseEvent
import player.events.AdPlayEvent
import player.events.AdStartEvent
import player.events.AdTimeUpdateEvent
import player.events.ApiReadyEvent
import player.events.DurationChangeEvent
import player.events.EndEvent
import player.events.ErrorEvent
import player.events.FullscreenChangeEvent
import player.events.FullscreenOrVideoEndEvent
import player.events.PauseEvent
import player.events.PlayEvent
import player.events.PlayerEvent
import player.events.PlayingEvent
import player.events.SeekedEvent
import player.events.SeekingEvent
import player.events.TimeUpdateEvent
import player.events.VideoStartEvent
import player.events.VolumeChangeEvent
import session.PlayerSession

@SuppressLint("SetJavaScriptEnabled")
open class WebPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WebView(context, attrs) {

    fun interface EventListener {
        fun onEvent(event: PlayerEvent)
    }

    private val mainHandler = Handler(Looper.getMainLooper())
    private var eventListener: EventListener? = null
    private val pendingCommands = ArrayList<String>()
    private var apiReady = false

    var isLoaded = false
    var session: PlayerSession? = null
    /** Starts playback as soon as the page's player is ready. */
    var playWhenReady = false
    var videoPaused = true
        private set
    /** Milliseconds. */
    var position = 0.0
        private set
    /** Seconds, as the page reports it. */
    var duration = 0.0
        private set
    var fullscreen = false
        private set
    /** Whether the view is off screen (detached, or it or a parent not visible). */
    val hidden: Boolean get() = !isShown

    init {
        settings.javaScriptEnabled = true
        settings.mediaPlaybackRequiresUserGesture = false
        addJavascriptInterface(Bridge(), "dmpNativeBridge")
    }

    fun setEventListener(listener: EventListener?) {
        eventListener = listener
    }

    fun loadEmbed(baseUrl: String, params: Map<String, String?>, headers: Map<String, String>) {
        val uri = Uri.parse(baseUrl).buildUpon()
        params.forEach { (key, value) -> if (value != null) uri.appendQueryParameter(key, value) }
        apiReady = false
        loadUrl(uri.build().toString(), headers)
    }

    /** Calls the page's player method with the given arguments (JSON-encoded). */
    fun sendCommand(command: String, vararg args: Any?) {
        val call = buildString {
            append("player.api(").append(JSONObject.quote(command))
            args.forEach { append(',').append(toJson(it)) }
            append(");")
        }
        if (apiReady) evaluateJavascript(call, null) else pendingCommands += call
    }

    fun playCommand(command: String) = sendCommand(command)

    fun seekCommand(command: String, position: Double) = sendCommand(command, position)

    fun flagCommand(command: String, value: Boolean) = sendCommand(command, value)

    /** Shows the fullscreen state on the page's button, and tells the listener ("notifyFullscreenChanged"). */
    fun setFullscreenButton(fullscreen: Boolean) {
        this.fullscreen = fullscreen
        sendCommand("notifyFullscreenChanged", fullscreen)
        eventListener?.onEvent(NamedEvent("notifyFullscreenChanged", "event=notifyFullscreenChanged"))
    }

    fun release() {
        eventListener = null
        pendingCommands.clear()
        apiReady = false
        isLoaded = false
        loadUrl("about:blank")
        destroy()
    }

    /** Handles one message of the page: "event=name&key=value...". */
    fun dispatchMessage(message: String) {
        val values = Uri.parse("?$message")
        val name = values.getQueryParameter("event") ?: return
        val event: PlayerEvent = when (name) {
            "apiready" -> ApiReadyEvent(message)
            "play" -> PlayEvent(message)
            "playing" -> PlayingEvent(message)
            "pause" -> PauseEvent(message)
            "end" -> EndEvent(message)
            "seeking" -> SeekingEvent(message)
            "seeked" -> SeekedEvent(message)
            "timeupdate" -> TimeUpdateEvent(message)
            "durationchange" -> DurationChangeEvent(message)
            "video_start" -> VideoStartEvent(message)
            "video_end" -> FullscreenOrVideoEndEvent(message, FullscreenOrVideoEndEvent.VIDEO_END)
            "fullscreen_toggle_requested" -> FullscreenOrVideoEndEvent(message, 0)
            "fullscreenchange" -> FullscreenChangeEvent(message, values.getQueryParameter("fullscreen") == "true")
            "volumechange" -> VolumeChangeEvent(message, values.getQueryParameter("muted") == "true")
            "error" -> ErrorEvent(values.getQueryParameter("message") ?: message)
            "ad_start" -> AdStartEvent(message, values.getQueryParameter("time")?.toFloatOrNull() ?: 0f)
            "ad_end" -> AdEndEvent(message, values.getQueryParameter("title"), values.getQueryParameter("detail"))
            "ad_play" -> AdPlayEvent(message)
            "ad_pause" -> AdPauseEvent(message)
            "ad_timeupdate" -> AdTimeUpdateEvent(message, values.getQueryParameter("time"))
            else -> NamedEvent(name, message)
        }
        when (name) {
            "apiready" -> {
                apiReady = true
                pendingCommands.forEach { evaluateJavascript(it, null) }
                pendingCommands.clear()
                if (playWhenReady) sendCommand("play")
            }
            "play", "playing" -> videoPaused = false
            "pause", "end", "video_end" -> videoPaused = true
            "timeupdate" -> values.getQueryParameter("time")?.toDoubleOrNull()?.let { position = it * 1000 }
            "durationchange" -> values.getQueryParameter("duration")?.toDoubleOrNull()?.let { duration = it }
        }
        eventListener?.onEvent(event)
    }

    private fun toJson(value: Any?): String = when (value) {
        null -> "null"
        is String -> JSONObject.quote(value)
        is Map<*, *> -> JSONObject(value).toString()
        else -> value.toString()
    }

    /** An event that the app's event classes do not name. */
    private class NamedEvent(name: String, private val payload: String) : PlayerEvent(name, payload) {
        override fun getValue(): String = payload
    }

    private inner class Bridge {
        @JavascriptInterface
        fun triggerEvent(message: String) {
            mainHandler.post { dispatchMessage(message) }
        }
    }
}
