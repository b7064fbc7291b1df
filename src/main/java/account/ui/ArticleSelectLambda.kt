/*
 * Binds a fixed section to a two-argument callback, so that a one-argument article click reports
 * both the section and the article.
 */
package account.ui

import com.gardenor.food.model.AbstractArticle

internal class ArticleSelectLambda(
    private val onSelect: (ArticleCategory, AbstractArticle) -> Unit,
    private val section: ArticleCategory
) : Function1<AbstractArticle, Unit> {
    override fun invoke(article: AbstractArticle) {
        this.onSelect.invoke(this.section, article)
    }
}
