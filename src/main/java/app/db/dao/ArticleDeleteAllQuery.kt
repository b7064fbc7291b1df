/*
 * Supplies Room a reusable precompiled statement that removes every row from the Article table; it
 * binds no arguments.
 */
package app.db.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement

/**
 * Delete statement for table `Article`.
 */
public class ArticleDeleteAllQuery(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  protected override fun createQuery(): String = """
      DELETE FROM Article
      """.trimIndent()
}
