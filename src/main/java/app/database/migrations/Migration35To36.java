package app.database.migrations;

import common.TypedArrayHelper;

import schema.SchemaMigration;

import sqlstore.SqlDatabase;

public final class Migration35To36 extends SchemaMigration {
    public Migration35To36() {
        super(35, 36);
    }

    @Override
    public final void migrate(SqlDatabase database) {
        // The view reads SearchHistoryItem, which is rebuilt below. It is dropped first and
        // recreated as the last step.
        androidx.datastore.preferences.protobuf.e_2.i(database, "DROP VIEW LimitedHistoryTimestamp",
                "CREATE TABLE IF NOT EXISTS `_new_RecipeListCrossRef` (`requestPageId` TEXT NOT NULL, `recipeId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `recipeId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "INSERT INTO `_new_RecipeListCrossRef` (`requestPageId`,`recipeId`) SELECT `requestPageId`,`recipeId` FROM `RecipeListCrossRef`",
                "DROP TABLE `RecipeListCrossRef`");
        database.execute("ALTER TABLE `_new_RecipeListCrossRef` RENAME TO `RecipeListCrossRef`");
        // Dropping the old table removed its indexes, so they are recreated on the renamed table.
        database.execute("CREATE INDEX IF NOT EXISTS `index_RecipeListCrossRef_requestPageId` ON `RecipeListCrossRef` (`requestPageId`)");
        database.execute("CREATE INDEX IF NOT EXISTS `index_RecipeListCrossRef_recipeId` ON `RecipeListCrossRef` (`recipeId`)");
        TypedArrayHelper.rebuildTable(database, "RecipeListCrossRef");
        database.execute("CREATE TABLE IF NOT EXISTS `_new_RecipePhotoListCrossRef` (`requestPageId` TEXT NOT NULL, `photoId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `photoId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execute("INSERT INTO `_new_RecipePhotoListCrossRef` (`requestPageId`,`photoId`) SELECT `requestPageId`,`photoId` FROM `RecipePhotoListCrossRef`");
        database.execute("DROP TABLE `RecipePhotoListCrossRef`");
        database.execute("ALTER TABLE `_new_RecipePhotoListCrossRef` RENAME TO `RecipePhotoListCrossRef`");
        database.execute("CREATE INDEX IF NOT EXISTS `index_RecipePhotoListCrossRef_requestPageId` ON `RecipePhotoListCrossRef` (`requestPageId`)");
        database.execute("CREATE INDEX IF NOT EXISTS `index_RecipePhotoListCrossRef_photoId` ON `RecipePhotoListCrossRef` (`photoId`)");
        TypedArrayHelper.rebuildTable(database, "RecipePhotoListCrossRef");
        // This table gets no foreign key and is keyed by recipeId alone, so one history row is
        // kept per recipe.
        database.execute("CREATE TABLE IF NOT EXISTS `_new_SearchHistoryItem` (`recipeId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`recipeId`))");
        database.execute("INSERT INTO `_new_SearchHistoryItem` (`recipeId`,`timestamp`) SELECT `recipeId`,`timestamp` FROM `SearchHistoryItem`");
        database.execute("DROP TABLE `SearchHistoryItem`");
        androidx.datastore.preferences.protobuf.e_2.i(database,
                "ALTER TABLE `_new_SearchHistoryItem` RENAME TO `SearchHistoryItem`",
                "CREATE INDEX IF NOT EXISTS `index_SearchHistoryItem_recipeId` ON `SearchHistoryItem` (`recipeId`)",
                "CREATE TABLE IF NOT EXISTS `_new_SearchCategoryListCrossRef` (`requestPageId` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `categoryId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
                "INSERT INTO `_new_SearchCategoryListCrossRef` (`requestPageId`,`categoryId`) SELECT `requestPageId`,`categoryId` FROM `SearchCategoryListCrossRef`");
        androidx.datastore.preferences.protobuf.e_2.i(database, "DROP TABLE `SearchCategoryListCrossRef`",
                "ALTER TABLE `_new_SearchCategoryListCrossRef` RENAME TO `SearchCategoryListCrossRef`",
                "CREATE INDEX IF NOT EXISTS `index_SearchCategoryListCrossRef_requestPageId` ON `SearchCategoryListCrossRef` (`requestPageId`)",
                "CREATE INDEX IF NOT EXISTS `index_SearchCategoryListCrossRef_categoryId` ON `SearchCategoryListCrossRef` (`categoryId`)");
        TypedArrayHelper.rebuildTable(database, "SearchCategoryListCrossRef");
        // Recreated with the same definition; it yields the ten newest search timestamps.
        database.execute("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
    }
}
