/*
 * Moves the database from schema 35 to 36 by rebuilding RecipeListCrossRef,
 * RecipePhotoListCrossRef, SearchHistoryItem and SearchCategoryListCrossRef. Each rebuild creates
 * a `_new_` table with the target schema, copies the rows by column name, drops the old table,
 * renames the new one into place and recreates its indexes. The three cross-reference tables also
 * get a foreign-key check after the copy. The history view is dropped first and rebuilt last.
 */
package app.database.migrations;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration35To36 extends Migration {
    public Migration35To36() {
        super(35, 36);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // LimitedHistoryTimestamp reads SearchHistoryItem, which is dropped and renamed below, so
        // the view is removed before that and recreated with the same query at the end.
        database.execSQL("DROP VIEW LimitedHistoryTimestamp");
        // The foreign key ties each row to a RequestPage; with ON DELETE CASCADE, deleting a page
        // deletes its rows here.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_RecipeListCrossRef` (`requestPageId` TEXT NOT NULL, `recipeId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `recipeId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Copies only these two columns; a repeated (requestPageId, recipeId) pair in the old
        // table would break the new primary key and fail the migration.
        database.execSQL("INSERT INTO `_new_RecipeListCrossRef` (`requestPageId`,`recipeId`) SELECT `requestPageId`,`recipeId` FROM `RecipeListCrossRef`");
        database.execSQL("DROP TABLE `RecipeListCrossRef`");
        database.execSQL("ALTER TABLE `_new_RecipeListCrossRef` RENAME TO `RecipeListCrossRef`");
        // Indexes are made after the rename so they sit on the final table name; the old table's
        // indexes went with its DROP.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipeListCrossRef_requestPageId` ON `RecipeListCrossRef` (`requestPageId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipeListCrossRef_recipeId` ON `RecipeListCrossRef` (`recipeId`)");
        // Room's foreign-key check on the copied rows: a requestPageId with no matching
        // RequestPage makes the migration fail instead of leaving orphan rows.
        androidx.room.util.DBUtil.foreignKeyCheck(database, "RecipeListCrossRef");
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_RecipePhotoListCrossRef` (`requestPageId` TEXT NOT NULL, `photoId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `photoId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("INSERT INTO `_new_RecipePhotoListCrossRef` (`requestPageId`,`photoId`) SELECT `requestPageId`,`photoId` FROM `RecipePhotoListCrossRef`");
        database.execSQL("DROP TABLE `RecipePhotoListCrossRef`");
        database.execSQL("ALTER TABLE `_new_RecipePhotoListCrossRef` RENAME TO `RecipePhotoListCrossRef`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipePhotoListCrossRef_requestPageId` ON `RecipePhotoListCrossRef` (`requestPageId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipePhotoListCrossRef_photoId` ON `RecipePhotoListCrossRef` (`photoId`)");
        androidx.room.util.DBUtil.foreignKeyCheck(database, "RecipePhotoListCrossRef");
        // No foreign key here, so no check follows; recipeId alone is the key, so there is one row
        // per recipe, and duplicates in the old table fail the copy.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_SearchHistoryItem` (`recipeId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`recipeId`))");
        database.execSQL("INSERT INTO `_new_SearchHistoryItem` (`recipeId`,`timestamp`) SELECT `recipeId`,`timestamp` FROM `SearchHistoryItem`");
        database.execSQL("DROP TABLE `SearchHistoryItem`");
        database.execSQL("ALTER TABLE `_new_SearchHistoryItem` RENAME TO `SearchHistoryItem`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_SearchHistoryItem_recipeId` ON `SearchHistoryItem` (`recipeId`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_SearchCategoryListCrossRef` (`requestPageId` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `categoryId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("INSERT INTO `_new_SearchCategoryListCrossRef` (`requestPageId`,`categoryId`) SELECT `requestPageId`,`categoryId` FROM `SearchCategoryListCrossRef`");
        database.execSQL("DROP TABLE `SearchCategoryListCrossRef`");
        database.execSQL("ALTER TABLE `_new_SearchCategoryListCrossRef` RENAME TO `SearchCategoryListCrossRef`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_SearchCategoryListCrossRef_requestPageId` ON `SearchCategoryListCrossRef` (`requestPageId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_SearchCategoryListCrossRef_categoryId` ON `SearchCategoryListCrossRef` (`categoryId`)");
        androidx.room.util.DBUtil.foreignKeyCheck(database, "SearchCategoryListCrossRef");
        database.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
    }
}
