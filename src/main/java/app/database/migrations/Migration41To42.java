package app.database.migrations;

import androidx.datastore.preferences.protobuf.e_2;
import d5.Migration;
import h5.SupportSQLiteDatabase;
import lazylayout.StringResourcesKt;

/**
 * Moves the schema from 41 to 42. It drops the history view, adds image dimension columns
 * defaulting to 0, adds the article part tables, rebuilds Article and then restores the view.
 */
public final class Migration41To42 extends Migration {
   public final StringResourcesKt viewRecreator = new StringResourcesKt();

   public Migration41To42() {
      super(41, 42);
   }

   @Override
   public void migrate(SupportSQLiteDatabase from) {
      // DROP VIEW has no IF EXISTS, so a version 41 database must still contain
      // LimitedHistoryTimestamp or the migration fails.
      e_2.i(from, "DROP VIEW LimitedHistoryTimestamp",
            "ALTER TABLE `RecipeEquipment` ADD COLUMN `imagewidth` INTEGER DEFAULT 0",
            "ALTER TABLE `RecipeEquipment` ADD COLUMN `imageheight` INTEGER DEFAULT 0",
            "ALTER TABLE `RecipeIngredient` ADD COLUMN `imagewidth` INTEGER DEFAULT 0");
      // realwidth and realheight are NOT NULL. SQLite allows that in ADD COLUMN only with a
      // non-null default, so existing RecipePhoto rows read 0.
      e_2.i(from,
            "ALTER TABLE `RecipeIngredient` ADD COLUMN `imageheight` INTEGER DEFAULT 0",
            "ALTER TABLE `RecipePhoto` ADD COLUMN `realwidth` INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE `RecipePhoto` ADD COLUMN `realheight` INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE `RecipeStep` ADD COLUMN `photowidth` INTEGER DEFAULT 0");
      e_2.i(from,
            "ALTER TABLE `RecipeStep` ADD COLUMN `photoheight` INTEGER DEFAULT 0",
            "ALTER TABLE `Recipe` ADD COLUMN `coverwidth` INTEGER DEFAULT 0",
            "ALTER TABLE `Recipe` ADD COLUMN `coverheight` INTEGER DEFAULT 0",
            "ALTER TABLE `Recipe` ADD COLUMN `videocoverwidth` INTEGER DEFAULT 0");
      e_2.i(from,
            "ALTER TABLE `Recipe` ADD COLUMN `videocoverheight` INTEGER DEFAULT 0",
            "ALTER TABLE `LightRecipe` ADD COLUMN `coverwidth` INTEGER DEFAULT 0",
            "ALTER TABLE `LightRecipe` ADD COLUMN `coverheight` INTEGER DEFAULT 0",
            "ALTER TABLE `LightRecipe` ADD COLUMN `videocoverwidth` INTEGER DEFAULT 0");
      e_2.i(from,
            "ALTER TABLE `LightRecipe` ADD COLUMN `videocoverheight` INTEGER DEFAULT 0",
            "ALTER TABLE `SearchTermsCategory` ADD COLUMN `iconwidth` INTEGER DEFAULT 0",
            "ALTER TABLE `SearchTermsCategory` ADD COLUMN `iconheight` INTEGER DEFAULT 0",
            "ALTER TABLE `User` ADD COLUMN `avatarwidth` INTEGER DEFAULT 0");
      e_2.i(from,
            "ALTER TABLE `User` ADD COLUMN `avatarheight` INTEGER DEFAULT 0",
            "ALTER TABLE `DaldaLor` ADD COLUMN `iconwidth` INTEGER DEFAULT 0",
            "ALTER TABLE `DaldaLor` ADD COLUMN `iconheight` INTEGER DEFAULT 0",
            "ALTER TABLE `DetailedDaldaLor` ADD COLUMN `iconwidth` INTEGER DEFAULT 0");
      e_2.i(from,
            "ALTER TABLE `DetailedDaldaLor` ADD COLUMN `iconheight` INTEGER DEFAULT 0",
            "ALTER TABLE `DetailedDaldaLor` ADD COLUMN `coverwidth` INTEGER DEFAULT 0",
            "ALTER TABLE `DetailedDaldaLor` ADD COLUMN `coverheight` INTEGER DEFAULT 0",
            "ALTER TABLE `DaldaLorProduct` ADD COLUMN `coverwidth` INTEGER DEFAULT 0");
      // DBArticlePart is created empty before Article is dropped, so the drop cascades nothing.
      // Its foreign key names Article, so after the rename it points at the rebuilt table.
      e_2.i(from,
            "ALTER TABLE `DaldaLorProduct` ADD COLUMN `coverheight` INTEGER DEFAULT 0",
            "ALTER TABLE `HighlightDocument` ADD COLUMN `imagewidth` INTEGER DEFAULT 0",
            "ALTER TABLE `HighlightDocument` ADD COLUMN `imageheight` INTEGER DEFAULT 0",
            "CREATE TABLE IF NOT EXISTS `DBArticlePart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `articleId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `innertitle` TEXT, `innercontent` TEXT, `innerrecipeId` INTEGER NOT NULL, FOREIGN KEY(`articleId`) REFERENCES `Article`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
      // ArticlePartPhoto references DBArticlePart, so it must be created after that table.
      // innerwidth and innerheight are 0 unless given.
      e_2.i(from,
            "CREATE INDEX IF NOT EXISTS `index_DBArticlePart_articleId` ON `DBArticlePart` (`articleId`)",
            "CREATE INDEX IF NOT EXISTS `index_DBArticlePart_innerrecipeId` ON `DBArticlePart` (`innerrecipeId`)",
            "CREATE TABLE IF NOT EXISTS `ArticlePartPhoto` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `articlePartId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `innerid` INTEGER, `innerurl` TEXT NOT NULL, `innerlegend` TEXT, `innercredit` TEXT, `innerwidth` INTEGER NOT NULL DEFAULT 0, `innerheight` INTEGER NOT NULL DEFAULT 0, FOREIGN KEY(`articlePartId`) REFERENCES `DBArticlePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )",
            "CREATE INDEX IF NOT EXISTS `index_ArticlePartPhoto_articlePartId` ON `ArticlePartPhoto` (`articlePartId`)");
      // Article is rebuilt as a new table, the old rows copied over, then swapped in by rename.
      e_2.i(from,
            "CREATE TABLE IF NOT EXISTS `LightArticle` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT, `url` TEXT, `authorId` INTEGER NOT NULL, `isSponsored` INTEGER NOT NULL DEFAULT 0, `savedTimestamp` INTEGER, `photoid` INTEGER, `photourl` TEXT, `photolegend` TEXT, `photocredit` TEXT, `photowidth` INTEGER DEFAULT 0, `photoheight` INTEGER DEFAULT 0, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER DEFAULT 0, `videocoverheight` INTEGER DEFAULT 0, PRIMARY KEY(`id`))",
            "CREATE TABLE IF NOT EXISTS `_new_Article` (`id` INTEGER NOT NULL, `type` TEXT, `title` TEXT NOT NULL, `url` TEXT, `publicationDate` TEXT, `updateDate` TEXT, `header` TEXT, `content` TEXT, `authorId` INTEGER NOT NULL, `isSponsored` INTEGER NOT NULL DEFAULT 0, `savedTimestamp` INTEGER, `photoid` INTEGER, `photourl` TEXT, `photolegend` TEXT, `photocredit` TEXT, `photowidth` INTEGER DEFAULT 0, `photoheight` INTEGER DEFAULT 0, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER DEFAULT 0, `videocoverheight` INTEGER DEFAULT 0, PRIMARY KEY(`id`))",
            "INSERT INTO `_new_Article` (`id`,`type`,`title`,`url`,`header`,`authorId`,`savedTimestamp`,`photoid`,`photourl`,`photolegend`,`photocredit`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`) SELECT `id`,`type`,`title`,`url`,`header`,`authorId`,`savedTimestamp`,`photoid`,`photourl`,`photolegend`,`photocredit`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit` FROM `Article`",
            "DROP TABLE `Article`");
      // For existing articles the copy leaves publicationDate, updateDate and content NULL, and
      // sets isSponsored and the dimension columns to their defaults. LightArticle starts empty.
      from.execSQL("ALTER TABLE `_new_Article` RENAME TO `Article`");
      // The view returns the 10 newest search history timestamps. It is restored only after every
      // table change and matches the one dropped at the start.
      from.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
      // Runs last, once the view exists again.
      this.viewRecreator.recreate(from);
   }
}
