/*
 * Sends the Homepage_Latestnews_Slider analytics event on every invocation and ignores the article
 * argument.
 */
package app.ui.overlay

import analytics.Analytics
import com.gardenor.food.model.LightArticle

internal object TrackLatestNewsClick : (LightArticle) -> Unit {
    override fun invoke(article: LightArticle) {
        Analytics().event("Homepage_Latestnews_Slider").send()
    }
}
