/*
 * Writes one ArticleListCrossRef row that links a request page id to an article id. A null page id
 * is bound as NULL, and a row that collides with a unique key replaces the existing one instead of
 * aborting.
 */
package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.ArticleListCrossRef

/**
 * Insert statement for table `ArticleListCrossRef`.
 */
public class ArticleListCrossRefInsertAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<ArticleListCrossRef>(database) {
  protected override fun createQuery(): String = """
      INSERT OR REPLACE INTO `ArticleListCrossRef` (`requestPageId`,`articleId`) VALUES (?,?)
      """.trimIndent()

  protected override fun bind(statement: SupportSQLiteStatement, entity: ArticleListCrossRef) {
    val _tmpRequestPageId: String? = entity.requestPageId
    if (_tmpRequestPageId == null) {
      statement.bindNull(1)
    } else {
      statement.bindString(1, _tmpRequestPageId)
    }
    statement.bindLong(2, entity.articleId)
  }
}
