package app.brisato

import api.DaldaLorService
import com.gardenor.food.store.DaldaLorArticlesKey

/** Function to fetch articles from API */
class ArticlesFetchContinuation(private val api: DaldaLorService) : suspend (DaldaLorService, DaldaLorArticlesKey) -> Any? {
    /**
     * The api argument is ignored; the request goes through the service given at construction.
     */
    override suspend fun invoke(unusedApi: DaldaLorService, key: DaldaLorArticlesKey) = api.getDaldaLorArticles(key.channelId,key.sectionId, key.pageNumber, key.itemsPerPage)
}
