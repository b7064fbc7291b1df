/*
 * Writes one Article as a row of the Article table, flattening its nested photo, its video and the
 * video's cover into prefixed columns. Room compiles the statement from createQuery and then calls
 * bind for each entity before executing the insert. The column list in createQuery and the 1-based
 * indices in bind must therefore stay in the same order. bind first converts the values that need
 * it (type label, dates, instant, duration), then binds each one as NULL or as its typed value.
 */
package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.gardenor.food.model.Article
import java.time.format.DateTimeFormatter

/**
 * Insert statement for table `Article`.
 */
public class ArticleInsertAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<Article>(database) {
  /**
   * Lists 28 columns against 28 placeholders. With INSERT OR REPLACE, when the new row collides
   * with a unique or primary key, SQLite deletes the old row and inserts this one instead of
   * failing.
   */
  protected override fun createQuery(): String = """
      INSERT OR REPLACE INTO `Article` (`id`,`type`,`title`,`url`,`publicationDate`,`updateDate`,`header`,`content`,`authorId`,`isSponsored`,`savedTimestamp`,`photoid`,`photourl`,`photolegend`,`photocredit`,`photowidth`,`photoheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)
      """.trimIndent()

  protected override fun bind(statement: SupportSQLiteStatement, entity: Article) {
    // The type is stored by its label text, so reading it back must map the same label to the
    // value; a null type leaves column 2 NULL.
    val _tmpType: String? = entity.type?.label
    val _tmpTitle: String? = entity.title
    val _tmpUrl: String? = entity.url
    // Both dates are stored as ISO_DATE_TIME text rather than as numbers, including any offset or
    // zone the value carries.
    val _tmpPublicationDate: String? = entity.publicationDate?.format(DateTimeFormatter.ISO_DATE_TIME)
    val _tmpUpdateDate: String? = entity.updateDate?.format(DateTimeFormatter.ISO_DATE_TIME)
    val _tmpContent: String? = entity.content
    // Stored as epoch milliseconds, so any sub-millisecond part is dropped; for example, 1.5 ms
    // past the epoch becomes 1.
    val _tmpSavedTimestamp: Long? = entity.savedTimestamp?.toEpochMilli()
    val _tmpPhotoid: Long? = entity.photo?.id
    val _tmpPhotourl: String? = entity.photo?.url
    // Only the original text of the legend and credit is written; a missing photo, legend or
    // credit yields NULL.
    val _tmpPhotolegend: String? = entity.photo?.legend?.original
    val _tmpPhotocredit: String? = entity.photo?.credit?.original
    val _tmpPhotowidth: Int? = entity.photo?.width
    val _tmpPhotoheight: Int? = entity.photo?.height
    val _tmpVideoid: Long? = entity.video?.id
    val _tmpVideourl: String? = entity.video?.url
    val _tmpVideodailymotionId: String? = entity.video?.dailymotionId
    val _tmpVideotitle: String? = entity.video?.title
    // The duration's seconds and nanos go into the Duration message, whose ADAPTER encodes them
    // into bytes that are bound as a BLOB; 90.5 s becomes seconds 90 and nano 500000000.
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
    // id, authorId and isSponsored are always bound; every other column becomes NULL when its
    // value is absent.
    statement.bindLong(1, entity.id)
    if (_tmpType == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, _tmpType)
    }
    if (_tmpTitle == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, _tmpTitle)
    }
    if (_tmpUrl == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmpUrl)
    }
    if (_tmpPublicationDate == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, _tmpPublicationDate)
    }
    if (_tmpUpdateDate == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, _tmpUpdateDate)
    }
    if (entity.header == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, entity.header!!)
    }
    if (_tmpContent == null) {
      statement.bindNull(8)
    } else {
      statement.bindString(8, _tmpContent)
    }
    statement.bindLong(9, entity.authorId)
    // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false.
    statement.bindLong(10, if (entity.isSponsored) 1L else 0L)
    if (_tmpSavedTimestamp == null) {
      statement.bindNull(11)
    } else {
      statement.bindLong(11, _tmpSavedTimestamp)
    }
    // A null photo makes columns 12 to 17 all NULL, the same as a photo whose fields are all null.
    if (_tmpPhotoid == null) {
      statement.bindNull(12)
    } else {
      statement.bindLong(12, _tmpPhotoid)
    }
    if (_tmpPhotourl == null) {
      statement.bindNull(13)
    } else {
      statement.bindString(13, _tmpPhotourl)
    }
    if (_tmpPhotolegend == null) {
      statement.bindNull(14)
    } else {
      statement.bindString(14, _tmpPhotolegend)
    }
    if (_tmpPhotocredit == null) {
      statement.bindNull(15)
    } else {
      statement.bindString(15, _tmpPhotocredit)
    }
    if (_tmpPhotowidth == null) {
      statement.bindNull(16)
    } else {
      // Int sizes are widened to Long because the statement binds integers only as 64-bit values.
      statement.bindLong(16, _tmpPhotowidth.toLong())
    }
    if (_tmpPhotoheight == null) {
      statement.bindNull(17)
    } else {
      statement.bindLong(17, _tmpPhotoheight.toLong())
    }
    if (_tmpVideoid == null) {
      statement.bindNull(18)
    } else {
      statement.bindLong(18, _tmpVideoid)
    }
    if (_tmpVideourl == null) {
      statement.bindNull(19)
    } else {
      statement.bindString(19, _tmpVideourl)
    }
    if (_tmpVideodailymotionId == null) {
      statement.bindNull(20)
    } else {
      statement.bindString(20, _tmpVideodailymotionId)
    }
    if (_tmpVideotitle == null) {
      statement.bindNull(21)
    } else {
      statement.bindString(21, _tmpVideotitle)
    }
    if (_tmpVideoduration == null) {
      statement.bindNull(22)
    } else {
      statement.bindBlob(22, _tmpVideoduration)
    }
    // Cover columns 23 to 28 are NULL when either the video or its cover is missing.
    if (_tmpVideocoverid == null) {
      statement.bindNull(23)
    } else {
      statement.bindLong(23, _tmpVideocoverid)
    }
    if (_tmpVideocoverurl == null) {
      statement.bindNull(24)
    } else {
      statement.bindString(24, _tmpVideocoverurl)
    }
    if (_tmpVideocoverlegend == null) {
      statement.bindNull(25)
    } else {
      statement.bindString(25, _tmpVideocoverlegend)
    }
    if (_tmpVideocovercredit == null) {
      statement.bindNull(26)
    } else {
      statement.bindString(26, _tmpVideocovercredit)
    }
    if (_tmpVideocoverwidth == null) {
      statement.bindNull(27)
    } else {
      statement.bindLong(27, _tmpVideocoverwidth.toLong())
    }
    if (_tmpVideocoverheight == null) {
      statement.bindNull(28)
    } else {
      statement.bindLong(28, _tmpVideocoverheight.toLong())
    }
  }
}
