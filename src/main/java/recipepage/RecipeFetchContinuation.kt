/*
 * Fetches one page by id from PageService, always passing true, 10 and ContentType.RECIPE as the
 * other getPage arguments.
 */
package recipepage

import api.PageService
import app.article2.ContentType
import com.gardenor.food.model.Page

class RecipeFetchContinuation(
    private val pageStore: PageService
) {
    suspend operator fun invoke(pageId: Long): Page {
        return pageStore.getPage(
            pageId,
            true,
            10,
            ContentType.RECIPE
        )
    }
}
