/*
 * Writes one LightArticle as a row of the LightArticle table, flattening its cover, its video and
 * the video's cover into prefixed columns. bind computes the converted values first, then binds
 * them by 1-based index. The 24 columns in createQuery and the indices in bind must therefore stay
 * in step. Unlike Article, there are no dates, header or content, and title comes before type.
 */
package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.gardenor.food.model.LightArticle

/**
 * Insert statement for table `LightArticle`.
 */
public class LightArticleInsertAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<LightArticle>(database) {
  /**
   * A row that collides with an existing unique or primary key replaces that row rather than
   * aborting the insert.
   */
  protected override fun createQuery(): String = """
      INSERT OR REPLACE INTO `LightArticle` (`id`,`title`,`type`,`url`,`authorId`,`isSponsored`,`savedTimestamp`,`photoid`,`photourl`,`photolegend`,`photocredit`,`photowidth`,`photoheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)
      """.trimIndent()

  protected override fun bind(statement: SupportSQLiteStatement, entity: LightArticle) {
    val _tmpTitle: String? = entity.title
    // The type is stored by its label text; a null type leaves column 3 NULL.
    val _tmpType: String? = entity.type?.label
    val _tmpUrl: String? = entity.url
    // Stored as epoch milliseconds, which drops any sub-millisecond part.
    val _tmpSavedTimestamp: Long? = entity.savedTimestamp?.toEpochMilli()
    // The cover property is written into the photo-prefixed columns 8 to 13; a null cover makes
    // all six NULL, and only the original text of the legend and credit is kept.
    val _tmpPhotoid: Long? = entity.cover?.id
    val _tmpPhotourl: String? = entity.cover?.url
    val _tmpPhotolegend: String? = entity.cover?.legend?.original
    val _tmpPhotocredit: String? = entity.cover?.credit?.original
    val _tmpPhotowidth: Int? = entity.cover?.width
    val _tmpPhotoheight: Int? = entity.cover?.height
    // A null video makes columns 14 to 24 all NULL.
    val _tmpVideoid: Long? = entity.video?.id
    val _tmpVideourl: String? = entity.video?.url
    val _tmpVideodailymotionId: String? = entity.video?.dailymotionId
    val _tmpVideotitle: String? = entity.video?.title
    // Encoded the same way as Article's duration: the seconds and nanos are packed into the
    // Duration message, which its ADAPTER serializes to a BLOB; 2 min gives seconds 120 and nano
    // 0.
    val _tmpVideoduration: ByteArray? = (entity.video?.duration)?.let {
      com.gardenor.food.wire.util.Duration.ADAPTER.encode(
        com.gardenor.food.wire.util.Duration(it.seconds, it.nano),
      )
    }
    val _tmpVideocoverid: Long? = entity.video?.cover?.id
    val _tmpVideocoverurl: String? = entity.video?.cover?.url
    val _tmpVideocoverlegend: String? = entity.video?.cover?.legend?.original
    val _tmpVideocovercredit: String? = entity.video?.cover?.credit?.original
    val _tmpVideocoverwidth: Int? = entity.video?.cover?.width
    val _tmpVideocoverheight: Int? = entity.video?.cover?.height
    // id, authorId and isSponsored are always bound; every other column is NULL when its value is
    // absent.
    statement.bindLong(1, entity.id)
    if (_tmpTitle == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, _tmpTitle)
    }
    if (_tmpType == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, _tmpType)
    }
    if (_tmpUrl == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmpUrl)
    }
    statement.bindLong(5, entity.authorId)
    // Stored as 1 or 0 because SQLite has no boolean type.
    statement.bindLong(6, if (entity.isSponsored) 1L else 0L)
    if (_tmpSavedTimestamp == null) {
      statement.bindNull(7)
    } else {
      statement.bindLong(7, _tmpSavedTimestamp)
    }
    if (_tmpPhotoid == null) {
      statement.bindNull(8)
    } else {
      statement.bindLong(8, _tmpPhotoid)
    }
    if (_tmpPhotourl == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, _tmpPhotourl)
    }
    if (_tmpPhotolegend == null) {
      statement.bindNull(10)
    } else {
      statement.bindString(10, _tmpPhotolegend)
    }
    if (_tmpPhotocredit == null) {
      statement.bindNull(11)
    } else {
      statement.bindString(11, _tmpPhotocredit)
    }
    if (_tmpPhotowidth == null) {
      statement.bindNull(12)
    } else {
      // Int sizes are widened because integers are bound only as Long.
      statement.bindLong(12, _tmpPhotowidth.toLong())
    }
    if (_tmpPhotoheight == null) {
      statement.bindNull(13)
    } else {
      statement.bindLong(13, _tmpPhotoheight.toLong())
    }
    if (_tmpVideoid == null) {
      statement.bindNull(14)
    } else {
      statement.bindLong(14, _tmpVideoid)
    }
    if (_tmpVideourl == null) {
      statement.bindNull(15)
    } else {
      statement.bindString(15, _tmpVideourl)
    }
    if (_tmpVideodailymotionId == null) {
      statement.bindNull(16)
    } else {
      statement.bindString(16, _tmpVideodailymotionId)
    }
    if (_tmpVideotitle == null) {
      statement.bindNull(17)
    } else {
      statement.bindString(17, _tmpVideotitle)
    }
    if (_tmpVideoduration == null) {
      statement.bindNull(18)
    } else {
      statement.bindBlob(18, _tmpVideoduration)
    }
    // Columns 19 to 24 are NULL when either the video or its cover is missing.
    if (_tmpVideocoverid == null) {
      statement.bindNull(19)
    } else {
      statement.bindLong(19, _tmpVideocoverid)
    }
    if (_tmpVideocoverurl == null) {
      statement.bindNull(20)
    } else {
      statement.bindString(20, _tmpVideocoverurl)
    }
    if (_tmpVideocoverlegend == null) {
      statement.bindNull(21)
    } else {
      statement.bindString(21, _tmpVideocoverlegend)
    }
    if (_tmpVideocovercredit == null) {
      statement.bindNull(22)
    } else {
      statement.bindString(22, _tmpVideocovercredit)
    }
    if (_tmpVideocoverwidth == null) {
      statement.bindNull(23)
    } else {
      statement.bindLong(23, _tmpVideocoverwidth.toLong())
    }
    if (_tmpVideocoverheight == null) {
      statement.bindNull(24)
    } else {
      statement.bindLong(24, _tmpVideocoverheight.toLong())
    }
  }
}
