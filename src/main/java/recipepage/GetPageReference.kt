/*
 * Non-suspending function value that wraps the repository's observePage result for an id in a
 * PageFlow.
 */
package recipepage

import app.db.dao.PageFlow
import app.db.dao.PageRepository

class GetPageReference(
    private val receiver: PageRepository
) : (Long) -> PageFlow {
    override fun invoke(pageId: Long): PageFlow {
        return PageFlow(receiver.observePage(pageId))
    }
}
