/*
 * Writes one DBArticlePart row: its id, the owning article's id, its position, and the nested
 * part's title, recipe id and content flattened into inner-prefixed columns. Each value is bound
 * by index in the column order of createQuery.
 */
package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.DBArticlePart

/**
 * Insert statement for table `DBArticlePart`.
 */
public class DBArticlePartInsertAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<DBArticlePart>(database) {
  /**
   * An id of 0 is inserted as NULL through nullif, and a collision on a unique or primary key
   * replaces the old row.
   */
  protected override fun createQuery(): String = """
      INSERT OR REPLACE INTO `DBArticlePart` (`id`,`articleId`,`order`,`innertitle`,`innerrecipeId`,`innercontent`,`innercontentLength`) VALUES (nullif(?, 0),?,?,?,?,?,?)
      """.trimIndent()

  protected override fun bind(statement: SupportSQLiteStatement, entity: DBArticlePart) {
    // A null part, or null content inside it, leaves the matching columns NULL; order is converted
    // with toLong before binding.
    val _tmpTitle: String? = entity.part?.title
    val _tmpRecipeId: Long? = entity.part?.recipeId
    val _tmpContent: String? = entity.part?.content?.content
    val _tmpContentLength: Int? = entity.part?.content?.contentLength
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.articleId)
    statement.bindLong(3, entity.order.toLong())
    if (_tmpTitle == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmpTitle)
    }
    if (_tmpRecipeId == null) {
      statement.bindNull(5)
    } else {
      statement.bindLong(5, _tmpRecipeId)
    }
    if (_tmpContent == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, _tmpContent)
    }
    if (_tmpContentLength == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmpContentLength.toLong())
    }
  }
}
