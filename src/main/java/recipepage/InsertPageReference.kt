/*
 * Suspending function value that forwards a page id and a Page to PageRepository.replacePage.
 */
package recipepage

import app.db.dao.PageRepository
import com.gardenor.food.model.Page

class InsertPageReference(
    private val receiver: PageRepository
) : suspend (Long, Page) -> Unit {
    override suspend fun invoke(pageId: Long, page: Page) {
        receiver.replacePage(pageId, page)
    }
}
