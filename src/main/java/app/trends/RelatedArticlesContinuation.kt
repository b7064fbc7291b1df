package app.trends

import api.ArticleService
import com.gardenor.food.store.RelatedArticlesKey

class RelatedArticlesContinuation : suspend (ArticleService, RelatedArticlesKey) -> Any? {
    override suspend fun invoke(api: ArticleService, requestKey: RelatedArticlesKey): Any? {
        // Fetches one page of related articles for the key's article id.
        return api.getRelatedArticles(requestKey.articleId, requestKey.pageNumber)
    }
}
