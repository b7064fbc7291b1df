/*
 * Syncs favorites first, then resets stored user info to the default. If the sync throws, the
 * reset does not run.
 */
package app.database.migrations

import app.auth.AuthRepository
import app.auth.UserInfoStorage
import app.favorite.FavoriteRepository

class ProvideDatabaseMigrationJob(private val migrator: FavoriteRepository, private val userStore: AuthRepository) {

    suspend fun migrate() {
        migrator.sync()
        userStore.updateUserInfo(UserInfoStorage.defaultUserInfo)
    }
}
