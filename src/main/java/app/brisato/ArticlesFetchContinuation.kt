/*
 * Adapts DaldaLorService.getArticles into a suspend function that turns one DaldaLorArticlesKey
 * into one page of light articles.
 */
package app.brisato

import api.DaldaLorService
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.DaldaLorArticlesKey

/** Function to fetch articles from API */
class ArticlesFetchContinuation(private val api: DaldaLorService) : suspend (DaldaLorService, DaldaLorArticlesKey) -> ResultPage<LightArticle> {
    /**
     * The api argument is ignored; the constructor's api makes the call.
     */
    override suspend fun invoke(unusedApi: DaldaLorService, key: DaldaLorArticlesKey) = api.getArticles(key.channelId, key.sectionId, key.pageNumber, key.itemsPerPage)
}
