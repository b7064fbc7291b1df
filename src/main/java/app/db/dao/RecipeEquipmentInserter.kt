/*
 * Writes one RecipeEquipment row by flattening its nested equipment, and that equipment's photo,
 * into ten flat columns. Room compiles the SQL from createQuery once and reuses it, and each
 * insert calls bind to fill the placeholders before running it. Nesting is walked from the outside
 * in: a missing outer object leaves every column below it NULL, so no placeholder is left holding
 * a value from an earlier insert.
 */
package app.db.dao

import com.gardenor.food.model.Equipment
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import app.db.RecipeEquipment
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class RecipeEquipmentInserter(database: RoomDatabase) : EntityInsertionAdapter<RecipeEquipment>(database) {

    override fun createQuery(): String {
        // Because of nullif, an id of 0 is stored as NULL, which lets SQLite assign the key when
        // id is an INTEGER PRIMARY KEY. OR REPLACE deletes any row that clashes on a unique key
        // and inserts this one in its place.
        return "INSERT OR REPLACE INTO `RecipeEquipment` (`id`,`recipeId`,`order`,`label`,`imageid`,`imageurl`,`imagelegend`,`imagecredit`,`imagewidth`,`imageheight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Placeholder indices start at 1 and must follow the column list above: 1 id, 2 recipeId, 3
     * order, 4 label, and 5 to 10 for the image fields.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: RecipeEquipment) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.recipeId)
        statement.bindLong(3, entity.order.toLong())
        // When equipment is null, columns 4 to 10 are all bound NULL in the else branch at the
        // end.
        val _tmp: Equipment? = entity.equipment
        if (_tmp != null) {
            if (_tmp.label == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, _tmp.label!!)
            }
            // When equipment exists but has no image, only the six image columns, 5 to 10, are
            // nulled, and the label keeps its value.
            val _tmp_1: Photo? = _tmp.image
            if (_tmp_1 != null) {
                if (_tmp_1.id == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindLong(5, _tmp_1.id!!)
                }
                if (_tmp_1.url == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, _tmp_1.url!!)
                }
                // Only the original text of a legend is stored, so a null legend and a legend with
                // a null original both give NULL.
                val _tmpOriginal: String?
                val _tmpLegend: PossibleHtmlString? = _tmp_1.legend
                if (_tmpLegend != null) {
                    _tmpOriginal = _tmpLegend!!.original
                } else {
                    _tmpOriginal = null
                }
                if (_tmpOriginal == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmpOriginal!!)
                }
                val _tmpOriginal_1: String?
                val _tmpCredit: PossibleHtmlString? = _tmp_1.credit
                if (_tmpCredit != null) {
                    _tmpOriginal_1 = _tmpCredit!!.original
                } else {
                    _tmpOriginal_1 = null
                }
                if (_tmpOriginal_1 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, _tmpOriginal_1!!)
                }
                if (_tmp_1.width == null) {
                    statement.bindNull(9)
                } else {
                    // Width and height are widened with toLong and bound as integers.
                    statement.bindLong(9, _tmp_1.width!!.toLong())
                }
                if (_tmp_1.height == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindLong(10, _tmp_1.height!!.toLong())
                }
            } else {
                statement.bindNull(5)
                statement.bindNull(6)
                statement.bindNull(7)
                statement.bindNull(8)
                statement.bindNull(9)
                statement.bindNull(10)
            }
        } else {
            statement.bindNull(4)
            statement.bindNull(5)
            statement.bindNull(6)
            statement.bindNull(7)
            statement.bindNull(8)
            statement.bindNull(9)
            statement.bindNull(10)
        }
    }

}
