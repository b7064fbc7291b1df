/*
 * Room migration that moves the schema from version 45 to 46 by adding tag and page tables along
 * with their join and ordering tables. It drops the LimitedHistoryTimestamp view first and
 * recreates it with the same query last, so the view is rebuilt against the updated schema. The
 * statements run in order, and each table is created before any table whose foreign key points to
 * it. Each table and index uses IF NOT EXISTS, so a rerun skips ones already present, but DROP
 * VIEW has no IF EXISTS.
 */
package app.database.migrations;


import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration45To46 extends Migration {
    /**
     * Room uses the start version 45 and end version 46 to pick this migration for that upgrade
     * step.
     */
    public Migration45To46() {
        super(45, 46);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // Without IF EXISTS this throws if the view is missing at version 45; the view is
        // recreated at the end.
        database.execSQL("DROP VIEW LimitedHistoryTimestamp");
        // Tag comes first because the tag join and ordering tables reference its id; the cover
        // columns are nullable, so a tag may have no cover.
        database.execSQL("CREATE TABLE IF NOT EXISTS `Tag` (`id` INTEGER NOT NULL, `slug` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT, `coverid` INTEGER, `coverurl` TEXT, `coverlegend` TEXT, `covercredit` TEXT, `coverwidth` INTEGER, `coverheight` INTEGER, PRIMARY KEY(`id`))");
        // Deleting a Tag row cascades to its recipe links when foreign keys are enforced; recipeId
        // has no foreign key, so links are not checked against recipes.
        database.execSQL("CREATE TABLE IF NOT EXISTS `TagRecipeCrossRef` (`tagId` INTEGER NOT NULL, `recipeId` INTEGER NOT NULL, PRIMARY KEY(`tagId`, `recipeId`), FOREIGN KEY(`tagId`) REFERENCES `Tag`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_TagRecipeCrossRef_tagId` ON `TagRecipeCrossRef` (`tagId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_TagRecipeCrossRef_recipeId` ON `TagRecipeCrossRef` (`recipeId`)");
        // Same shape as the recipe links above, with articleId likewise free of any foreign key.
        database.execSQL("CREATE TABLE IF NOT EXISTS `TagArticleCrossRef` (`tagId` INTEGER NOT NULL, `articleId` INTEGER NOT NULL, PRIMARY KEY(`tagId`, `articleId`), FOREIGN KEY(`tagId`) REFERENCES `Tag`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_TagArticleCrossRef_tagId` ON `TagArticleCrossRef` (`tagId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_TagArticleCrossRef_articleId` ON `TagArticleCrossRef` (`articleId`)");
        // The type column is part of the key, so one itemId can have a separate position under
        // each type, for example item 5 once as an article and once as a recipe in the same tag.
        database.execSQL("CREATE TABLE IF NOT EXISTS `TagContentOrder` (`tagId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`tagId`, `itemId`, `type`), FOREIGN KEY(`tagId`) REFERENCES `Tag`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_TagContentOrder_tagId` ON `TagContentOrder` (`tagId`)");
        // Page holds only an id; PagePart rows point to it and are removed with it by cascade.
        database.execSQL("CREATE TABLE IF NOT EXISTS `Page` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // AUTOINCREMENT keeps SQLite from reusing the id of a deleted part, and the part join
        // tables below key on this id.
        database.execSQL("CREATE TABLE IF NOT EXISTS `PagePart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pageId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `label` TEXT NOT NULL, FOREIGN KEY(`pageId`) REFERENCES `Page`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePart_pageId` ON `PagePart` (`pageId`)");
        // isCTA is part of the key, so one item can sit in a part twice, once with isCTA 0 and
        // once with 1, each row with its own order.
        database.execSQL("CREATE TABLE IF NOT EXISTS `PagePartContentOrder` (`pagePartId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `type` TEXT NOT NULL, `isCTA` INTEGER NOT NULL, PRIMARY KEY(`pagePartId`, `itemId`, `type`, `isCTA`), FOREIGN KEY(`pagePartId`) REFERENCES `PagePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartContentOrder_pagePartId` ON `PagePartContentOrder` (`pagePartId`)");
        // With foreign keys enforced, deleting a Page cascades to its PagePart rows and from there
        // to this table and the other part join tables.
        database.execSQL("CREATE TABLE IF NOT EXISTS `PagePartRecipeCrossRef` (`pagePartId` INTEGER NOT NULL, `recipeId` INTEGER NOT NULL, PRIMARY KEY(`pagePartId`, `recipeId`), FOREIGN KEY(`pagePartId`) REFERENCES `PagePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartRecipeCrossRef_pagePartId` ON `PagePartRecipeCrossRef` (`pagePartId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartRecipeCrossRef_recipeId` ON `PagePartRecipeCrossRef` (`recipeId`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `PagePartArticleCrossRef` (`pagePartId` INTEGER NOT NULL, `articleId` INTEGER NOT NULL, PRIMARY KEY(`pagePartId`, `articleId`), FOREIGN KEY(`pagePartId`) REFERENCES `PagePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartArticleCrossRef_pagePartId` ON `PagePartArticleCrossRef` (`pagePartId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartArticleCrossRef_articleId` ON `PagePartArticleCrossRef` (`articleId`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `PagePartTagCrossRef` (`pagePartId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, PRIMARY KEY(`pagePartId`, `tagId`), FOREIGN KEY(`pagePartId`) REFERENCES `PagePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartTagCrossRef_pagePartId` ON `PagePartTagCrossRef` (`pagePartId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartTagCrossRef_tagId` ON `PagePartTagCrossRef` (`tagId`)");
        // Kept apart from PagePartTagCrossRef, so the same tag can be linked to a part in both
        // tables independently.
        database.execSQL("CREATE TABLE IF NOT EXISTS `PagePartCTATagCrossRef` (`pagePartId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, PRIMARY KEY(`pagePartId`, `tagId`), FOREIGN KEY(`pagePartId`) REFERENCES `PagePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartCTATagCrossRef_pagePartId` ON `PagePartCTATagCrossRef` (`pagePartId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartCTATagCrossRef_tagId` ON `PagePartCTATagCrossRef` (`tagId`)");
        // The view's query is unchanged: the ten newest timestamps from SearchHistoryItem, newest
        // first.
        database.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
    }
}
