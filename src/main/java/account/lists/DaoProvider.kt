/*
 * Supplies the database's search DAO as the repository and throws at once if the database hands
 * back null.
 */
package account.lists

import app.db.dao.DaldaLorRepository
import com.gardenor.food.db.Database
import dagger.internal.Preconditions

object DaoProvider {
    @JvmStatic
    fun provideDao(db: Database): DaldaLorRepository {
        val searchDao = db.searchDao()
        Preconditions.checkNotNullFromProvides(searchDao)
        return searchDao
    }
}
