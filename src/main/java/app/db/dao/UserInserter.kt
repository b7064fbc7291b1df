/*
 * Writes one User row, with the names, the brand flag and the avatar photo flattened into eleven
 * columns. Room compiles the SQL once and calls bind before each insert. A missing avatar nulls
 * all six of its columns, so none of them holds a value from an earlier insert.
 */
package app.db.dao

import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.User
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class UserInserter(database: RoomDatabase) : EntityInsertionAdapter<User>(database) {

    override fun createQuery(): String {
        // Unlike the recipe tables, id has no nullif, so an id of 0 is stored as 0. OR REPLACE
        // replaces any row that clashes on a key.
        return "INSERT OR REPLACE INTO `User` (`id`,`firstName`,`lastName`,`nickname`,`isBrand`,`avatarid`,`avatarurl`,`avatarlegend`,`avatarcredit`,`avatarwidth`,`avatarheight`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: User) {
        // The index order follows the column list: 1 id, 2 to 4 the names, 5 isBrand, and 6 to 11
        // the avatar fields.
        statement.bindLong(1, entity.id)
        if (entity.firstName == null) {
            statement.bindNull(2)
        } else {
            statement.bindString(2, entity.firstName!!)
        }
        if (entity.lastName == null) {
            statement.bindNull(3)
        } else {
            statement.bindString(3, entity.lastName!!)
        }
        if (entity.nickname == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, entity.nickname!!)
        }
        // isBrand is stored as 1 or 0, since SQLite has no boolean type.
        statement.bindLong(5, if (entity.isBrand) 1L else 0L)
        // When the avatar is null, the else branch nulls columns 6 to 11.
        val _tmp: Photo? = entity.avatar
        if (_tmp != null) {
            if (_tmp.id == null) {
                statement.bindNull(6)
            } else {
                statement.bindLong(6, _tmp.id!!)
            }
            if (_tmp.url == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, _tmp.url!!)
            }
            // Legend and credit store only their original string, and NULL when the wrapper is
            // missing.
            val _tmpOriginal: String?
            val _tmpLegend: PossibleHtmlString? = _tmp.legend
            if (_tmpLegend != null) {
                _tmpOriginal = _tmpLegend!!.original
            } else {
                _tmpOriginal = null
            }
            if (_tmpOriginal == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, _tmpOriginal!!)
            }
            val _tmpOriginal_1: String?
            val _tmpCredit: PossibleHtmlString? = _tmp.credit
            if (_tmpCredit != null) {
                _tmpOriginal_1 = _tmpCredit!!.original
            } else {
                _tmpOriginal_1 = null
            }
            if (_tmpOriginal_1 == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, _tmpOriginal_1!!)
            }
            if (_tmp.width == null) {
                statement.bindNull(10)
            } else {
                // Width and height are widened to Long, and a null value binds NULL.
                statement.bindLong(10, _tmp.width!!.toLong())
            }
            if (_tmp.height == null) {
                statement.bindNull(11)
            } else {
                statement.bindLong(11, _tmp.height!!.toLong())
            }
        } else {
            statement.bindNull(6)
            statement.bindNull(7)
            statement.bindNull(8)
            statement.bindNull(9)
            statement.bindNull(10)
            statement.bindNull(11)
        }
    }

}
