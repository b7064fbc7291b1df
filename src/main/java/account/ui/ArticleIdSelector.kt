/*
 * Returns an article's articleId as a generic selector value.
 */
package account.ui

import com.gardenor.food.model.LightArticle

internal object ArticleIdSelector : (LightArticle) -> Any? {
  override fun invoke(article: LightArticle): Any? {
    return article.articleId
  }
}
