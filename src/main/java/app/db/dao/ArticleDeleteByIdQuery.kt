/*
 * Supplies Room a reusable statement that deletes the Article rows whose id matches the single
 * argument, which callers bind at index 1 before executing.
 */
package app.db.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Delete statement for table `Article`.
 */
public class ArticleDeleteByIdQuery(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  protected override fun createQuery(): String = """
      DELETE FROM Article WHERE id = ?
      """.trimIndent()
}
