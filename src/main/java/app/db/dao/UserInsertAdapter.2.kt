package app.db.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.gardenor.food.model.User

/**
 * Insert statement for table `User`.
 */
public class UserInsertAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<User>(database) {
  /**
   * A row that conflicts on a key is replaced rather than kept. The eleven placeholders are filled
   * by 1-based position in this column order.
   */
  protected override fun createQuery(): String = """
      INSERT OR REPLACE INTO `User` (`id`,`firstName`,`lastName`,`nickname`,`isBrand`,`avatarid`,`avatarurl`,`avatarlegend`,`avatarcredit`,`avatarwidth`,`avatarheight`) VALUES (?,?,?,?,?,?,?,?,?,?,?)
      """.trimIndent()

  /**
   * Avatar fields are flattened into the avatar columns. With a null avatar, columns 6 to 11 are
   * all bound as NULL, and legend and credit keep only their original text.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: User) {
    val _tmpFirstName: String? = entity.firstName
    val _tmpLastName: String? = entity.lastName
    val _tmpNickname: String? = entity.nickname
    val _tmpAvatarid: Long? = entity.avatar?.id
    val _tmpAvatarurl: String? = entity.avatar?.url
    val _tmpAvatarlegend: String? = entity.avatar?.legend?.original
    val _tmpAvatarcredit: String? = entity.avatar?.credit?.original
    val _tmpAvatarwidth: Int? = entity.avatar?.width
    val _tmpAvatarheight: Int? = entity.avatar?.height
    statement.bindLong(1, entity.id)
    if (_tmpFirstName == null) {
      statement.bindNull(2)
    } else {
      statement.bindString(2, _tmpFirstName)
    }
    if (_tmpLastName == null) {
      statement.bindNull(3)
    } else {
      statement.bindString(3, _tmpLastName)
    }
    if (_tmpNickname == null) {
      statement.bindNull(4)
    } else {
      statement.bindString(4, _tmpNickname)
    }
    // Booleans are stored as integers: true becomes 1, false 0.
    statement.bindLong(5, if (entity.isBrand) 1L else 0L)
    if (_tmpAvatarid == null) {
      statement.bindNull(6)
    } else {
      statement.bindLong(6, _tmpAvatarid)
    }
    if (_tmpAvatarurl == null) {
      statement.bindNull(7)
    } else {
      statement.bindString(7, _tmpAvatarurl)
    }
    if (_tmpAvatarlegend == null) {
      statement.bindNull(8)
    } else {
      statement.bindString(8, _tmpAvatarlegend)
    }
    if (_tmpAvatarcredit == null) {
      statement.bindNull(9)
    } else {
      statement.bindString(9, _tmpAvatarcredit)
    }
    if (_tmpAvatarwidth == null) {
      statement.bindNull(10)
    } else {
      // Width and height are widened from Int to Long because integers are only bound as Long.
      statement.bindLong(10, _tmpAvatarwidth.toLong())
    }
    if (_tmpAvatarheight == null) {
      statement.bindNull(11)
    } else {
      statement.bindLong(11, _tmpAvatarheight.toLong())
    }
  }
}
