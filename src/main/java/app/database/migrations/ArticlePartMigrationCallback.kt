/*
 * When Room rebuilds the database destructively, launches a coroutine on the process lifecycle
 * scope that runs ProvideDatabaseMigrationJob. The favorites sync and the user info reset then
 * happen after the wipe without blocking the callback.
 */
package app.database.migrations

import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import app.auth.AuthRepository
import app.favorite.FavoriteRepository
import kotlinx.coroutines.launch

class ArticlePartMigrationCallback(
    private val migrator: FavoriteRepository,
    private val userStore: AuthRepository
) : RoomDatabase.Callback() {

    override fun onDestructiveMigration(db: SupportSQLiteDatabase) {
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            ProvideDatabaseMigrationJob(migrator, userStore).migrate()
        }
    }
}
