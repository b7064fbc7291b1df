/*
 * Stores a local rating for a recipe through Room's reusable insert statement. OR REPLACE means a
 * new rating can replace an existing row that clashes on a key, and RecipeRatingUpdater changes
 * rating and timestamp in place.
 */
package app.db.dao

import app.article2.RecipeRating
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.time.Instant

/**
 * Local recipe ratings.
 */
class RecipeRatingInserter(database: RoomDatabase) : EntityInsertionAdapter<RecipeRating>(database) {

    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `RecipeRating` (`recipeId`,`rating`,`tracked`,`timestamp`) VALUES (?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: RecipeRating) {
        statement.bindLong(1, entity.recipeId.toLong())
        statement.bindLong(2, entity.rating.toLong())
        // SQLite has no boolean type, so tracked is stored as 1 for true and 0 for false.
        statement.bindLong(3, if (entity.tracked) 1L else 0L)
        // The timestamp is stored as epoch milliseconds, for example 1500 for an Instant 1.5
        // seconds after the epoch; a null Instant is stored as NULL.
        val _tmpTimestamp: Long?
        val _tmp: Instant? = entity.timestamp
        if (_tmp != null) {
            _tmpTimestamp = _tmp!!.toEpochMilli()
        } else {
            _tmpTimestamp = null
        }
        if (_tmpTimestamp == null) {
            statement.bindNull(4)
        } else {
            statement.bindLong(4, _tmpTimestamp)
        }
    }

}
