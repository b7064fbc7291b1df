/*
 * Exposes PageRepository.deletePage as a suspending function value that takes the page id.
 */
package recipepage

import app.db.dao.PageRepository

class DeletePageReference(
    private val receiver: PageRepository
) : suspend (Long) -> Unit {
    override suspend fun invoke(pageId: Long) {
        receiver.deletePage(pageId)
    }
}
