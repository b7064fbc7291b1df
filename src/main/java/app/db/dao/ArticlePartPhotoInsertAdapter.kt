/*
 * Writes one ArticlePartPhoto row: its own id, the owning part's id, its position, and the nested
 * photo flattened into inner-prefixed columns. bind fills the nine placeholders in the column
 * order that createQuery gives.
 */
package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.ArticlePartPhoto

/**
 * Insert statement for table `ArticlePartPhoto`.
 */
public class ArticlePartPhotoInsertAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<ArticlePartPhoto>(database) {
  /**
   * nullif(?, 0) turns a bound id of 0 into NULL, so id 0 inserts NULL while id 42 inserts 42; the
   * database then supplies the key when that column generates one.
   */
  protected override fun createQuery(): String = """
      INSERT OR REPLACE INTO `ArticlePartPhoto` (`id`,`articlePartId`,`order`,`innerid`,`innerurl`,`innerlegend`,`innercredit`,`innerwidth`,`innerheight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)
      """.trimIndent()

  protected override fun bind(statement: SupportSQLiteStatement, entity: ArticlePartPhoto) {
    // When photo is null, columns 4 to 9 are all NULL; only the original text of the legend and
    // credit is kept.
    val _tmpId: Long? = entity.photo?.id
    val _tmpUrl: String? = entity.photo?.url
    val _tmpLegend: String? = entity.photo?.legend?.original
    val _tmpCredit: String? = entity.photo?.credit?.original
    val _tmpWidth: Int? = entity.photo?.width
    val _tmpHeight: Int? = entity.photo?.height
    statement.bindLong(1, entity.id)
    statement.bindLong(2, entity.articlePartId)
    statement.bindLong(3, entity.order.toLong())
    if (_tmpId == null) {
      statement.bindNull(4)
    } else {
      statement.bindLong(4, _tmpId)
    }
    if (_tmpUrl == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, _tmpUrl)
    }
    if (_tmpLegend == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, _tmpLegend)
    }
    if (_tmpCredit == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, _tmpCredit)
    }
    if (_tmpWidth == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmpWidth.toLong())
    }
    if (_tmpHeight == null) {
      statement.bindNull(9)
    } else {
      statement.bindLong(9, _tmpHeight.toLong())
    }
  }
}
