/*
 * Moves the schema from 36 to 37 by adding tables only: DaldaLor and DetailedDaldaLor, sections,
 * recipe categories, highlighted documents and recipes, DaldaLorProduct, Article, and three
 * request-page cross-reference tables. No existing data is copied or changed. Every CREATE uses IF
 * NOT EXISTS, so a table already present keeps its current shape. The history view is dropped at
 * the start and recreated unchanged at the end.
 */
package app.database.migrations;

import androidx.room.migration.Migration;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class Migration36To37 extends Migration {
    public Migration36To37() {
        super(36, 37);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // Same drop-and-rebuild of LimitedHistoryTimestamp as the other migrations; the view
        // returns once the schema changes are done.
        database.execSQL("DROP VIEW LimitedHistoryTimestamp");
        // DaldaLor and DetailedDaldaLor share the id, title, timestamp and icon columns; only the
        // detailed table adds the cover columns, and it is the one the tables below point to.
        database.execSQL("CREATE TABLE IF NOT EXISTS `DaldaLor` (`id` INTEGER NOT NULL, `title` TEXT, `savedTimestamp` INTEGER, `iconid` INTEGER, `iconurl` TEXT, `iconlegend` TEXT, `iconcredit` TEXT, PRIMARY KEY(`id`))");
        database.execSQL("CREATE TABLE IF NOT EXISTS `DetailedDaldaLor` (`id` INTEGER NOT NULL, `title` TEXT, `savedTimestamp` INTEGER, `iconid` INTEGER, `iconurl` TEXT, `iconlegend` TEXT, `iconcredit` TEXT, `coverid` INTEGER, `coverurl` TEXT, `coverlegend` TEXT, `covercredit` TEXT, PRIMARY KEY(`id`))");
        // Sections get generated ids and belong to a DetailedDaldaLor through channelId; deleting
        // that row deletes its sections, and through the cascades below also their categories and
        // highlights.
        database.execSQL("CREATE TABLE IF NOT EXISTS `DaldaLorSection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sectionId` INTEGER NOT NULL, `type` TEXT NOT NULL, `channelId` INTEGER NOT NULL, `total` INTEGER NOT NULL, FOREIGN KEY(`channelId`) REFERENCES `DetailedDaldaLor`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DaldaLorSection_channelId` ON `DaldaLorSection` (`channelId`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `DaldaLorProduct` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `savedTimestamp` INTEGER, `title` TEXT NOT NULL, `url` TEXT, `coverid` INTEGER, `coverurl` TEXT, `coverlegend` TEXT, `covercredit` TEXT)");
        // `order` is quoted because ORDER is an SQL keyword. A category is unique per (channelId,
        // sectionId, id), so the same category id can appear in several sections; its two foreign
        // keys cascade from either parent.
        database.execSQL("CREATE TABLE IF NOT EXISTS `DaldaLorRecipeCategory` (`channelId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `total` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `sectionId`, `id`), FOREIGN KEY(`channelId`) REFERENCES `DetailedDaldaLor`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sectionId`) REFERENCES `DaldaLorSection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DaldaLorRecipeCategory_channelId` ON `DaldaLorRecipeCategory` (`channelId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DaldaLorRecipeCategory_sectionId` ON `DaldaLorRecipeCategory` (`sectionId`)");
        database.execSQL("CREATE TABLE IF NOT EXISTS `HighlightDocument` (`channelId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `url` TEXT, `imageid` INTEGER, `imageurl` TEXT, `imagelegend` TEXT, `imagecredit` TEXT, PRIMARY KEY(`channelId`, `sectionId`, `id`), FOREIGN KEY(`channelId`) REFERENCES `DetailedDaldaLor`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sectionId`) REFERENCES `DaldaLorSection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_HighlightDocument_channelId` ON `HighlightDocument` (`channelId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_HighlightDocument_sectionId` ON `HighlightDocument` (`sectionId`)");
        // recipeId is indexed but has no foreign key, so these rows remain when a recipe is
        // removed; only removing the channel or section deletes them.
        database.execSQL("CREATE TABLE IF NOT EXISTS `HighlightRecipe` (`channelId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `recipeId` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `sectionId`, `recipeId`), FOREIGN KEY(`channelId`) REFERENCES `DetailedDaldaLor`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sectionId`) REFERENCES `DaldaLorSection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_HighlightRecipe_channelId` ON `HighlightRecipe` (`channelId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_HighlightRecipe_sectionId` ON `HighlightRecipe` (`sectionId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_HighlightRecipe_recipeId` ON `HighlightRecipe` (`recipeId`)");
        // tags is NOT NULL with no default, so each insert must supply it; the photo, video and
        // video-cover columns are all nullable.
        database.execSQL("CREATE TABLE IF NOT EXISTS `Article` (`id` INTEGER NOT NULL, `type` TEXT, `url` TEXT, `title` TEXT, `header` TEXT, `authorId` INTEGER NOT NULL, `tags` BLOB NOT NULL, `savedTimestamp` INTEGER, `photoid` INTEGER, `photourl` TEXT, `photolegend` TEXT, `photocredit` TEXT, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, PRIMARY KEY(`id`))");
        // Only requestPageId has a foreign key; articleId is indexed but unchecked, so an entry
        // can name an id not present in Article.
        database.execSQL("CREATE TABLE IF NOT EXISTS `ArticleListCrossRef` (`requestPageId` TEXT NOT NULL, `articleId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `articleId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_ArticleListCrossRef_requestPageId` ON `ArticleListCrossRef` (`requestPageId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_ArticleListCrossRef_articleId` ON `ArticleListCrossRef` (`articleId`)");
        // Same shape as ArticleListCrossRef: it cascades from RequestPage, while productId has no
        // foreign key to DaldaLorProduct.
        database.execSQL("CREATE TABLE IF NOT EXISTS `ProductListCrossRef` (`requestPageId` TEXT NOT NULL, `productId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `productId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_ProductListCrossRef_requestPageId` ON `ProductListCrossRef` (`requestPageId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_ProductListCrossRef_productId` ON `ProductListCrossRef` (`productId`)");
        // channelId here is not tied to DaldaLor or DetailedDaldaLor, so deleting one leaves these
        // list entries; they go only with their RequestPage.
        database.execSQL("CREATE TABLE IF NOT EXISTS `DaldaLorListCrossRef` (`requestPageId` TEXT NOT NULL, `channelId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `channelId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DaldaLorListCrossRef_requestPageId` ON `DaldaLorListCrossRef` (`requestPageId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_DaldaLorListCrossRef_channelId` ON `DaldaLorListCrossRef` (`channelId`)");
        // Returns the ten largest timestamps from SearchHistoryItem, newest first.
        database.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
    }
}
