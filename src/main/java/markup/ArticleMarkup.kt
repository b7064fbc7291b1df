package markup

import android.content.Context
import com.gardenor.food.model.ArticlePartContent
import org.jsoup.Jsoup

/**
 * Parses a part's raw HTML once, as it arrives from the API: a leading heading that repeats the
 * part's title is dropped (the title is shown above the content), and the length of the visible
 * text is counted, e.g. "<h2>Tips</h2><p> Hi </p>" titled "Tips" gives "<p> Hi </p>" and 2.
 */
@Suppress("UNUSED_PARAMETER")
fun parseContent(context: Context, html: String, title: String?): ArticlePartContent {
    val body = Jsoup.parseBodyFragment(html).body()
    val first = body.children().firstOrNull()
    if (first != null && title != null && first.tagName().matches(Regex("h[1-6]")) &&
        first.text().trim().equals(title.trim(), ignoreCase = true)
    ) {
        first.remove()
    }
    return ArticlePartContent(body.html(), body.text().trim().length)
}
