/*
 * Turns advice HTML into an Advice that keeps the raw string alongside styled text. The HTML is
 * rendered to spans and image spans are dropped. Each URL span is resolved through the
 * DeeplinkResolver and then removed. A link is replaced by a DeeplinkClickableSpan only when its
 * route is in the allowed set and it yields a target.
 */
package app.article2

import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.style.ImageSpan
import android.text.style.URLSpan
import androidx.core.net.toUri
import app.deeplink.DeeplinkType
import com.gardenor.food.deeplink.DeeplinkResolver
import com.gardenor.food.deeplink.DeeplinkRoute
import com.gardenor.food.model.Advice
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

internal object AdviceParser {

    /**
     * Only these routes become clickable; any other resolved route leaves the link as plain text.
     */
    private val deeplinkTypes: MutableSet<DeeplinkRoute> = mutableSetOf(
        DeeplinkRoute.RecipeRoute,
        DeeplinkRoute.ArticleRoute,
        DeeplinkRoute.WebRoute,
    )

    fun parseAdvice(content: String, pathManager: DeeplinkResolver): Advice {
        return try {
            val text = if (Build.VERSION.SDK_INT >= 24) {
                Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
            } else {
                @Suppress("DEPRECATION")
                Html.fromHtml(content)
            }

            val span = SpannableString(text)
            // Image spans are removed, but the placeholder characters they covered stay in the
            // text.
            span.getSpans(0, span.length, ImageSpan::class.java).forEach {
                span.removeSpan(it)
            }

            span.getSpans(0, span.length, URLSpan::class.java).forEach {
                val deeplinkSpan = it.url
                    ?.takeIf { it.isNotBlank() }
                    ?.let { url ->
                        val deeplinkInfo = pathManager.resolve(url.toUri(), DeeplinkType.RECIPE, null, true)
                        deeplinkInfo
                            ?.let { info -> info.path to info.deeplink?.target }
                            ?.takeIf { (path, _) -> path in deeplinkTypes }
                            ?.let { (_, target) -> target?.let { DeeplinkClickableSpan(it) } }
                    }
                // The new span reuses the URL span's start, end and flags, so it covers exactly
                // the same characters.
                if (deeplinkSpan != null) {
                    span.setSpan(deeplinkSpan, span.getSpanStart(it), span.getSpanEnd(it), span.getSpanFlags(it))
                }
                // The URL span is removed in every case, so an unresolved or disallowed link ends
                // as unstyled text.
                span.removeSpan(it)
            }
            Advice(content, span.trim())
        } catch (throwable: Exception) {
            // Any exception falls back to the raw content for both fields, so the markup is shown
            // unparsed.
            content.logcat(LogPriority.WARN) { "Unable to parse advice content : ${throwable.asLog()}" }
            Advice(content, content)
        }
    }
}
