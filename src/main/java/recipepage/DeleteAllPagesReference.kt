/*
 * Exposes PageRepository.clearPages as a suspending, no-argument function value.
 */
package recipepage

import app.db.dao.PageRepository

class DeleteAllPagesReference(
    private val receiver: PageRepository
) : suspend () -> Unit {
    override suspend fun invoke() {
        receiver.clearPages()
    }
}
