/*
 * Upgrades a Room database from schema version 42 to 43 by rebuilding fifteen tables in place and
 * copying every row across. Each table goes through the same steps. A `_new_` copy is created with
 * the target columns, and rows are copied with an INSERT that names every column on both sides.
 * The old table is then dropped and the copy renamed. Where the table has indexes or foreign keys,
 * the indexes are recreated and a foreign key check runs. A search-history view is dropped before
 * any rebuild and recreated after the last one, and the spec's post-migration hook runs last.
 */
package app.database.migrations;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Holds no state besides the spec field. All of its work is the fixed sequence of SQL statements
 * in migrate.
 */
public final class RecipeSchemaMigration42To43 extends Migration {

    /**
     * Spec with no overrides. migrate calls its onPostMigrate as the final step, so that call runs
     * AutoMigrationSpec's default behaviour. Because it is an instance field, each migration
     * object gets its own spec.
     */
    public final AutoMigrationSpec historyViewCreator = new AutoMigrationSpec() {};

    /**
     * Statements run strictly in the order written, on the database Room passes in. A failing
     * statement or foreign key check throws and skips every step after it. Each table and column
     * named in a SELECT list must exist in the version 42 database, or that copy fails.
     */
    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // Removes the view before any table is dropped or renamed, and migrate recreates it under
        // the same name at the end. This statement has no IF EXISTS, so it throws if the view is
        // absent from the version 42 database.
        database.execSQL("DROP VIEW LimitedHistoryTimestamp");
        // The prefixed name lets the new table sit beside the old one while rows are copied.
        // Because of IF NOT EXISTS, a `_new_RecipeEquipment` left from an earlier attempt would be
        // reused as it stands rather than replaced.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_RecipeEquipment` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`recipeId` INTEGER NOT NULL, " +
                "`order` INTEGER NOT NULL, " +
                "`label` TEXT NOT NULL, " +
                "`imageid` INTEGER, " +
                "`imageurl` TEXT, " +
                "`imagelegend` TEXT, " +
                "`imagecredit` TEXT, " +
                "`imagewidth` INTEGER, " +
                "`imageheight` INTEGER, " +
                "FOREIGN KEY(`recipeId`) REFERENCES `Recipe`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")");
        // Both sides list their columns, so values match by name, not by position. A column added
        // to the new table but left out of these lists gets its default or NULL, and a NOT NULL
        // column without a default then fails the insert. Ids are copied unchanged: equipment id 7
        // stays 7.
        database.execSQL("INSERT INTO `_new_RecipeEquipment` " +
                "(`id`,`recipeId`,`order`,`label`,`imageid`,`imageurl`,`imagelegend`," +
                "`imagecredit`,`imagewidth`,`imageheight`) SELECT `id`,`recipeId`,`order`,`label`," +
                "`imageid`,`imageurl`,`imagelegend`,`imagecredit`,`imagewidth`,`imageheight` FROM `RecipeEquipment`");
        // Dropping the table also drops its index, which is why the index is created again after
        // the rename.
        database.execSQL("DROP TABLE `RecipeEquipment`");
        // From here the rebuilt table answers to the original name that queries use.
        database.execSQL("ALTER TABLE `_new_RecipeEquipment` RENAME TO `RecipeEquipment`");
        // Index on the foreign key column, replacing the one lost with the dropped table.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipeEquipment_recipeId` " +
                "ON `RecipeEquipment` (`recipeId`)");
        // Runs SQLite's foreign key check on this table through Room's utility and throws if any
        // recipeId has no matching Recipe id. At this point the version 42 Recipe table is still
        // in place, so that is the table checked against.
        androidx.room.util.DBUtil.foreignKeyCheck(database, "RecipeEquipment");
        // Ingredients point at ingredient groups rather than recipes. RecipeIngredientGroup is not
        // rebuilt here, so the reference targets an existing table throughout.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_RecipeIngredient` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`ingredientGroupId` INTEGER NOT NULL, " +
                "`order` INTEGER NOT NULL, " +
                "`singular` TEXT, " +
                "`plural` TEXT, " +
                "`quantity` REAL, " +
                "`raw` TEXT, " +
                "`alternative` TEXT, " +
                "`singularComplement` TEXT, " +
                "`pluralComplement` TEXT, " +
                "`brand` TEXT, " +
                "`unitsingular` TEXT, " +
                "`unitplural` TEXT, " +
                "`unitabbreviation` TEXT, " +
                "`imageid` INTEGER, " +
                "`imageurl` TEXT, " +
                "`imagelegend` TEXT, " +
                "`imagecredit` TEXT, " +
                "`imagewidth` INTEGER, " +
                "`imageheight` INTEGER, " +
                "FOREIGN KEY(`ingredientGroupId`) REFERENCES `RecipeIngredientGroup`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")");
        // Only id, ingredientGroupId and order are NOT NULL in the new table. Old rows may carry
        // NULL in every other column, such as quantity or the unit fields, and still copy.
        database.execSQL("INSERT INTO `_new_RecipeIngredient` (`id`,`ingredientGroupId`,`order`,`singular`," +
                "`plural`,`quantity`,`raw`,`alternative`,`singularComplement`,`pluralComplement`," +
                "`brand`,`unitsingular`,`unitplural`,`unitabbreviation`,`imageid`,`imageurl`," +
                "`imagelegend`,`imagecredit`,`imagewidth`,`imageheight`) SELECT " +
                "`id`,`ingredientGroupId`,`order`,`singular`,`plural`,`quantity`,`raw`," +
                "`alternative`,`singularComplement`,`pluralComplement`,`brand`,`unitsingular`," +
                "`unitplural`,`unitabbreviation`,`imageid`,`imageurl`,`imagelegend`,`imagecredit`," +
                "`imagewidth`,`imageheight` FROM `RecipeIngredient`");
        // The ingredientGroupId index goes with this drop and is recreated below.
        database.execSQL("DROP TABLE `RecipeIngredient`");
        database.execSQL("ALTER TABLE `_new_RecipeIngredient` RENAME TO `RecipeIngredient`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipeIngredient_ingredientGroupId` ON `RecipeIngredient` (`ingredientGroupId`)");
        // Throws if any ingredientGroupId has no matching RecipeIngredientGroup row.
        androidx.room.util.DBUtil.foreignKeyCheck(database, "RecipeIngredient");
        // Photos have no foreign key, so no index or check follows this rebuild. realurl is NOT
        // NULL, so one old row with a NULL url makes the copy throw and stops the migration.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_RecipePhoto` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`order` INTEGER NOT NULL, " +
                "`savedTimestamp` INTEGER, " +
                "`realid` INTEGER, " +
                "`realurl` TEXT NOT NULL, " +
                "`reallegend` TEXT, " +
                "`realcredit` TEXT, " +
                "`realwidth` INTEGER, " +
                "`realheight` INTEGER" +
                ")");
        database.execSQL("INSERT INTO `_new_RecipePhoto` (`id`,`order`,`savedTimestamp`,`realid`,`realurl`," +
                "`reallegend`,`realcredit`,`realwidth`,`realheight`) SELECT `id`,`order`," +
                "`savedTimestamp`,`realid`,`realurl`,`reallegend`,`realcredit`,`realwidth`," +
                "`realheight` FROM `RecipePhoto`");
        database.execSQL("DROP TABLE `RecipePhoto`");
        database.execSQL("ALTER TABLE `_new_RecipePhoto` RENAME TO `RecipePhoto`");
        // Steps reference Recipe the same way equipment does. All photo columns are nullable, so a
        // step without a photo copies with all six of them NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_RecipeStep` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`recipeId` INTEGER NOT NULL, " +
                "`order` INTEGER NOT NULL, " +
                "`title` TEXT, " +
                "`content` TEXT, " +
                "`photoid` INTEGER, " +
                "`photourl` TEXT, " +
                "`photolegend` TEXT, " +
                "`photocredit` TEXT, " +
                "`photowidth` INTEGER, " +
                "`photoheight` INTEGER, " +
                "FOREIGN KEY(`recipeId`) REFERENCES `Recipe`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")");
        database.execSQL("INSERT INTO `_new_RecipeStep` (`id`,`recipeId`,`order`,`title`,`content`," +
                "`photoid`,`photourl`,`photolegend`,`photocredit`,`photowidth`,`photoheight`) " +
                "SELECT `id`,`recipeId`,`order`,`title`,`content`,`photoid`,`photourl`," +
                "`photolegend`,`photocredit`,`photowidth`,`photoheight` FROM `RecipeStep`");
        database.execSQL("DROP TABLE `RecipeStep`");
        database.execSQL("ALTER TABLE `_new_RecipeStep` RENAME TO `RecipeStep`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipeStep_recipeId` ON `RecipeStep` (`recipeId`)");
        // Like the equipment check, this validates recipeId against the version 42 Recipe table,
        // before Recipe itself is rebuilt.
        androidx.room.util.DBUtil.foreignKeyCheck(database, "RecipeStep");
        // Recipe ids come from the copied data rather than from AUTOINCREMENT. Columns declared
        // BLOB, such as tags, totalTime and the time details, get no type conversion, so the copy
        // moves their stored values unchanged.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_Recipe` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, " +
                        "`url` TEXT, " +
                        "`header` TEXT, " +
                        "`rateTotal` INTEGER NOT NULL, " +
                        "`rateCount` INTEGER NOT NULL, " +
                        "`commentsCount` INTEGER NOT NULL, " +
                        "`authorId` INTEGER NOT NULL, " +
                        "`advice` TEXT, " +
                        "`adviceAuthorId` INTEGER NOT NULL, " +
                        "`cost` INTEGER, " +
                        "`difficulty` INTEGER, " +
                        "`totalTime` BLOB, " +
                        "`tags` BLOB NOT NULL, " +
                        "`ads` BLOB NOT NULL, " +
                        "`date` TEXT, " +
                        "`savedTimestamp` INTEGER, " +
                        "`coverid` INTEGER, " +
                        "`coverurl` TEXT, " +
                        "`coverlegend` TEXT, " +
                        "`covercredit` TEXT, " +
                        "`coverwidth` INTEGER, " +
                        "`coverheight` INTEGER, " +
                        "`videoid` INTEGER, " +
                        "`videourl` TEXT, " +
                        "`videodailymotionId` TEXT, " +
                        "`videotitle` TEXT, " +
                        "`videoduration` BLOB, " +
                        "`videocoverid` INTEGER, " +
                        "`videocoverurl` TEXT, " +
                        "`videocoverlegend` TEXT, " +
                        "`videocovercredit` TEXT, " +
                        "`videocoverwidth` INTEGER, " +
                        "`videocoverheight` INTEGER, " +
                        "`timeDetailscookingTime` BLOB, " +
                        "`timeDetailsfreezingTime` BLOB, " +
                        "`timeDetailsfridgeTime` BLOB, " +
                        "`timeDetailsinfuseTime` BLOB, " +
                        "`timeDetailspreparationTime` BLOB, " +
                        "`timeDetailsrestingTime` BLOB, " +
                        "`servingsingular` TEXT, " +
                        "`servingplural` TEXT, " +
                        "`servingquantity` INTEGER, " +
                        "`nutritionalcalories` REAL, " +
                        "`nutritionalproteins` REAL, " +
                        "`nutritionalcarbohydrates` REAL, " +
                        "`nutritionallipids` REAL, " +
                        "PRIMARY KEY(`id`)" +
                        ")"
        );
        // Every old Recipe row must be non-null in title, rateTotal, rateCount, commentsCount,
        // authorId, adviceAuthorId, tags and ads. A single NULL in any of them fails the whole
        // insert.
        database.execSQL("INSERT INTO `_new_Recipe` (`id`,`title`,`url`," +
                "`header`,`rateTotal`,`rateCount`,`commentsCount`,`authorId`,`advice`," +
                "`adviceAuthorId`,`cost`,`difficulty`,`totalTime`,`tags`,`ads`,`date`," +
                "`savedTimestamp`,`coverid`,`coverurl`,`coverlegend`,`covercredit`," +
                "`coverwidth`,`coverheight`,`videoid`,`videourl`,`videodailymotionId`," +
                "`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`," +
                "`videocoverlegend`,`videocovercredit`,`videocoverwidth`," +
                "`videocoverheight`,`timeDetailscookingTime`,`timeDetailsfreezingTime`," +
                "`timeDetailsfridgeTime`,`timeDetailsinfuseTime`," +
                "`timeDetailspreparationTime`,`timeDetailsrestingTime`,`servingsingular`," +
                "`servingplural`,`servingquantity`,`nutritionalcalories`,`nutritionalproteins`," +
                "`nutritionalcarbohydrates`,`nutritionallipids`) SELECT `id`,`title`,`url`," +
                "`header`,`rateTotal`,`rateCount`,`commentsCount`,`authorId`,`advice`," +
                "`adviceAuthorId`,`cost`,`difficulty`,`totalTime`,`tags`,`ads`,`date`," +
                "`savedTimestamp`,`coverid`,`coverurl`,`coverlegend`,`covercredit`," +
                "`coverwidth`,`coverheight`,`videoid`,`videourl`,`videodailymotionId`," +
                "`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`," +
                "`videocoverlegend`,`videocovercredit`,`videocoverwidth`," +
                "`videocoverheight`,`timeDetailscookingTime`,`timeDetailsfreezingTime`," +
                "`timeDetailsfridgeTime`,`timeDetailsinfuseTime`,`timeDetailspreparationTime`," +
                "`timeDetailsrestingTime`,`servingsingular`,`servingplural`,`servingquantity`," +
                "`nutritionalcalories`,`nutritionalproteins`,`nutritionalcarbohydrates`," +
                "`nutritionallipids` FROM `Recipe`");
        // The equipment and step tables rebuilt above name `Recipe` in their foreign keys. Between
        // this drop and the rename below, no table carries that name.
        database.execSQL("DROP TABLE `Recipe`");
        // Once renamed, the rebuilt table again answers to the name that those foreign keys use.
        database.execSQL("ALTER TABLE `_new_Recipe` RENAME TO `Recipe`");
        // LightRecipe has a subset of Recipe's columns but its own rows. It is rebuilt from
        // itself, not filled from Recipe.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_LightRecipe` (" +
                "`id` INTEGER NOT NULL, " +
                "`title` TEXT NOT NULL, " +
                "`authorId` INTEGER NOT NULL, " +
                "`rateTotal` INTEGER NOT NULL, " +
                "`rateCount` INTEGER NOT NULL, " +
                "`cost` INTEGER, " +
                "`difficulty` INTEGER, " +
                "`totalTime` BLOB, " +
                "`savedTimestamp` INTEGER, " +
                "`coverid` INTEGER, " +
                "`coverurl` TEXT, " +
                "`coverlegend` TEXT, " +
                "`covercredit` TEXT, " +
                "`coverwidth` INTEGER, " +
                "`coverheight` INTEGER, " +
                "`videoid` INTEGER, " +
                "`videourl` TEXT, " +
                "`videodailymotionId` TEXT, " +
                "`videotitle` TEXT, " +
                "`videoduration` BLOB, " +
                "`videocoverid` INTEGER, " +
                "`videocoverurl` TEXT, " +
                "`videocoverlegend` TEXT, " +
                "`videocovercredit` TEXT, " +
                "`videocoverwidth` INTEGER, " +
                "`videocoverheight` INTEGER, " +
                "PRIMARY KEY(`id`))"
        );
        // totalTime and videoduration are BLOB columns here as in Recipe, so they copy byte for
        // byte.
        database.execSQL("INSERT INTO `_new_LightRecipe` (" +
                "`id`,`title`,`authorId`,`rateTotal`,`rateCount`,`cost`,`difficulty`," +
                "`totalTime`,`savedTimestamp`,`coverid`,`coverurl`,`coverlegend`,`covercredit`," +
                "`coverwidth`,`coverheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`," +
                "`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`," +
                "`videocoverwidth`,`videocoverheight`) " +
                "SELECT `id`,`title`,`authorId`,`rateTotal`," +
                "`rateCount`,`cost`,`difficulty`,`totalTime`,`savedTimestamp`,`coverid`,`coverurl`," +
                "`coverlegend`,`covercredit`,`coverwidth`,`coverheight`,`videoid`,`videourl`," +
                "`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`," +
                "`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight` FROM `LightRecipe`");
        database.execSQL("DROP TABLE `LightRecipe`");
        database.execSQL("ALTER TABLE `_new_LightRecipe` RENAME TO `LightRecipe`");

        // Unlike Recipe, id is AUTOINCREMENT here. Copying explicit ids keeps them, and SQLite
        // advances the table's stored sequence to the largest copied id, so later inserts do not
        // reuse an old id.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_SearchTermsCategory` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`title` TEXT NOT NULL, " +
                "`terms` BLOB NOT NULL, " +
                "`savedTimestamp` INTEGER, " +
                "`iconid` INTEGER, " +
                "`iconurl` TEXT, " +
                "`iconlegend` TEXT, " +
                "`iconcredit` TEXT, " +
                "`iconwidth` INTEGER, " +
                "`iconheight` INTEGER" +
                ")");
        database.execSQL("INSERT INTO `_new_SearchTermsCategory` (" +
                "`id`,`title`,`terms`,`savedTimestamp`,`iconid`,`iconurl`," +
                "`iconlegend`,`iconcredit`,`iconwidth`,`iconheight`) SELECT " +
                "`id`,`title`,`terms`,`savedTimestamp`,`iconid`,`iconurl`," +
                "`iconlegend`,`iconcredit`,`iconwidth`,`iconheight` " +
                "FROM `SearchTermsCategory`");
        // The old table's own sequence entry goes with it. The renamed copy keeps the entry built
        // during the insert.
        database.execSQL("DROP TABLE `SearchTermsCategory`");
        database.execSQL("ALTER TABLE `_new_SearchTermsCategory` RENAME TO `SearchTermsCategory`");

        // Users keep their ids. Recipe and article rows store those ids in authorId columns that
        // have no foreign key, so they still match after the copy.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_User` (" +
                "`id` INTEGER NOT NULL, " +
                "`firstName` TEXT, " +
                "`lastName` TEXT, " +
                "`nickname` TEXT, " +
                "`isBrand` INTEGER NOT NULL, " +
                "`avatarid` INTEGER, " +
                "`avatarurl` TEXT, " +
                "`avatarlegend` TEXT, " +
                "`avatarcredit` TEXT, " +
                "`avatarwidth` INTEGER, " +
                "`avatarheight` INTEGER, " +
                "PRIMARY KEY(`id`)" +
                ")");
        // isBrand is NOT NULL and copied explicitly, so each old user row must have a value there.
        database.execSQL("INSERT INTO `_new_User` (" +
                "`id`,`firstName`,`lastName`,`nickname`,`isBrand`,`avatarid`,`avatarurl`," +
                "`avatarlegend`,`avatarcredit`,`avatarwidth`,`avatarheight`" +
                ") SELECT " +
                "`id`,`firstName`,`lastName`,`nickname`,`isBrand`,`avatarid`,`avatarurl`," +
                "`avatarlegend`,`avatarcredit`,`avatarwidth`,`avatarheight` " +
                "FROM `User`"
        );
        database.execSQL("DROP TABLE `User`");
        database.execSQL("ALTER TABLE `_new_User` RENAME TO `User`");

        // DaldaLor and DetailedDaldaLor share their first nine columns but are separate tables.
        // Each is rebuilt only from its own rows.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DaldaLor` (" +
                "`id` INTEGER NOT NULL, " +
                "`title` TEXT, " +
                "`savedTimestamp` INTEGER, " +
                "`iconid` INTEGER, " +
                "`iconurl` TEXT, " +
                "`iconlegend` TEXT, " +
                "`iconcredit` TEXT, " +
                "`iconwidth` INTEGER, " +
                "`iconheight` INTEGER, " +
                "PRIMARY KEY(`id`)" +
                ")");
        database.execSQL("INSERT INTO `_new_DaldaLor` (" +
                "`id`,`title`,`savedTimestamp`,`iconid`,`iconurl`,`iconlegend`,`iconcredit`," +
                "`iconwidth`,`iconheight`" +
                ") SELECT " +
                "`id`,`title`,`savedTimestamp`,`iconid`,`iconurl`," +
                "`iconlegend`,`iconcredit`,`iconwidth`,`iconheight` " +
                "FROM `DaldaLor`"
        );
        database.execSQL("DROP TABLE `DaldaLor`");
        database.execSQL("ALTER TABLE `_new_DaldaLor` RENAME TO `DaldaLor`");

        // DetailedDaldaLor is rebuilt and renamed before HighlightDocument, whose foreign key
        // names it. As a result, HighlightDocument is created when the referenced table already
        // has its final name.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DetailedDaldaLor` (" +
                "`id` INTEGER NOT NULL, " +
                "`title` TEXT, " +
                "`savedTimestamp` INTEGER, " +
                "`iconid` INTEGER, " +
                "`iconurl` TEXT, " +
                "`iconlegend` TEXT, " +
                "`iconcredit` TEXT, " +
                "`iconwidth` INTEGER, " +
                "`iconheight` INTEGER, " +
                "`coverid` INTEGER, " +
                "`coverurl` TEXT, " +
                "`coverlegend` TEXT, " +
                "`covercredit` TEXT, " +
                "`coverwidth` INTEGER, " +
                "`coverheight` INTEGER, " +
                "PRIMARY KEY(`id`)" +
                ")");
        // The six cover columns are what DetailedDaldaLor has beyond DaldaLor, and they are copied
        // like the rest.
        database.execSQL("INSERT INTO `_new_DetailedDaldaLor` (" +
                "`id`,`title`,`savedTimestamp`,`iconid`,`iconurl`,`iconlegend`,`iconcredit`," +
                "`iconwidth`,`iconheight`,`coverid`,`coverurl`,`coverlegend`,`covercredit`," +
                "`coverwidth`,`coverheight`" +
                ") SELECT " +
                "`id`,`title`,`savedTimestamp`,`iconid`,`iconurl`,`iconlegend`," +
                "`iconcredit`,`iconwidth`,`iconheight`,`coverid`,`coverurl`,`coverlegend`," +
                "`covercredit`,`coverwidth`,`coverheight`" +
                " FROM `DetailedDaldaLor`"
        );
        database.execSQL("DROP TABLE `DetailedDaldaLor`");
        database.execSQL("ALTER TABLE `_new_DetailedDaldaLor` RENAME TO `DetailedDaldaLor`");

        // AUTOINCREMENT applies as for search categories. title is NOT NULL, while url and all
        // cover fields may be NULL.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_DaldaLorProduct` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`savedTimestamp` INTEGER, " +
                "`title` TEXT NOT NULL, " +
                "`url` TEXT, " +
                "`coverid` INTEGER, " +
                "`coverurl` TEXT, " +
                "`coverlegend` TEXT, " +
                "`covercredit` TEXT, " +
                "`coverwidth` INTEGER, " +
                "`coverheight` INTEGER" +
                ")");
        database.execSQL("INSERT INTO `_new_DaldaLorProduct` (" +
                "`id`,`savedTimestamp`,`title`,`url`,`coverid`," +
                "`coverurl`,`coverlegend`,`covercredit`,`coverwidth`," +
                "`coverheight`" +
                ") SELECT " +
                "`id`,`savedTimestamp`,`title`,`url`,`coverid`,`coverurl`,`coverlegend`," +
                "`covercredit`,`coverwidth`,`coverheight` FROM `DaldaLorProduct`"
        );
        database.execSQL("DROP TABLE `DaldaLorProduct`");
        database.execSQL("ALTER TABLE `_new_DaldaLorProduct` RENAME TO `DaldaLorProduct`");

        // A row is identified by channelId, sectionId and id together. Rows (1, 2, 5) and (1, 3,
        // 5) are distinct, but two old rows with the same triple make the copy fail. order is
        // stored only as a column and is not part of the key.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_HighlightDocument` (" +
                "`channelId` INTEGER NOT NULL, " +
                "`sectionId` INTEGER NOT NULL, " +
                "`order` INTEGER NOT NULL, " +
                "`id` INTEGER NOT NULL, " +
                "`title` TEXT, " +
                "`url` TEXT, " +
                "`imageid` INTEGER, " +
                "`imageurl` TEXT, " +
                "`imagelegend` TEXT, " +
                "`imagecredit` TEXT, " +
                "`imagewidth` INTEGER, " +
                "`imageheight` INTEGER, " +
                "PRIMARY KEY(`channelId`, `sectionId`, `id`), " +
                "FOREIGN KEY(`channelId`) REFERENCES `DetailedDaldaLor`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , " +
                "FOREIGN KEY(`sectionId`) REFERENCES `DaldaLorSection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")");
        database.execSQL("INSERT INTO `_new_HighlightDocument` (" +
                "`channelId`,`sectionId`,`order`,`id`,`title`,`url`,`imageid`," +
                "`imageurl`,`imagelegend`,`imagecredit`,`imagewidth`,`imageheight`" +
                ") SELECT " +
                "`channelId`,`sectionId`,`order`,`id`,`title`,`url`,`imageid`,`imageurl`," +
                "`imagelegend`,`imagecredit`,`imagewidth`,`imageheight` " +
                "FROM `HighlightDocument`"
        );
        // Both of the table's indexes are lost with this drop and rebuilt after the rename.
        database.execSQL("DROP TABLE `HighlightDocument`");
        database.execSQL("ALTER TABLE `_new_HighlightDocument` RENAME TO `HighlightDocument`");
        // One index per foreign key column, matching the two references declared above.
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_HighlightDocument_channelId` ON `HighlightDocument` (`channelId`)");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_HighlightDocument_sectionId` ON `HighlightDocument` (`sectionId`)");
        // Checks both references. channelId is checked against the rebuilt DetailedDaldaLor, and
        // sectionId against DaldaLorSection, which this migration does not rebuild.
        androidx.room.util.DBUtil.foreignKeyCheck(database, "HighlightDocument");

        // DEFAULT 0 on isSponsored applies only to inserts that leave the column out. The copy
        // below lists it, so each row keeps its old value.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_Article` (" +
                "`id` INTEGER NOT NULL, " +
                "`type` TEXT, " +
                "`title` TEXT NOT NULL, " +
                "`url` TEXT, " +
                "`publicationDate` TEXT, " +
                "`updateDate` TEXT, " +
                "`header` TEXT, " +
                "`content` TEXT, " +
                "`authorId` INTEGER NOT NULL, " +
                "`isSponsored` INTEGER NOT NULL DEFAULT 0, " +
                "`savedTimestamp` INTEGER, " +
                "`photoid` INTEGER, " +
                "`photourl` TEXT, " +
                "`photolegend` TEXT, " +
                "`photocredit` TEXT, " +
                "`photowidth` INTEGER, " +
                "`photoheight` INTEGER, " +
                "`videoid` INTEGER, " +
                "`videourl` TEXT, " +
                "`videodailymotionId` TEXT, " +
                "`videotitle` TEXT, " +
                "`videoduration` BLOB, " +
                "`videocoverid` INTEGER, " +
                "`videocoverurl` TEXT, " +
                "`videocoverlegend` TEXT, " +
                "`videocovercredit` TEXT, " +
                "`videocoverwidth` INTEGER, " +
                "`videocoverheight` INTEGER, " +
                "PRIMARY KEY(`id`)" +
                ")");
        // Because isSponsored is copied explicitly, an old row holding NULL there breaks the NOT
        // NULL rule rather than falling back to 0.
        database.execSQL("INSERT INTO `_new_Article` (" +
                "`id`,`type`,`title`,`url`,`publicationDate`,`updateDate`,`header`,`content`," +
                "`authorId`,`isSponsored`,`savedTimestamp`,`photoid`,`photourl`,`photolegend`," +
                "`photocredit`,`photowidth`,`photoheight`,`videoid`,`videourl`," +
                "`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`," +
                "`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`," +
                "`videocoverheight`" +
                ") SELECT " +
                "`id`,`type`,`title`,`url`,`publicationDate`,`updateDate`,`header`,`content`," +
                "`authorId`,`isSponsored`,`savedTimestamp`,`photoid`,`photourl`,`photolegend`," +
                "`photocredit`,`photowidth`,`photoheight`,`videoid`,`videourl`," +
                "`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`," +
                "`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`," +
                "`videocoverheight` " +
                "FROM `Article`"
        );
        // Article has no foreign keys or indexes in the new schema, so the rename completes its
        // rebuild.
        database.execSQL("DROP TABLE `Article`");
        database.execSQL("ALTER TABLE `_new_Article` RENAME TO `Article`");

        // The parent table is DBArticlePart, which this migration leaves untouched. innerurl must
        // be non-null in every old row.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_ArticlePartPhoto` (" +
                "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
                "`articlePartId` INTEGER NOT NULL, " +
                "`order` INTEGER NOT NULL, " +
                "`innerid` INTEGER, " +
                "`innerurl` TEXT NOT NULL, " +
                "`innerlegend` TEXT, " +
                "`innercredit` TEXT, " +
                "`innerwidth` INTEGER, " +
                "`innerheight` INTEGER, " +
                "FOREIGN KEY(`articlePartId`) REFERENCES `DBArticlePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE " +
                ")");
        database.execSQL("INSERT INTO `_new_ArticlePartPhoto` (" +
                "`id`,`articlePartId`,`order`,`innerid`,`innerurl`,`innerlegend`," +
                "`innercredit`,`innerwidth`,`innerheight`" +
                ") SELECT " +
                "`id`,`articlePartId`,`order`,`innerid`,`innerurl`,`innerlegend`," +
                "`innercredit`,`innerwidth`,`innerheight` " +
                "FROM `ArticlePartPhoto`"
        );
        database.execSQL("DROP TABLE `ArticlePartPhoto`");
        database.execSQL("ALTER TABLE `_new_ArticlePartPhoto` RENAME TO `ArticlePartPhoto`");
        database.execSQL("CREATE INDEX IF NOT EXISTS `index_ArticlePartPhoto_articlePartId` ON `ArticlePartPhoto` (`articlePartId`)");
        // Throws if any articlePartId has no matching DBArticlePart row.
        androidx.room.util.DBUtil.foreignKeyCheck(database, "ArticlePartPhoto");

        // Same isSponsored rule as Article. LightArticle is rebuilt from its own rows.
        database.execSQL("CREATE TABLE IF NOT EXISTS `_new_LightArticle` (" +
                "`id` INTEGER NOT NULL, " +
                "`title` TEXT NOT NULL, " +
                "`type` TEXT, " +
                "`url` TEXT, " +
                "`authorId` INTEGER NOT NULL, " +
                "`isSponsored` INTEGER NOT NULL DEFAULT 0, " +
                "`savedTimestamp` INTEGER, " +
                "`photoid` INTEGER, " +
                "`photourl` TEXT, " +
                "`photolegend` TEXT, " +
                "`photocredit` TEXT, " +
                "`photowidth` INTEGER, " +
                "`photoheight` INTEGER, " +
                "`videoid` INTEGER, " +
                "`videourl` TEXT, " +
                "`videodailymotionId` TEXT, " +
                "`videotitle` TEXT, " +
                "`videoduration` BLOB, " +
                "`videocoverid` INTEGER, " +
                "`videocoverurl` TEXT, " +
                "`videocoverlegend` TEXT, " +
                "`videocovercredit` TEXT, " +
                "`videocoverwidth` INTEGER, " +
                "`videocoverheight` INTEGER, " +
                "PRIMARY KEY(`id`)" +
                ")");
        database.execSQL("INSERT INTO `_new_LightArticle` (" +
                "`id`,`title`,`type`,`url`,`authorId`,`isSponsored`,`savedTimestamp`," +
                "`photoid`,`photourl`,`photolegend`,`photocredit`,`photowidth`,`photoheight`," +
                "`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`," +
                "`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`," +
                "`videocoverwidth`,`videocoverheight`" +
                ") SELECT " +
                "`id`,`title`,`type`,`url`,`authorId`,`isSponsored`,`savedTimestamp`,`photoid`,`photourl`," +
                "`photolegend`,`photocredit`,`photowidth`,`photoheight`,`videoid`,`videourl`,`videodailymotionId`," +
                "`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`," +
                "`videocoverwidth`,`videocoverheight` FROM `LightArticle`"
        );
        // The last table rebuild. After the rename, every table the view work below could touch
        // has its final name.
        database.execSQL("DROP TABLE `LightArticle`");
        database.execSQL("ALTER TABLE `_new_LightArticle` RENAME TO `LightArticle`");

        // Recreated under the same name once every rebuild has finished. It yields at most the ten
        // largest timestamps, newest first. With 25 history rows it returns 10; with 4 rows it
        // returns all 4.
        database.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS " +
                "SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10");
        // Runs after the view exists again, so the hook sees the complete version 43 schema this
        // method builds.
        historyViewCreator.onPostMigrate(database);
    }

    /**
     * Registers the step with Room as going from version 42 to version 43.
     */
    public RecipeSchemaMigration42To43() {
        super(42, 43);
    }
}
