/*
 * Upgrades version 41 directly to 43 in a single migrate call. It adds width and height columns
 * next to stored images, covers, icons and avatars across many tables, and creates the
 * article-part and part-photo tables. It also creates LightArticle with no rows copied into it and
 * rebuilds Article with more columns. The history view is dropped first and recreated last, so no
 * view exists while tables change. Added dimension columns are nullable and default to NULL, so
 * rows already present read NULL there.
 */
package app.database.migrations;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.room.migration.AutoMigrationSpec;

public final class Migration41To43 extends Migration {
   /**
    * Anonymous spec with no overridden members; migrate hands it the finished database through
    * onPostMigrate at the end.
    */
   public final AutoMigrationSpec viewRecreator = new AutoMigrationSpec() {};

   public Migration41To43() {
      super(41, 43);
   }

   @Override
   public void migrate(SupportSQLiteDatabase from) {
      // Must run before the ALTER statements; DROP VIEW has no IF EXISTS, so a version 41 database
      // lacking the view makes the migration throw here.
      from.execSQL("DROP VIEW LimitedHistoryTimestamp");
      // DEFAULT NULL leaves existing rows without a size, so an old RecipeEquipment row reads
      // imagewidth NULL and imageheight NULL.
      from.execSQL("ALTER TABLE `RecipeEquipment` ADD COLUMN `imagewidth` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `RecipeEquipment` ADD COLUMN `imageheight` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `RecipeIngredient` ADD COLUMN `imagewidth` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `RecipeIngredient` ADD COLUMN `imageheight` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `RecipePhoto` ADD COLUMN `realwidth` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `RecipePhoto` ADD COLUMN `realheight` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `RecipeStep` ADD COLUMN `photowidth` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `RecipeStep` ADD COLUMN `photoheight` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `Recipe` ADD COLUMN `coverwidth` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `Recipe` ADD COLUMN `coverheight` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `Recipe` ADD COLUMN `videocoverwidth` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `Recipe` ADD COLUMN `videocoverheight` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `LightRecipe` ADD COLUMN `coverwidth` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `LightRecipe` ADD COLUMN `coverheight` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `LightRecipe` ADD COLUMN `videocoverwidth` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `LightRecipe` ADD COLUMN `videocoverheight` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `SearchTermsCategory` ADD COLUMN `iconwidth` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `SearchTermsCategory` ADD COLUMN `iconheight` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `User` ADD COLUMN `avatarwidth` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `User` ADD COLUMN `avatarheight` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `DaldaLor` ADD COLUMN `iconwidth` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `DaldaLor` ADD COLUMN `iconheight` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `DetailedDaldaLor` ADD COLUMN `iconwidth` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `DetailedDaldaLor` ADD COLUMN `iconheight` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `DetailedDaldaLor` ADD COLUMN `coverwidth` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `DetailedDaldaLor` ADD COLUMN `coverheight` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `DaldaLorProduct` ADD COLUMN `coverwidth` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `DaldaLorProduct` ADD COLUMN `coverheight` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `HighlightDocument` ADD COLUMN `imagewidth` INTEGER DEFAULT NULL");
      from.execSQL("ALTER TABLE `HighlightDocument` ADD COLUMN `imageheight` INTEGER DEFAULT NULL");
      // Each part row points at an Article id, and with foreign keys enforced, deleting an article
      // deletes its parts. The reference is by name, so once the rebuilt table is renamed to
      // Article below, that table is the one referenced.
      from.execSQL("CREATE TABLE IF NOT EXISTS `DBArticlePart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `articleId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `innertitle` TEXT, `innercontent` TEXT, `innerrecipeId` INTEGER NOT NULL, FOREIGN KEY(`articleId`) REFERENCES `Article`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
      from.execSQL("CREATE INDEX IF NOT EXISTS `index_DBArticlePart_articleId` ON `DBArticlePart` (`articleId`)");
      // innerrecipeId is indexed for lookups but has no foreign key, so no table constrains its
      // value.
      from.execSQL("CREATE INDEX IF NOT EXISTS `index_DBArticlePart_innerrecipeId` ON `DBArticlePart` (`innerrecipeId`)");
      // Photos cascade from their part, so deleting an article removes its parts and their photos;
      // innerwidth and innerheight have no default, so a photo inserted without them stores NULL.
      from.execSQL("CREATE TABLE IF NOT EXISTS `ArticlePartPhoto` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `articlePartId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `innerid` INTEGER, `innerurl` TEXT NOT NULL, `innerlegend` TEXT, `innercredit` TEXT, `innerwidth` INTEGER, `innerheight` INTEGER, FOREIGN KEY(`articlePartId`) REFERENCES `DBArticlePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
      from.execSQL("CREATE INDEX IF NOT EXISTS `index_ArticlePartPhoto_articlePartId` ON `ArticlePartPhoto` (`articlePartId`)");
      // Article is rebuilt as a new table, the old rows copied over, then swapped in by rename.
      from.execSQL("CREATE TABLE IF NOT EXISTS `LightArticle` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT, `url` TEXT, `authorId` INTEGER NOT NULL, `isSponsored` INTEGER NOT NULL DEFAULT 0, `savedTimestamp` INTEGER, `photoid` INTEGER, `photourl` TEXT, `photolegend` TEXT, `photocredit` TEXT, `photowidth` INTEGER, `photoheight` INTEGER, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER, `videocoverheight` INTEGER, PRIMARY KEY(`id`))");
      // Size columns in the rebuilt table have no default, so copied rows get NULL in photowidth,
      // photoheight, videocoverwidth and videocoverheight.
      from.execSQL("CREATE TABLE IF NOT EXISTS `_new_Article` (`id` INTEGER NOT NULL, `type` TEXT, `title` TEXT NOT NULL, `url` TEXT, `publicationDate` TEXT, `updateDate` TEXT, `header` TEXT, `content` TEXT, `authorId` INTEGER NOT NULL, `isSponsored` INTEGER NOT NULL DEFAULT 0, `savedTimestamp` INTEGER, `photoid` INTEGER, `photourl` TEXT, `photolegend` TEXT, `photocredit` TEXT, `photowidth` INTEGER, `photoheight` INTEGER, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER, `videocoverheight` INTEGER, PRIMARY KEY(`id`))");
      // Copies 20 of the 28 columns; the other eight take their defaults. For example, an old row
      // with a NULL title arrives with title '', isSponsored 0, photowidth NULL and content NULL.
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
