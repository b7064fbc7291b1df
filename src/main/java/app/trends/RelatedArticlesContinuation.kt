/*
 * Fetcher for the related-articles paged store: it gets the service and key per call and requests
 * the key's page for its articleId.
 */
package app.trends

import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.ResultPage

import api.ArticleService
import com.gardenor.food.store.RelatedArticlesKey

class RelatedArticlesContinuation : suspend (ArticleService, RelatedArticlesKey) -> ResultPage<LightArticle> {
    override suspend fun invoke(api: ArticleService, requestKey: RelatedArticlesKey): ResultPage<LightArticle> {
        return api.getRelatedArticles(requestKey.articleId, requestKey.pageNumber)
    }
}
