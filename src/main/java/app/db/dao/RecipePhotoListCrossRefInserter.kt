/*
 * Links a request page to a photo by inserting one RecipePhotoListCrossRef row, binding the page
 * id as text and the photo id as an integer.
 */
package app.db.dao

import app.db.RecipePhotoListCrossRef
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement

class RecipePhotoListCrossRefInserter(database: RoomDatabase) : EntityInsertionAdapter<RecipePhotoListCrossRef>(database) {

    override fun createQuery(): String {
        // No nullif here, so both values are stored as given, and OR REPLACE replaces a row that
        // clashes on a key.
        return "INSERT OR REPLACE INTO `RecipePhotoListCrossRef` (`requestPageId`,`photoId`) VALUES (?,?)"
    }

    override fun bind(statement: SupportSQLiteStatement, entity: RecipePhotoListCrossRef) {
        // A null requestPageId is bound as SQL NULL.
        if (entity.requestPageId == null) {
            statement.bindNull(1)
        } else {
            statement.bindString(1, entity.requestPageId!!)
        }
        statement.bindLong(2, entity.photoId)
    }

}
