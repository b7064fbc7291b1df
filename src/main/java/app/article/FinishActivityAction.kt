/*
 * Wraps the article screen's finish call as a no-argument callback.
 */
package app.article

import com.gardenor.food.article.full.ArticleActivity

internal class FinishActivityAction(private val activity: ArticleActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
