/*
 * Upgrades version 41 to 42 in a single migrate call. It adds width and height columns next to
 * stored images, covers, icons and avatars across many tables, and creates the article-part and
 * part-photo tables. It also creates LightArticle with no rows copied into it and rebuilds Article
 * with more columns. The history view is dropped first and recreated last, so no view exists while
 * tables change. Every added dimension column defaults to 0, so rows already present read 0 there.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.AutoMigrationSpec;

public final class Migration41To42 extends Migration {
   /**
    * Anonymous spec with no overridden members; migrate passes it the database through
    * onPostMigrate as its final step.
    */
   public final AutoMigrationSpec viewRecreator = new AutoMigrationSpec() {};

   public Migration41To42() {
      super(41, 42);
   }

   @Override
   public void migrate(SupportSQLiteDatabase from) {
      // Must run before the ALTER statements; DROP VIEW has no IF EXISTS, so a version 41 database
      // lacking the view makes the migration throw here.
      from.execSQL("DROP VIEW LimitedHistoryTimestamp");
      // Existing rows pick up the default, so an old RecipeEquipment row reads imagewidth 0 and
      // imageheight 0 rather than NULL.
      from.execSQL("ALTER TABLE `RecipeEquipment` ADD COLUMN `imagewidth` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `RecipeEquipment` ADD COLUMN `imageheight` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `RecipeIngredient` ADD COLUMN `imagewidth` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `RecipeIngredient` ADD COLUMN `imageheight` INTEGER DEFAULT 0");
      // These are the only NOT NULL columns among the additions; SQLite accepts them because a
      // non-null default is given, and that default fills existing RecipePhoto rows.
      from.execSQL("ALTER TABLE `RecipePhoto` ADD COLUMN `realwidth` INTEGER NOT NULL DEFAULT 0");
      from.execSQL("ALTER TABLE `RecipePhoto` ADD COLUMN `realheight` INTEGER NOT NULL DEFAULT 0");
      from.execSQL("ALTER TABLE `RecipeStep` ADD COLUMN `photowidth` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `RecipeStep` ADD COLUMN `photoheight` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `Recipe` ADD COLUMN `coverwidth` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `Recipe` ADD COLUMN `coverheight` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `Recipe` ADD COLUMN `videocoverwidth` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `Recipe` ADD COLUMN `videocoverheight` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `LightRecipe` ADD COLUMN `coverwidth` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `LightRecipe` ADD COLUMN `coverheight` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `LightRecipe` ADD COLUMN `videocoverwidth` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `LightRecipe` ADD COLUMN `videocoverheight` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `SearchTermsCategory` ADD COLUMN `iconwidth` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `SearchTermsCategory` ADD COLUMN `iconheight` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `User` ADD COLUMN `avatarwidth` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `User` ADD COLUMN `avatarheight` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `DaldaLor` ADD COLUMN `iconwidth` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `DaldaLor` ADD COLUMN `iconheight` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `DetailedDaldaLor` ADD COLUMN `iconwidth` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `DetailedDaldaLor` ADD COLUMN `iconheight` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `DetailedDaldaLor` ADD COLUMN `coverwidth` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `DetailedDaldaLor` ADD COLUMN `coverheight` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `DaldaLorProduct` ADD COLUMN `coverwidth` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `DaldaLorProduct` ADD COLUMN `coverheight` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `HighlightDocument` ADD COLUMN `imagewidth` INTEGER DEFAULT 0");
      from.execSQL("ALTER TABLE `HighlightDocument` ADD COLUMN `imageheight` INTEGER DEFAULT 0");
      // Each part row points at an Article id, and with foreign keys enforced, deleting an article
      // deletes its parts. The reference is by name, so once the rebuilt table is renamed to
      // Article below, that table is the one referenced.
      from.execSQL("CREATE TABLE IF NOT EXISTS `DBArticlePart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `articleId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `innertitle` TEXT, `innercontent` TEXT, `innerrecipeId` INTEGER NOT NULL, FOREIGN KEY(`articleId`) REFERENCES `Article`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
      from.execSQL("CREATE INDEX IF NOT EXISTS `index_DBArticlePart_articleId` ON `DBArticlePart` (`articleId`)");
      // innerrecipeId is indexed for lookups but has no foreign key, so no table constrains its
      // value.
      from.execSQL("CREATE INDEX IF NOT EXISTS `index_DBArticlePart_innerrecipeId` ON `DBArticlePart` (`innerrecipeId`)");
      // Photos cascade from their part, so deleting an article removes its parts and, through
      // them, their photos.
      from.execSQL("CREATE TABLE IF NOT EXISTS `ArticlePartPhoto` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `articlePartId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `innerid` INTEGER, `innerurl` TEXT NOT NULL, `innerlegend` TEXT, `innercredit` TEXT, `innerwidth` INTEGER NOT NULL DEFAULT 0, `innerheight` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`articlePartId`) REFERENCES `DBArticlePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
      from.execSQL("CREATE INDEX IF NOT EXISTS `index_ArticlePartPhoto_articlePartId` ON `ArticlePartPhoto` (`articlePartId`)");
      // Article is rebuilt as a new table, the old rows copied over, then swapped in by rename.
      from.execSQL("CREATE TABLE IF NOT EXISTS `LightArticle` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT, `url` TEXT, `authorId` INTEGER NOT NULL, `isSponsored` INTEGER NOT NULL DEFAULT 0, `savedTimestamp` INTEGER, `photoid` INTEGER, `photourl` TEXT, `photolegend` TEXT, `photocredit` TEXT, `photowidth` INTEGER DEFAULT 0, `photoheight` INTEGER DEFAULT 0, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER DEFAULT 0, `videocoverheight` INTEGER DEFAULT 0, PRIMARY KEY(`id`))");
      from.execSQL("CREATE TABLE IF NOT EXISTS `_new_Article` (`id` INTEGER NOT NULL, `type` TEXT, `title` TEXT NOT NULL, `url` TEXT, `publicationDate` TEXT, `updateDate` TEXT, `header` TEXT, `content` TEXT, `authorId` INTEGER NOT NULL, `isSponsored` INTEGER NOT NULL DEFAULT 0, `savedTimestamp` INTEGER, `photoid` INTEGER, `photourl` TEXT, `photolegend` TEXT, `photocredit` TEXT, `photowidth` INTEGER DEFAULT 0, `photoheight` INTEGER DEFAULT 0, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER DEFAULT 0, `videocoverheight` INTEGER DEFAULT 0, PRIMARY KEY(`id`))");
      // Copies 20 of the 28 columns; the other eight take their defaults. For example, an old row
      // with a NULL title arrives with title '', isSponsored 0, photowidth 0 and content NULL.
      // IFNULL is needed because a NULL title would break the NOT NULL constraint and abort the
      // copy; authorId has no such guard, so each old row must hold one.
      from.execSQL("INSERT INTO `_new_Article` (`id`,`type`,`title`,`url`,`header`,`authorId`,`savedTimestamp`,`photoid`,`photourl`,`photolegend`,`photocredit`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`) SELECT `id`,`type`,IFNULL(`title`, ''),`url`,`header`,`authorId`,`savedTimestamp`,`photoid`,`photourl`,`photolegend`,`photocredit`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit` FROM `Article`");
      // The old table is dropped before the rename, since the name Article must be free for the
      // new table to take it.
      from.execSQL("DROP TABLE `Article`");
      from.execSQL("ALTER TABLE `_new_Article` RENAME TO `Article`");
      // Recreated only after all table changes: the 10 newest SearchHistoryItem timestamps, newest
      // first.
      from.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
      this.viewRecreator.onPostMigrate(from);
   }
}
