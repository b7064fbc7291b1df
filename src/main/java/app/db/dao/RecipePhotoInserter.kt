/*
 * Writes one RecipePhoto row: its own id and order, a saved time turned into epoch milliseconds,
 * and a nested photo flattened into six columns. Room compiles the SQL once and calls bind before
 * each insert. A missing timestamp or photo is bound as NULL, so no placeholder is left holding a
 * value from an earlier insert.
 */
package app.db.dao

import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import app.db.RecipePhoto
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import java.time.Instant

class RecipePhotoInserter(database: RoomDatabase) : EntityInsertionAdapter<RecipePhoto>(database) {

    override fun createQuery(): String {
        // nullif turns an id of 0 into NULL so SQLite can assign the key, and OR REPLACE replaces
        // any row that clashes on a key.
        return "INSERT OR REPLACE INTO `RecipePhoto` (`id`,`order`,`savedTimestamp`,`realid`,`realurl`,`reallegend`,`realcredit`,`realwidth`,`realheight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: RecipePhoto) {
        // The id and order are widened with toLong because SQLite binds integers as 64-bit values.
        statement.bindLong(1, entity.id.toLong())
        statement.bindLong(2, entity.order.toLong())
        // savedTimestamp is stored as epoch milliseconds: an Instant one second after the epoch
        // binds 1000, and a null Instant binds NULL.
        val _tmpSavedTimestamp: Long?
        val _tmp: Instant? = entity.savedTimestamp
        if (_tmp != null) {
            _tmpSavedTimestamp = _tmp!!.toEpochMilli()
        } else {
            _tmpSavedTimestamp = null
        }
        if (_tmpSavedTimestamp == null) {
            statement.bindNull(3)
        } else {
            statement.bindLong(3, _tmpSavedTimestamp)
        }
        // The photo's columns take indices 4 to 9; when the photo is null, the else branch nulls
        // all six of them.
        val _tmp_1: Photo? = entity.photo
        if (_tmp_1 != null) {
            if (_tmp_1.id == null) {
                statement.bindNull(4)
            } else {
                statement.bindLong(4, _tmp_1.id!!)
            }
            if (_tmp_1.url == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, _tmp_1.url!!)
            }
            // Legend and credit each store only their original string; a missing wrapper stores
            // NULL.
            val _tmpOriginal: String?
            val _tmpLegend: PossibleHtmlString? = _tmp_1.legend
            if (_tmpLegend != null) {
                _tmpOriginal = _tmpLegend!!.original
            } else {
                _tmpOriginal = null
            }
            if (_tmpOriginal == null) {
                statement.bindNull(6)
            } else {
                statement.bindString(6, _tmpOriginal!!)
            }
            val _tmpOriginal_1: String?
            val _tmpCredit: PossibleHtmlString? = _tmp_1.credit
            if (_tmpCredit != null) {
                _tmpOriginal_1 = _tmpCredit!!.original
            } else {
                _tmpOriginal_1 = null
            }
            if (_tmpOriginal_1 == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, _tmpOriginal_1!!)
            }
            if (_tmp_1.width == null) {
                statement.bindNull(8)
            } else {
                // Width and height are widened to Long, and a null value is bound as NULL.
                statement.bindLong(8, _tmp_1.width!!.toLong())
            }
            if (_tmp_1.height == null) {
                statement.bindNull(9)
            } else {
                statement.bindLong(9, _tmp_1.height!!.toLong())
            }
        } else {
            statement.bindNull(4)
            statement.bindNull(5)
            statement.bindNull(6)
            statement.bindNull(7)
            statement.bindNull(8)
            statement.bindNull(9)
        }
    }

}
