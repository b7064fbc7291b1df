package app.db.dao

import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import androidx.room.util.DBUtil
import app.db.Favorite
import java.time.Instant
import java.util.concurrent.Callable

/**
 * Reads every row of the query into Favorite objects and closes the cursor on return or throw.
 */
class RecipeTimestampQuery(
    private val db: ArticleDatabase,
    private val query: RoomSQLiteQuery
) : Callable<List<Favorite>> {

    override fun call(): List<Favorite> {
        val cursor = DBUtil.query(db.database, query, false)
        try {
            val columnRecipeId = CursorUtil.getColumnIndexOrThrow(cursor, "recipeId")
            val columnTimestamp = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp")
            val columnLocalOnly = CursorUtil.getColumnIndexOrThrow(cursor, "localOnly")

            val mutableListOf = ArrayList<Favorite>(cursor.count)
            while (cursor.moveToNext()) {
                val recipeId = cursor.getLong(columnRecipeId)
                // A null timestamp column throws instead of yielding a Favorite, so one such row
                // fails the whole list.
                val timestamp = (if (cursor.isNull(columnTimestamp)) null else cursor.getLong(columnTimestamp))
                    ?.let { Instant.ofEpochMilli(it) }
                    ?: throw IllegalStateException("Expected non-null java.time.Instant, but it was null.")
                // Any nonzero stored int counts as true.
                val localOnly = cursor.getInt(columnLocalOnly) != 0

                val favorite = Favorite(
                    recipeId = recipeId,
                    timestamp = timestamp,
                    localOnly = localOnly
                )
                mutableListOf.add(favorite)
            }
            return mutableListOf
        } finally {
            // This runs on success and on any throw, including the null-timestamp one.
            cursor.close()
            query.release()
        }
    }
}
