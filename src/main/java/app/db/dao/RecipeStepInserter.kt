/*
 * Writes one RecipeStep row by flattening the nested step, its content and its photo into eleven
 * flat columns. Room compiles the SQL once and calls bind before each insert, so every placeholder
 * is set on every call, with NULL standing in for a missing part. A null step nulls columns 4 to
 * 11, and a step with no photo nulls only 6 to 11.
 */
package app.db.dao

import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.Step
import com.gardenor.food.model.StepContent
import app.db.RecipeStep
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class RecipeStepInserter(database: RoomDatabase) : EntityInsertionAdapter<RecipeStep>(database) {

    override fun createQuery(): String {
        // nullif stores an id of 0 as NULL so SQLite can assign the key, and OR REPLACE deletes
        // any row that clashes on a key before it inserts.
        return "INSERT OR REPLACE INTO `RecipeStep` (`id`,`recipeId`,`order`,`title`,`content`,`photoid`,`photourl`,`photolegend`,`photocredit`,`photowidth`,`photoheight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"
    }

    /**
     * Indices follow the column list: 1 id, 2 recipeId, 3 order, 4 title, 5 content, and 6 to 11
     * the photo fields.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: RecipeStep) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.recipeId)
        statement.bindLong(3, entity.order.toLong())
        // With no step, the else branch at the end binds NULL to every column from 4 to 11.
        val _tmp: Step? = entity.step
        if (_tmp != null) {
            if (_tmp.title == null) {
                statement.bindNull(4)
            } else {
                statement.bindString(4, _tmp.title!!)
            }
            // Only originalContent is stored from the content, so a null content and a null
            // originalContent both give NULL.
            val _tmpOriginalContent: String?
            val _tmpContent: StepContent? = _tmp.content
            if (_tmpContent != null) {
                _tmpOriginalContent = _tmpContent!!.originalContent
            } else {
                _tmpOriginalContent = null
            }
            if (_tmpOriginalContent == null) {
                statement.bindNull(5)
            } else {
                statement.bindString(5, _tmpOriginalContent!!)
            }
            // The photo block is bound on its own, so a step can keep its title and content while
            // it has no photo.
            val _tmp_1: Photo? = _tmp.photo
            if (_tmp_1 != null) {
                if (_tmp_1.id == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, _tmp_1.id!!)
                }
                if (_tmp_1.url == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmp_1.url!!)
                }
                // Legend and credit each keep only their original string, and NULL when the
                // wrapper is missing.
                val _tmpOriginal: String?
                val _tmpLegend: PossibleHtmlString? = _tmp_1.legend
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
                val _tmpCredit: PossibleHtmlString? = _tmp_1.credit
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
                if (_tmp_1.width == null) {
                    statement.bindNull(10)
                } else {
                    // Width and height are widened to Long before binding, and a null value binds
                    // NULL.
                    statement.bindLong(10, _tmp_1.width!!.toLong())
                }
                if (_tmp_1.height == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, _tmp_1.height!!.toLong())
                }
            } else {
                statement.bindNull(6)
                statement.bindNull(7)
                statement.bindNull(8)
                statement.bindNull(9)
                statement.bindNull(10)
                statement.bindNull(11)
            }
        } else {
            statement.bindNull(4)
            statement.bindNull(5)
            statement.bindNull(6)
            statement.bindNull(7)
            statement.bindNull(8)
            statement.bindNull(9)
            statement.bindNull(10)
            statement.bindNull(11)
        }
    }

}
