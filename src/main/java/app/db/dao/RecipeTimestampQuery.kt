/*
 * Reads every row of a Room query into a list of Favorite, in cursor order and without a
 * transaction. The cursor is closed and the query released in finally, whether reading succeeds or
 * throws.
 */
package app.db.dao

import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import app.db.Favorite
import java.time.Instant
import java.util.concurrent.Callable

class RecipeTimestampQuery(
    private val db: RoomDatabase,
    private val query: RoomSQLiteQuery
) : Callable<List<Favorite>> {

    override fun call(): List<Favorite> {
        val cursor = query(db, query, false, null)
        try {
            val columnRecipeId = getColumnIndexOrThrow(cursor, "recipeId")
            val columnTimestamp = getColumnIndexOrThrow(cursor, "timestamp")
            val columnLocalOnly = getColumnIndexOrThrow(cursor, "localOnly")

            // The capacity is preset to the row count. An empty result skips the loop and returns
            // an empty list.
            val mutableListOf = ArrayList<Favorite>(cursor.count)
            while (cursor.moveToNext()) {
                val recipeId = cursor.getLong(columnRecipeId)
                // A null timestamp throws, and the rows already read are discarded.
                val timestamp = (if (cursor.isNull(columnTimestamp)) null else cursor.getLong(columnTimestamp))
                    ?.let { Instant.ofEpochMilli(it) }
                    ?: throw IllegalStateException("Expected non-null java.time.Instant, but it was null.")
                // localOnly is stored as an integer: 0 reads as false and any other value, such as
                // 1 or 2, as true.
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
            cursor.close()
            query.release()
        }
    }
}
