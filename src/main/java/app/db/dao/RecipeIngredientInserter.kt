/*
 * Writes one RecipeIngredient row by flattening the nested ingredient, its unit and its photo into
 * twenty flat columns. Room compiles the SQL once and calls bind before each insert, so every
 * placeholder has to be set on every call. Each nested object that is missing nulls its whole
 * block of columns: no ingredient nulls columns 4 to 20, no unit nulls 12 to 14, and no image
 * nulls 15 to 20.
 */
package app.db.dao

import com.gardenor.food.model.Ingredient
import com.gardenor.food.model.IngredientUnit
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import app.db.RecipeIngredient
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class RecipeIngredientInserter(database: RoomDatabase) : EntityInsertionAdapter<RecipeIngredient>(database) {

    override fun createQuery(): String {
        // An id of 0 becomes NULL through nullif, which lets SQLite assign the key; OR REPLACE
        // deletes any row that clashes on a key before it inserts.
        return "INSERT OR REPLACE INTO `RecipeIngredient` (`id`,`ingredientGroupId`,`order`,`singular`,`plural`,`quantity`,`raw`,`alternative`,`singularComplement`,`pluralComplement`,`brand`,`unitsingular`,`unitplural`,`unitabbreviation`,`imageid`,`imageurl`,`imagelegend`,`imagecredit`,`imagewidth`,`imageheight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * The bind order must match the column list: 1 to 3 are the row keys and order, 4 to 11 the
     * ingredient text and quantity, 12 to 14 the unit, and 15 to 20 the image.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: RecipeIngredient) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.ingredientGroupId)
        statement.bindLong(3, entity.order.toLong())
        // The ingredient can be null, and then the else branch at the end binds NULL to columns 4
        // through 20.
        val _tmp: Ingredient? = entity.ingredient
        if (_tmp != null) {
            if (_tmp.singular == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, _tmp.singular!!)
            }
            if (_tmp.plural == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, _tmp.plural!!)
            }
            if (_tmp.quantity == null) {
                statement.bindNull(6)
            } else {
                statement.bindDouble(6, _tmp.quantity!!.toDouble())
            }
            if (_tmp.raw == null) {
                statement.bindNull(7)
            } else {
                statement.bindString(7, _tmp.raw!!)
            }
            if (_tmp.alternative == null) {
                statement.bindNull(8)
            } else {
                statement.bindString(8, _tmp.alternative!!)
            }
            if (_tmp.singularComplement == null) {
                statement.bindNull(9)
            } else {
                statement.bindString(9, _tmp.singularComplement!!)
            }
            if (_tmp.pluralComplement == null) {
                statement.bindNull(10)
            } else {
                statement.bindString(10, _tmp.pluralComplement!!)
            }
            if (_tmp.brand == null) {
                statement.bindNull(11)
            } else {
                statement.bindString(11, _tmp.brand!!)
            }
            // When there is no unit, its three columns are nulled, and the image block below is
            // still bound from its own data.
            val _tmp_1: IngredientUnit? = _tmp.unit
            if (_tmp_1 != null) {
                if (_tmp_1.singular == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, _tmp_1.singular!!)
                }
                if (_tmp_1.plural == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, _tmp_1.plural!!)
                }
                if (_tmp_1.abbreviation == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, _tmp_1.abbreviation!!)
                }
            } else {
                statement.bindNull(12)
                statement.bindNull(13)
                statement.bindNull(14)
            }
            // The image block is bound separately from the unit, so an ingredient can have a unit
            // and no photo, or a photo and no unit.
            val _tmp_2: Photo? = _tmp.image
            if (_tmp_2 != null) {
                if (_tmp_2.id == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindLong(15, _tmp_2.id!!)
                }
                if (_tmp_2.url == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, _tmp_2.url!!)
                }
                // Only the original string of the legend and credit is kept, so a missing wrapper
                // and a null original both store NULL.
                val _tmpOriginal: String?
                val _tmpLegend: PossibleHtmlString? = _tmp_2.legend
                if (_tmpLegend != null) {
                    _tmpOriginal = _tmpLegend!!.original
                } else {
                    _tmpOriginal = null
                }
                if (_tmpOriginal == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, _tmpOriginal!!)
                }
                val _tmpOriginal_1: String?
                val _tmpCredit: PossibleHtmlString? = _tmp_2.credit
                if (_tmpCredit != null) {
                    _tmpOriginal_1 = _tmpCredit!!.original
                } else {
                    _tmpOriginal_1 = null
                }
                if (_tmpOriginal_1 == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindString(18, _tmpOriginal_1!!)
                }
                if (_tmp_2.width == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindLong(19, _tmp_2.width!!.toLong())
                }
                if (_tmp_2.height == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindLong(20, _tmp_2.height!!.toLong())
                }
            } else {
                statement.bindNull(15)
                statement.bindNull(16)
                statement.bindNull(17)
                statement.bindNull(18)
                statement.bindNull(19)
                statement.bindNull(20)
            }
        } else {
            // With no ingredient at all, all seventeen columns after order are bound NULL.
            statement.bindNull(4)
            statement.bindNull(5)
            statement.bindNull(6)
            statement.bindNull(7)
            statement.bindNull(8)
            statement.bindNull(9)
            statement.bindNull(10)
            statement.bindNull(11)
            statement.bindNull(12)
            statement.bindNull(13)
            statement.bindNull(14)
            statement.bindNull(15)
            statement.bindNull(16)
            statement.bindNull(17)
            statement.bindNull(18)
            statement.bindNull(19)
            statement.bindNull(20)
        }
    }

}
