/*
 * Implements the Room database for recipes, articles, tags, pages, request pages and DaldaLor
 * content at schema version 50, and hands out one object per DAO type. createOpenHelper builds a
 * RoomOpenHelper around a delegate. The delegate creates every table for a new file, drops them
 * for a destructive rebuild, turns on foreign keys each time the database opens, and checks the
 * live schema against expected descriptions after migrations. createInvalidationTracker lists the
 * tables whose writes notify observers, and clearAllTables empties them all in one transaction.
 * Each DAO getter builds its object on first use and caches it in a volatile field guarded by a
 * lock on this instance.
 */
package com.gardenor.food.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.ViewInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.database.migrations.Migration35To36
import app.database.migrations.Migration36To37
import app.database.migrations.Migration38To39
import app.database.migrations.Migration39To40
import app.database.migrations.Migration40To41
import app.database.migrations.Migration41To42
import app.database.migrations.Migration41To43
import app.database.migrations.RecipeSchemaMigration42To43
import app.database.migrations.Migration44To45
import app.database.migrations.Migration45To46
import app.database.migrations.Migration47To48
import app.database.migrations.Migration48To49
import app.database.migrations.Migration49To50
import app.data.DatabaseConverters
import app.db.dao.ArticleDao
import app.db.dao.ArticleDaoImpl
import app.db.dao.DaldaLorDao
import app.db.dao.DaldaLorRepository
import app.db.dao.FavoriteDao
import app.db.dao.PageDao
import app.db.dao.PageRepository
import app.db.dao.SearchDaoImpl
import app.db.dao.SearchSync
import app.db.dao.TagDao
import app.db.dao.TagSyncRepository
import app.db.dao.RecipeDaoImpl
import app.db.dao.RecipeStore
import app.db.dao.RequestDao
import app.db.dao.RequestDaoImpl
import app.db.dao.TaggingDao
import app.db.dao.TaggingInfoDao
import java.util.Collections

/**
 * Concrete subclass of Database that Room drives. When the database is built, Room calls
 * createOpenHelper and createInvalidationTracker. It reads getRequiredTypeConverters,
 * getRequiredAutoMigrationSpecs and getAutoMigrations to set up conversions and the migration
 * path. App code reaches the tables only through the DAO getters at the end. The same tables are
 * described four times: in the DDL of createAllTables, in the TableInfo expectations of
 * onValidateSchema, and in the lists of createInvalidationTracker and clearAllTables. They must be
 * edited together, or validation fails, or a table goes unobserved or is never cleared.
 */
@Suppress(names = ["CAST_NEVER_SUCCEEDS", "ktlint:standard:class-naming", "FunctionName"])
class Database_Impl : Database() {
    /**
     * Written only by taggingDao(), under the lock.
     */
    @Volatile
    @JvmField
    var taggingDao: TaggingInfoDao? = null

    /**
     * Written only by requestDao(), under the lock.
     */
    @Volatile
    @JvmField
    var requestDao: RequestDaoImpl? = null

    @Volatile
    @JvmField
    var favoriteDao: FavoriteDao? = null

    /**
     * Cache for recipeDao(). It is declared as the concrete RecipeDaoImpl, but recipeDao() hands
     * it out as RecipeStore, so callers see only the interface. It is null until first use and
     * unchanged afterwards.
     */
    @Volatile
    @JvmField
    var recipeDao: RecipeDaoImpl? = null

    /**
     * Cache for articleDao(). It holds the ArticleDaoImpl created on the first call and returned
     * by every later call, typed by the getter as ArticleDao.
     */
    @Volatile
    @JvmField
    var articleDao: ArticleDaoImpl? = null

    /**
     * Cache for pageDao(), which returns it as PageRepository. It is filled once under the lock on
     * this instance and stays non-null afterwards.
     */
    @Volatile
    @JvmField
    var pageDao: PageDao? = null

    /**
     * Cache for daldaLorDao(), exposed through the DaldaLorRepository type. It is null only until
     * that getter first runs.
     */
    @Volatile
    @JvmField
    var daldaLorDao: DaldaLorDao? = null

    /**
     * Cache for searchCategoryDao(). The field is named after the SearchSync return type, not
     * after the getter. When tracing that getter, look for searchSync. Once created, it holds a
     * SearchDaoImpl.
     */
    @Volatile
    @JvmField
    var searchSync: SearchDaoImpl? = null

    /**
     * Cache for tagDao(), handed out as TagSyncRepository. Like the other caches, it is written
     * once inside synchronized(this) and read without locking from then on.
     */
    @Volatile
    @JvmField
    var tagDao: TagDao? = null

    /**
     * Builds the SQLite helper through which the database is opened. The anonymous delegate
     * supplies all schema logic, and RoomOpenHelper wraps it as the platform callback. For a new
     * file, it runs createAllTables and then onCreate. On a version change, it runs onPreMigrate,
     * the migrations, onValidateSchema and onPostMigrate. On every open, it checks the stored
     * identity hash before onOpen. The SQLite implementation comes from the factory inside config;
     * this method only assembles the callback and passes the file name along.
     */
    public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // Schema version 50; the two hashes are the identity hash and the legacy hash of the schema.
        val _openHelperCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(
            config,
            object : RoomOpenHelper.Delegate(50) {
                // Runs the DDL for a fresh database and for the rebuild after dropAllTables. Every
                // table statement uses IF NOT EXISTS, so repeating one is harmless; the view
                // statement has no such guard and relies on dropAllTables having removed the view.
                // A table may reference a parent created later in the sequence, as RecipeEquipment
                // names Recipe before Recipe exists. This works because SQLite resolves foreign
                // keys when rows are written, not when tables are declared. Any column, type,
                // default or index changed here must change identically in onValidateSchema.
                public override fun createAllTables(db: SupportSQLiteDatabase) {
                    // Equipment rows hang off Recipe through recipeId with ON DELETE CASCADE. Once
                    // onOpen has enabled foreign keys, deleting recipe 12 removes all its
                    // equipment rows in the same statement. The id is AUTOINCREMENT, so an insert
                    // that gives NULL for id gets a fresh key, and keys of deleted rows are not
                    // reused. The image* columns are a flattened image object; label is the only
                    // required payload column.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `RecipeEquipment` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipeId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `label` TEXT NOT NULL, `imageid` INTEGER, `imageurl` TEXT, `imagelegend` TEXT, `imagecredit` TEXT, `imagewidth` INTEGER, `imageheight` INTEGER, FOREIGN KEY(`recipeId`) REFERENCES `Recipe`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    // Indexes the foreign-key column, so cascading deletes and reads by recipe do
                    // not scan the whole table. onValidateSchema expects this exact index name, so
                    // renaming it means renaming it there too.
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipeEquipment_recipeId` ON `RecipeEquipment` (`recipeId`)")
                    // Ingredients belong to an ingredient group, not directly to a recipe, so the
                    // cascade runs Recipe to RecipeIngredientGroup to RecipeIngredient. For
                    // example, deleting recipe 5, which has two groups of four ingredients each,
                    // removes two group rows and, through them, eight ingredient rows. quantity is
                    // a nullable REAL, so a missing amount stays NULL rather than becoming 0. The
                    // unit* and image* columns are flattened nested values.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `RecipeIngredient` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ingredientGroupId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `singular` TEXT, `plural` TEXT, `quantity` REAL, `raw` TEXT, `alternative` TEXT, `singularComplement` TEXT, `pluralComplement` TEXT, `brand` TEXT, `unitsingular` TEXT, `unitplural` TEXT, `unitabbreviation` TEXT, `imageid` INTEGER, `imageurl` TEXT, `imagelegend` TEXT, `imagecredit` TEXT, `imagewidth` INTEGER, `imageheight` INTEGER, FOREIGN KEY(`ingredientGroupId`) REFERENCES `RecipeIngredientGroup`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipeIngredient_ingredientGroupId` ON `RecipeIngredient` (`ingredientGroupId`)")
                    // Middle level of the ingredient chain. Its id is what
                    // RecipeIngredient.ingredientGroupId points at. title may be NULL, but order
                    // is NOT NULL with no default, so every group must be given a sort position on
                    // insert.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `RecipeIngredientGroup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipeId` INTEGER NOT NULL, `title` TEXT, `order` INTEGER NOT NULL, FOREIGN KEY(`recipeId`) REFERENCES `Recipe`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipeIngredientGroup_recipeId` ON `RecipeIngredientGroup` (`recipeId`)")
                    // Unlike the other Recipe* tables, photos carry no recipeId and no foreign
                    // key, so deleting a recipe never removes them. They are tied to request pages
                    // only through RecipePhotoListCrossRef. realurl is the only required payload
                    // column, so a photo cannot be stored without a URL.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `RecipePhoto` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `order` INTEGER NOT NULL, `savedTimestamp` INTEGER, `realid` INTEGER, `realurl` TEXT NOT NULL, `reallegend` TEXT, `realcredit` TEXT, `realwidth` INTEGER, `realheight` INTEGER)")
                    // Steps cascade from Recipe the same way equipment does. title, content and
                    // the flattened photo* fields are all nullable, so a step can be just an
                    // ordered row. order is required and is the position callers sort by.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `RecipeStep` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `recipeId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `title` TEXT, `content` TEXT, `photoid` INTEGER, `photourl` TEXT, `photolegend` TEXT, `photocredit` TEXT, `photowidth` INTEGER, `photoheight` INTEGER, FOREIGN KEY(`recipeId`) REFERENCES `Recipe`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipeStep_recipeId` ON `RecipeStep` (`recipeId`)")
                    // One rating per recipe: recipeId is the primary key, and there is no foreign
                    // key to Recipe, so a rating outlives the recipe row it names. tracked
                    // defaults to 0 when an insert omits it, and onValidateSchema expects that
                    // default as the text "0". timestamp may be NULL.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `RecipeRating` (`recipeId` INTEGER NOT NULL, `rating` INTEGER NOT NULL, `tracked` INTEGER NOT NULL DEFAULT 0, `timestamp` INTEGER, PRIMARY KEY(`recipeId`))")
                    // id has no AUTOINCREMENT, so each recipe keeps the id the caller supplies,
                    // and inserting an existing id conflicts on the primary key. tags and ads are
                    // NOT NULL BLOBs, so every insert needs a value for both. totalTime,
                    // videoduration and the timeDetails* columns are nullable BLOBs. The prefixes
                    // cover, video, videocover, timeDetails, serving and nutritional mark
                    // flattened nested objects. isSponsored and canChangePortion default to 0.
                    // Deleting a row cascades to equipment, ingredient groups (and their
                    // ingredients) and steps.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `Recipe` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `url` TEXT, `header` TEXT, `rateTotal` INTEGER NOT NULL, `rateCount` INTEGER NOT NULL, `commentsCount` INTEGER NOT NULL, `authorId` INTEGER NOT NULL, `isSponsored` INTEGER NOT NULL DEFAULT 0, `canChangePortion` INTEGER NOT NULL DEFAULT 0, `advice` TEXT, `adviceAuthorId` INTEGER NOT NULL, `cost` INTEGER, `difficulty` INTEGER, `totalTime` BLOB, `tags` BLOB NOT NULL, `ads` BLOB NOT NULL, `date` TEXT, `savedTimestamp` INTEGER, `coverid` INTEGER, `coverurl` TEXT, `coverlegend` TEXT, `covercredit` TEXT, `coverwidth` INTEGER, `coverheight` INTEGER, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER, `videocoverheight` INTEGER, `timeDetailscookingTime` BLOB, `timeDetailsfreezingTime` BLOB, `timeDetailsfridgeTime` BLOB, `timeDetailsinfuseTime` BLOB, `timeDetailspreparationTime` BLOB, `timeDetailsrestingTime` BLOB, `servingsingular` TEXT, `servingplural` TEXT, `servingquantity` INTEGER, `nutritionalcalories` REAL, `nutritionalproteins` REAL, `nutritionalcarbohydrates` REAL, `nutritionallipids` REAL, PRIMARY KEY(`id`))")
                    // A separate table holding a subset of Recipe's columns under the same names.
                    // No key links the two, so writing one never updates the other, and a recipe
                    // id can appear in both with different data. No table references LightRecipe,
                    // so deleting from it cascades nothing.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `LightRecipe` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `authorId` INTEGER NOT NULL, `isSponsored` INTEGER NOT NULL DEFAULT 0, `rateTotal` INTEGER NOT NULL, `rateCount` INTEGER NOT NULL, `cost` INTEGER, `difficulty` INTEGER, `totalTime` BLOB, `savedTimestamp` INTEGER, `coverid` INTEGER, `coverurl` TEXT, `coverlegend` TEXT, `covercredit` TEXT, `coverwidth` INTEGER, `coverheight` INTEGER, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER, `videocoverheight` INTEGER, PRIMARY KEY(`id`))")
                    // Links a request page to the recipes it listed. Only requestPageId is a
                    // foreign key, so deleting a RequestPage drops its links, while recipeId may
                    // name a recipe present in neither recipe table. The key (requestPageId,
                    // recipeId) allows each recipe once per page. The recipeId index serves
                    // reverse lookups, which the key cannot, because recipeId is not its leading
                    // column.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `RecipeListCrossRef` (`requestPageId` TEXT NOT NULL, `recipeId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `recipeId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipeListCrossRef_requestPageId` ON `RecipeListCrossRef` (`requestPageId`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipeListCrossRef_recipeId` ON `RecipeListCrossRef` (`recipeId`)")
                    // Same shape as RecipeListCrossRef, but for photos. photoId is not a foreign
                    // key, so removing a RecipePhoto leaves its links in place, while removing the
                    // RequestPage removes them. The composite key stops one photo from being
                    // linked twice to the same page.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `RecipePhotoListCrossRef` (`requestPageId` TEXT NOT NULL, `photoId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `photoId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipePhotoListCrossRef_requestPageId` ON `RecipePhotoListCrossRef` (`requestPageId`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_RecipePhotoListCrossRef_photoId` ON `RecipePhotoListCrossRef` (`photoId`)")
                    // Parent of every *ListCrossRef table and of RequestPageOrder, so deleting one
                    // page row cascades to all of its links and order rows. The primary key is the
                    // TEXT id, not (key, pageNumber, type), and none of the indices is unique, so
                    // nothing stops two rows from sharing that triple. totalCount defaults to 0
                    // and filters to NULL, but savedTimestamp has no default and must be given on
                    // every insert.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `RequestPage` (`key` TEXT NOT NULL, `pageNumber` INTEGER NOT NULL, `type` TEXT NOT NULL, `totalCount` INTEGER NOT NULL DEFAULT 0, `filters` BLOB DEFAULT NULL, `id` TEXT NOT NULL, `savedTimestamp` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_RequestPage_type` ON `RequestPage` (`type`)")
                    // Two composite indices serve lookups by key and type, with or without a page
                    // number. A query filtering on type alone cannot use their leading key column,
                    // so it uses the single-column type index instead.
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_RequestPage_key_pageNumber_type` ON `RequestPage` (`key`, `pageNumber`, `type`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_RequestPage_key_type` ON `RequestPage` (`key`, `type`)")
                    // Records the position of each result on a page. The key (requestPageId,
                    // resultId) allows one order row per result per page, so listing the same
                    // result twice on a page conflicts. type is nullable and not part of the key,
                    // unlike TagContentOrder, where type is keyed. Rows are removed when their
                    // RequestPage is deleted.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `RequestPageOrder` (`requestPageId` TEXT NOT NULL, `resultId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `type` TEXT, PRIMARY KEY(`requestPageId`, `resultId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_RequestPageOrder_requestPageId` ON `RequestPageOrder` (`requestPageId`)")
                    // One history entry per recipe: recipeId is the primary key, so searching the
                    // same recipe again must replace or update the existing row rather than add a
                    // second one. No foreign key ties it to Recipe. The LimitedHistoryTimestamp
                    // view reads this table's timestamp column.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `SearchHistoryItem` (`recipeId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`recipeId`))")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_SearchHistoryItem_recipeId` ON `SearchHistoryItem` (`recipeId`)")
                    // Keyed by the TEXT key column alone, so two rows with the same key cannot
                    // coexist even when their type and id differ. The non-unique (type, id) index
                    // supports reads by those two columns. params is an optional BLOB, and
                    // timestamp is required.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `DBTaggingInfo` (`type` TEXT NOT NULL, `id` TEXT NOT NULL, `key` TEXT NOT NULL, `event` TEXT NOT NULL, `params` BLOB, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`key`))")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_DBTaggingInfo_type_id` ON `DBTaggingInfo` (`type`, `id`)")
                    // One row per favorite recipe, keyed by recipeId and not linked to Recipe, so
                    // a favorite survives the deletion of its recipe row. localOnly defaults to 0
                    // when an insert omits it.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `Favorite` (`recipeId` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `localOnly` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`recipeId`))")
                    // Categories get AUTOINCREMENT ids. terms is a NOT NULL BLOB, so a category
                    // cannot be stored without a terms value. The icon* columns form a flattened,
                    // entirely nullable icon.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `SearchTermsCategory` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `terms` BLOB NOT NULL, `savedTimestamp` INTEGER, `iconid` INTEGER, `iconurl` TEXT, `iconlegend` TEXT, `iconcredit` TEXT, `iconwidth` INTEGER, `iconheight` INTEGER)")
                    // Links request pages to search categories. It cascades from RequestPage only,
                    // so categoryId is never checked against SearchTermsCategory, and deleting a
                    // category leaves its links.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `SearchCategoryListCrossRef` (`requestPageId` TEXT NOT NULL, `categoryId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `categoryId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_SearchCategoryListCrossRef_requestPageId` ON `SearchCategoryListCrossRef` (`requestPageId`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_SearchCategoryListCrossRef_categoryId` ON `SearchCategoryListCrossRef` (`categoryId`)")
                    // Users keep caller-supplied ids. isBrand is NOT NULL with no default, so
                    // every insert must set it explicitly. Unlike isSponsored in the content
                    // tables, there is no DEFAULT 0 to fall back on.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `nickname` TEXT, `isBrand` INTEGER NOT NULL, `avatarid` INTEGER, `avatarurl` TEXT, `avatarlegend` TEXT, `avatarcredit` TEXT, `avatarwidth` INTEGER, `avatarheight` INTEGER, PRIMARY KEY(`id`))")
                    // This table has the same columns as DetailedDaldaLor but is a separate
                    // table. No section, category or highlight references it, so deleting from it
                    // cascades nothing.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `DaldaLor` (`id` INTEGER NOT NULL, `title` TEXT, `savedTimestamp` INTEGER, `iconid` INTEGER, `iconurl` TEXT, `iconlegend` TEXT, `iconcredit` TEXT, `iconwidth` INTEGER, `iconheight` INTEGER, `coverid` INTEGER, `coverurl` TEXT, `coverlegend` TEXT, `covercredit` TEXT, `coverwidth` INTEGER, `coverheight` INTEGER, PRIMARY KEY(`id`))")
                    // This is the parent of DaldaLorSection, DaldaLorRecipeCategory,
                    // HighlightDocument and HighlightRecipe. Deleting a row here removes all of
                    // them.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `DetailedDaldaLor` (`id` INTEGER NOT NULL, `title` TEXT, `savedTimestamp` INTEGER, `iconid` INTEGER, `iconurl` TEXT, `iconlegend` TEXT, `iconcredit` TEXT, `iconwidth` INTEGER, `iconheight` INTEGER, `coverid` INTEGER, `coverurl` TEXT, `coverlegend` TEXT, `covercredit` TEXT, `coverwidth` INTEGER, `coverheight` INTEGER, PRIMARY KEY(`id`))")
                    // A section row has two numbers: the AUTOINCREMENT id and the sectionId
                    // column. The sectionId columns of DaldaLorRecipeCategory,
                    // HighlightDocument and HighlightRecipe reference this row's id, not its
                    // sectionId. For example, a section stored with id 7 and sectionId 3 is found
                    // by children whose sectionId is 7. Deleting a DetailedDaldaLor removes
                    // its sections, and through them their children.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `DaldaLorSection` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sectionId` INTEGER NOT NULL, `type` TEXT NOT NULL, `channelId` INTEGER NOT NULL, `total` INTEGER NOT NULL, FOREIGN KEY(`channelId`) REFERENCES `DetailedDaldaLor`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    // Indexes channelId, so the cascade from a deleted DetailedDaldaLor finds its
                    // sections without scanning every section row.
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_DaldaLorSection_channelId` ON `DaldaLorSection` (`channelId`)")
                    // Products have AUTOINCREMENT ids and no foreign keys. ProductListCrossRef
                    // refers to them by productId without a constraint, so deleting a product
                    // leaves its list links. title is the only required payload column.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `DaldaLorProduct` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `savedTimestamp` INTEGER, `title` TEXT NOT NULL, `url` TEXT, `coverid` INTEGER, `coverurl` TEXT, `coverlegend` TEXT, `covercredit` TEXT, `coverwidth` INTEGER, `coverheight` INTEGER)")
                    // Has two parents: channelId cascades from DetailedDaldaLor, and sectionId
                    // cascades from the DaldaLorSection row id. Its own id is TEXT, and the
                    // three-column key lets one category id appear in several sections of one
                    // channel. With foreign keys on, inserting a row whose sectionId or channelId
                    // matches no parent row fails.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `DaldaLorRecipeCategory` (`channelId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `id` TEXT NOT NULL, `name` TEXT NOT NULL, `total` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `sectionId`, `id`), FOREIGN KEY(`channelId`) REFERENCES `DetailedDaldaLor`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sectionId`) REFERENCES `DaldaLorSection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_DaldaLorRecipeCategory_channelId` ON `DaldaLorRecipeCategory` (`channelId`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_DaldaLorRecipeCategory_sectionId` ON `DaldaLorRecipeCategory` (`sectionId`)")
                    // This uses the same two-parent cascade as DaldaLorRecipeCategory, but id
                    // is INTEGER here. The key (channelId, sectionId, id) lets one document appear
                    // in several sections of a channel.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `HighlightDocument` (`channelId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `id` INTEGER NOT NULL, `title` TEXT, `url` TEXT, `imageid` INTEGER, `imageurl` TEXT, `imagelegend` TEXT, `imagecredit` TEXT, `imagewidth` INTEGER, `imageheight` INTEGER, PRIMARY KEY(`channelId`, `sectionId`, `id`), FOREIGN KEY(`channelId`) REFERENCES `DetailedDaldaLor`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sectionId`) REFERENCES `DaldaLorSection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    // HighlightDocument has indices on channelId and sectionId but none on its own
                    // id, so reads by document id alone scan the table.
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_HighlightDocument_channelId` ON `HighlightDocument` (`channelId`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_HighlightDocument_sectionId` ON `HighlightDocument` (`sectionId`)")
                    // Orders the recipes within a section. The key (channelId, sectionId,
                    // recipeId) allows a recipe to be highlighted once per section. recipeId has
                    // its own index for reads by recipe but no foreign key, so deleting a recipe
                    // does not remove its highlight rows.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `HighlightRecipe` (`channelId` INTEGER NOT NULL, `sectionId` INTEGER NOT NULL, `recipeId` INTEGER NOT NULL, `order` INTEGER NOT NULL, PRIMARY KEY(`channelId`, `sectionId`, `recipeId`), FOREIGN KEY(`channelId`) REFERENCES `DetailedDaldaLor`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sectionId`) REFERENCES `DaldaLorSection`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_HighlightRecipe_channelId` ON `HighlightRecipe` (`channelId`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_HighlightRecipe_sectionId` ON `HighlightRecipe` (`sectionId`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_HighlightRecipe_recipeId` ON `HighlightRecipe` (`recipeId`)")
                    // Articles keep caller-supplied ids. title and authorId are required, and
                    // isSponsored defaults to 0. The photo* and video* prefixes are flattened
                    // media objects. Deleting an article cascades to its DBArticlePart rows and,
                    // through them, to ArticlePartPhoto.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `Article` (`id` INTEGER NOT NULL, `type` TEXT, `title` TEXT NOT NULL, `url` TEXT, `publicationDate` TEXT, `updateDate` TEXT, `header` TEXT, `content` TEXT, `authorId` INTEGER NOT NULL, `isSponsored` INTEGER NOT NULL DEFAULT 0, `savedTimestamp` INTEGER, `photoid` INTEGER, `photourl` TEXT, `photolegend` TEXT, `photocredit` TEXT, `photowidth` INTEGER, `photoheight` INTEGER, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER, `videocoverheight` INTEGER, PRIMARY KEY(`id`))")
                    // Ordered parts of an article, with AUTOINCREMENT ids. innerrecipeId is NOT
                    // NULL and indexed but has no foreign key, so every part must carry some
                    // recipe id, and that value is not checked against Recipe. innercontentLength
                    // is stored as a separate nullable column; SQLite does not compute it from
                    // innercontent.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `DBArticlePart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `articleId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `innertitle` TEXT, `innerrecipeId` INTEGER NOT NULL, `innercontent` TEXT, `innercontentLength` INTEGER, FOREIGN KEY(`articleId`) REFERENCES `Article`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_DBArticlePart_articleId` ON `DBArticlePart` (`articleId`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_DBArticlePart_innerrecipeId` ON `DBArticlePart` (`innerrecipeId`)")
                    // Third level of the article chain. For example, deleting article 3, which has
                    // two parts with three photos each, removes two part rows and six photo rows.
                    // innerurl is required, and the other inner* fields may be NULL.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `ArticlePartPhoto` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `articlePartId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `innerid` INTEGER, `innerurl` TEXT NOT NULL, `innerlegend` TEXT, `innercredit` TEXT, `innerwidth` INTEGER, `innerheight` INTEGER, FOREIGN KEY(`articlePartId`) REFERENCES `DBArticlePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_ArticlePartPhoto_articlePartId` ON `ArticlePartPhoto` (`articlePartId`)")
                    // Kept apart from Article in the same way LightRecipe is kept apart from
                    // Recipe: overlapping column names, no key linking the two, and no table
                    // referencing it.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `LightArticle` (`id` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT, `url` TEXT, `authorId` INTEGER NOT NULL, `isSponsored` INTEGER NOT NULL DEFAULT 0, `savedTimestamp` INTEGER, `photoid` INTEGER, `photourl` TEXT, `photolegend` TEXT, `photocredit` TEXT, `photowidth` INTEGER, `photoheight` INTEGER, `videoid` INTEGER, `videourl` TEXT, `videodailymotionId` TEXT, `videotitle` TEXT, `videoduration` BLOB, `videocoverid` INTEGER, `videocoverurl` TEXT, `videocoverlegend` TEXT, `videocovercredit` TEXT, `videocoverwidth` INTEGER, `videocoverheight` INTEGER, PRIMARY KEY(`id`))")
                    // Links request pages to articles. The cascade comes only from RequestPage,
                    // and articleId has its own index for reverse lookups but no constraint.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `ArticleListCrossRef` (`requestPageId` TEXT NOT NULL, `articleId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `articleId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_ArticleListCrossRef_requestPageId` ON `ArticleListCrossRef` (`requestPageId`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_ArticleListCrossRef_articleId` ON `ArticleListCrossRef` (`articleId`)")
                    // Links request pages to products. productId is indexed but not checked
                    // against DaldaLorProduct.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `ProductListCrossRef` (`requestPageId` TEXT NOT NULL, `productId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `productId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_ProductListCrossRef_requestPageId` ON `ProductListCrossRef` (`requestPageId`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_ProductListCrossRef_productId` ON `ProductListCrossRef` (`productId`)")
                    // Links request pages to channels by channelId, which is a foreign key to
                    // neither DaldaLor table. Deleting a channel leaves these links, while
                    // deleting the RequestPage removes them.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `DaldaLorListCrossRef` (`requestPageId` TEXT NOT NULL, `channelId` INTEGER NOT NULL, PRIMARY KEY(`requestPageId`, `channelId`), FOREIGN KEY(`requestPageId`) REFERENCES `RequestPage`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_DaldaLorListCrossRef_requestPageId` ON `DaldaLorListCrossRef` (`requestPageId`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_DaldaLorListCrossRef_channelId` ON `DaldaLorListCrossRef` (`channelId`)")
                    // Tags keep caller ids, and slug and title are required. Deleting a tag
                    // cascades to TagRecipeCrossRef, TagArticleCrossRef and TagContentOrder, but
                    // not to the PagePart*Tag tables, whose tagId carries no foreign key.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `Tag` (`id` INTEGER NOT NULL, `slug` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT, `coverid` INTEGER, `coverurl` TEXT, `coverlegend` TEXT, `covercredit` TEXT, `coverwidth` INTEGER, `coverheight` INTEGER, PRIMARY KEY(`id`))")
                    // Records which recipes carry a tag. Only tagId is constrained, so recipeId
                    // need not exist in Recipe, and removing a recipe leaves these rows.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `TagRecipeCrossRef` (`tagId` INTEGER NOT NULL, `recipeId` INTEGER NOT NULL, PRIMARY KEY(`tagId`, `recipeId`), FOREIGN KEY(`tagId`) REFERENCES `Tag`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_TagRecipeCrossRef_tagId` ON `TagRecipeCrossRef` (`tagId`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_TagRecipeCrossRef_recipeId` ON `TagRecipeCrossRef` (`recipeId`)")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `TagArticleCrossRef` (`tagId` INTEGER NOT NULL, `articleId` INTEGER NOT NULL, PRIMARY KEY(`tagId`, `articleId`), FOREIGN KEY(`tagId`) REFERENCES `Tag`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_TagArticleCrossRef_tagId` ON `TagArticleCrossRef` (`tagId`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_TagArticleCrossRef_articleId` ON `TagArticleCrossRef` (`articleId`)")
                    // Sort positions of the items under a tag. type is part of the key, so item 9
                    // can appear once as one type and once as another under the same tag, while
                    // repeating the same item and type conflicts.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `TagContentOrder` (`tagId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`tagId`, `itemId`, `type`), FOREIGN KEY(`tagId`) REFERENCES `Tag`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_TagContentOrder_tagId` ON `TagContentOrder` (`tagId`)")
                    // A page is only an id. Everything shown on it lives in PagePart and the
                    // PagePart* tables, and deleting the page row removes all of them by cascade.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `Page` (`id` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                    // Ordered, labelled parts of a page, with AUTOINCREMENT ids. Deleting a page
                    // removes its parts, and each removed part cascades to PagePartContentOrder
                    // and the four PagePart*CrossRef tables.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `PagePart` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `pageId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `label` TEXT NOT NULL, FOREIGN KEY(`pageId`) REFERENCES `Page`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePart_pageId` ON `PagePart` (`pageId`)")
                    // isCTA is part of the primary key, so one item of one type can occur twice in
                    // a part, once with isCTA 0 and once with 1. isCTA has no default and must be
                    // given on every insert.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `PagePartContentOrder` (`pagePartId` INTEGER NOT NULL, `itemId` INTEGER NOT NULL, `order` INTEGER NOT NULL, `type` TEXT NOT NULL, `isCTA` INTEGER NOT NULL, PRIMARY KEY(`pagePartId`, `itemId`, `type`, `isCTA`), FOREIGN KEY(`pagePartId`) REFERENCES `PagePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartContentOrder_pagePartId` ON `PagePartContentOrder` (`pagePartId`)")
                    // Records the recipes shown in a page part. recipeId is indexed for reverse
                    // lookups and is not constrained.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `PagePartRecipeCrossRef` (`pagePartId` INTEGER NOT NULL, `recipeId` INTEGER NOT NULL, PRIMARY KEY(`pagePartId`, `recipeId`), FOREIGN KEY(`pagePartId`) REFERENCES `PagePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartRecipeCrossRef_pagePartId` ON `PagePartRecipeCrossRef` (`pagePartId`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartRecipeCrossRef_recipeId` ON `PagePartRecipeCrossRef` (`recipeId`)")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `PagePartArticleCrossRef` (`pagePartId` INTEGER NOT NULL, `articleId` INTEGER NOT NULL, PRIMARY KEY(`pagePartId`, `articleId`), FOREIGN KEY(`pagePartId`) REFERENCES `PagePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartArticleCrossRef_pagePartId` ON `PagePartArticleCrossRef` (`pagePartId`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartArticleCrossRef_articleId` ON `PagePartArticleCrossRef` (`articleId`)")
                    db.execSQL("CREATE TABLE IF NOT EXISTS `PagePartTagCrossRef` (`pagePartId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, PRIMARY KEY(`pagePartId`, `tagId`), FOREIGN KEY(`pagePartId`) REFERENCES `PagePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartTagCrossRef_pagePartId` ON `PagePartTagCrossRef` (`pagePartId`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartTagCrossRef_tagId` ON `PagePartTagCrossRef` (`tagId`)")
                    // Has the same columns as PagePartTagCrossRef, but it is a separate table, so
                    // one tag can be linked to one part in both tables at once. Both cascade from
                    // PagePart only.
                    db.execSQL("CREATE TABLE IF NOT EXISTS `PagePartCTATagCrossRef` (`pagePartId` INTEGER NOT NULL, `tagId` INTEGER NOT NULL, PRIMARY KEY(`pagePartId`, `tagId`), FOREIGN KEY(`pagePartId`) REFERENCES `PagePart`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartCTATagCrossRef_pagePartId` ON `PagePartCTATagCrossRef` (`pagePartId`)")
                    db.execSQL("CREATE INDEX IF NOT EXISTS `index_PagePartCTATagCrossRef_tagId` ON `PagePartCTATagCrossRef` (`tagId`)")
                    // Returns the ten largest timestamps in SearchHistoryItem, newest first: with
                    // 15 history rows it yields 10, and with 3 rows it yields 3. The statement
                    // text must match the string given to ViewInfo in onValidateSchema exactly,
                    // because views are validated by comparing their SQL.
                    db.execSQL("CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10")
                    // Room's bookkeeping table, which stores the identity hash that RoomOpenHelper
                    // compares on every later open. It is created together with the schema, so a
                    // fresh file is marked with this schema as soon as the tables exist.
                    db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                    // INSERT OR REPLACE on a fixed id keeps a single row and overwrites any
                    // earlier hash. The hash written here must equal the identity hash passed to
                    // RoomOpenHelper below; otherwise the next open reports a schema mismatch.
                    db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '67d293e440993f3f18460fbe15bf89b2')")
                }

                // Used by RoomOpenHelper when no migration path exists and destructive fallback is
                // allowed. Every table and the view are dropped, registered callbacks receive
                // onDestructiveMigration, and then createAllTables rebuilds an empty schema. All
                // stored data is lost, including favorites, ratings and history. The drop list
                // must name every table created above; a table left out would survive the rebuild
                // with its old columns.
                public override fun dropAllTables(db: SupportSQLiteDatabase) {
                    db.execSQL("DROP TABLE IF EXISTS `RecipeEquipment`")
                    db.execSQL("DROP TABLE IF EXISTS `RecipeIngredient`")
                    db.execSQL("DROP TABLE IF EXISTS `RecipeIngredientGroup`")
                    db.execSQL("DROP TABLE IF EXISTS `RecipePhoto`")
                    db.execSQL("DROP TABLE IF EXISTS `RecipeStep`")
                    db.execSQL("DROP TABLE IF EXISTS `RecipeRating`")
                    db.execSQL("DROP TABLE IF EXISTS `Recipe`")
                    db.execSQL("DROP TABLE IF EXISTS `LightRecipe`")
                    db.execSQL("DROP TABLE IF EXISTS `RecipeListCrossRef`")
                    db.execSQL("DROP TABLE IF EXISTS `RecipePhotoListCrossRef`")
                    db.execSQL("DROP TABLE IF EXISTS `RequestPage`")
                    db.execSQL("DROP TABLE IF EXISTS `RequestPageOrder`")
                    db.execSQL("DROP TABLE IF EXISTS `SearchHistoryItem`")
                    db.execSQL("DROP TABLE IF EXISTS `DBTaggingInfo`")
                    db.execSQL("DROP TABLE IF EXISTS `Favorite`")
                    db.execSQL("DROP TABLE IF EXISTS `SearchTermsCategory`")
                    db.execSQL("DROP TABLE IF EXISTS `SearchCategoryListCrossRef`")
                    db.execSQL("DROP TABLE IF EXISTS `User`")
                    db.execSQL("DROP TABLE IF EXISTS `DaldaLor`")
                    db.execSQL("DROP TABLE IF EXISTS `DetailedDaldaLor`")
                    db.execSQL("DROP TABLE IF EXISTS `DaldaLorSection`")
                    db.execSQL("DROP TABLE IF EXISTS `DaldaLorProduct`")
                    db.execSQL("DROP TABLE IF EXISTS `DaldaLorRecipeCategory`")
                    db.execSQL("DROP TABLE IF EXISTS `HighlightDocument`")
                    db.execSQL("DROP TABLE IF EXISTS `HighlightRecipe`")
                    db.execSQL("DROP TABLE IF EXISTS `Article`")
                    db.execSQL("DROP TABLE IF EXISTS `DBArticlePart`")
                    db.execSQL("DROP TABLE IF EXISTS `ArticlePartPhoto`")
                    db.execSQL("DROP TABLE IF EXISTS `LightArticle`")
                    db.execSQL("DROP TABLE IF EXISTS `ArticleListCrossRef`")
                    db.execSQL("DROP TABLE IF EXISTS `ProductListCrossRef`")
                    db.execSQL("DROP TABLE IF EXISTS `DaldaLorListCrossRef`")
                    db.execSQL("DROP TABLE IF EXISTS `Tag`")
                    db.execSQL("DROP TABLE IF EXISTS `TagRecipeCrossRef`")
                    db.execSQL("DROP TABLE IF EXISTS `TagArticleCrossRef`")
                    db.execSQL("DROP TABLE IF EXISTS `TagContentOrder`")
                    db.execSQL("DROP TABLE IF EXISTS `Page`")
                    db.execSQL("DROP TABLE IF EXISTS `PagePart`")
                    db.execSQL("DROP TABLE IF EXISTS `PagePartContentOrder`")
                    db.execSQL("DROP TABLE IF EXISTS `PagePartRecipeCrossRef`")
                    db.execSQL("DROP TABLE IF EXISTS `PagePartArticleCrossRef`")
                    db.execSQL("DROP TABLE IF EXISTS `PagePartTagCrossRef`")
                    db.execSQL("DROP TABLE IF EXISTS `PagePartCTATagCrossRef`")
                    // The view is dropped after its source table. SQLite lets a view outlive its
                    // table, and removing it here is what lets the unguarded CREATE VIEW in
                    // createAllTables succeed during the rebuild.
                    db.execSQL("DROP VIEW IF EXISTS `LimitedHistoryTimestamp`")
                    // mCallbacks holds the callbacks registered when the database was built, and
                    // is null when none were registered. They run after the drops, so they see an
                    // empty database.
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (i in _callbacks.indices) {
                            _callbacks[i].onDestructiveMigration(db)
                        }
                    }
                }

                // Runs after createAllTables on a brand-new file, so callbacks can seed rows into
                // tables that already exist. With no registered callbacks, it does nothing.
                public override fun onCreate(db: SupportSQLiteDatabase) {
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (i in _callbacks.indices) {
                            _callbacks[i].onCreate(db)
                        }
                    }
                }

                // Called on every open, after creation or migration has finished. Order matters
                // here. mDatabase is set first, so the database object holds this connection
                // before anything else uses it. Foreign keys are enabled before any callback can
                // write. The invalidation tracker is prepared before callbacks run queries that
                // observers may be watching.
                public override fun onOpen(db: SupportSQLiteDatabase) {
                    mDatabase = db
                    db.execSQL("PRAGMA foreign_keys = ON")
                    // Sets up the change tracking for the tables listed in
                    // createInvalidationTracker. Without it, observers would not receive change
                    // notifications.
                    internalInitInvalidationTracker(db)
                    val _callbacks = mCallbacks
                    if (_callbacks != null) {
                        for (i in _callbacks.indices) {
                            _callbacks[i].onOpen(db)
                        }
                    }
                }

                // Before migrations run, dropFtsSyncTriggers removes any Room FTS content-sync
                // triggers present in the file. None of the tables created above is an FTS virtual
                // table.
                public override fun onPreMigrate(db: SupportSQLiteDatabase) {
                    dropFtsSyncTriggers(db)
                }

                // No work after migration. RoomOpenHelper calls this only after onValidateSchema
                // has passed, so a successful migration ends with that validation.
                public override fun onPostMigrate(db: SupportSQLiteDatabase) {}

                // Checks the live schema after migrations. For each table, it builds the expected
                // TableInfo from hard-coded columns, foreign keys and indices, reads the real one
                // with TableInfo.read, and compares them. The first mismatch returns a failed
                // result carrying both descriptions, and later tables are not checked.
                // RoomOpenHelper then stops the open with an error, so a migration that forgets a
                // column, default or index is caught here rather than at query time.
                public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
                    val _columnsRecipeEquipment: HashMap<String, TableInfo.Column> = HashMap()
                    // The arguments are the column name, its declared type, whether it is NOT
                    // NULL, its position in the primary key (0 when it is not part of the key) and
                    // its default value text. Here id is NOT NULL at key position 1, matching its
                    // INTEGER PRIMARY KEY declaration.
                    _columnsRecipeEquipment.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsRecipeEquipment.put("recipeId", TableInfo.Column("recipeId", "INTEGER", true, 0, null, 1))
                    _columnsRecipeEquipment.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
                    _columnsRecipeEquipment.put("label", TableInfo.Column("label", "TEXT", true, 0, null, 1))
                    _columnsRecipeEquipment.put("imageid", TableInfo.Column("imageid", "INTEGER", false, 0, null, 1))
                    _columnsRecipeEquipment.put("imageurl", TableInfo.Column("imageurl", "TEXT", false, 0, null, 1))
                    _columnsRecipeEquipment.put("imagelegend", TableInfo.Column("imagelegend", "TEXT", false, 0, null, 1))
                    _columnsRecipeEquipment.put("imagecredit", TableInfo.Column("imagecredit", "TEXT", false, 0, null, 1))
                    _columnsRecipeEquipment.put("imagewidth", TableInfo.Column("imagewidth", "INTEGER", false, 0, null, 1))
                    _columnsRecipeEquipment.put("imageheight", TableInfo.Column("imageheight", "INTEGER", false, 0, null, 1))
                    // ForeignKey takes the parent table, the ON DELETE action, the ON UPDATE
                    // action, the child columns and the parent columns. "CASCADE" and "NO ACTION"
                    // must match the clause in createAllTables, or validation fails.
                    val _foreignKeysRecipeEquipment: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysRecipeEquipment.add(
                        TableInfo.ForeignKey("Recipe", "CASCADE", "NO ACTION", listOf("recipeId"), listOf("id")),
                    )
                    val _indicesRecipeEquipment: HashSet<TableInfo.Index> = HashSet()
                    // Index takes the name, whether the index is unique, its columns and their
                    // sort orders. None of the indices in this schema is unique, so uniqueness
                    // comes only from primary keys.
                    _indicesRecipeEquipment.add(TableInfo.Index("index_RecipeEquipment_recipeId", false, listOf("recipeId"), listOf("ASC")))
                    val _infoRecipeEquipment: TableInfo = TableInfo(
                        "RecipeEquipment",
                        _columnsRecipeEquipment,
                        _foreignKeysRecipeEquipment,
                        _indicesRecipeEquipment,
                    )
                    // TableInfo.read queries SQLite for the table's columns, foreign keys and
                    // indices as they exist in the file. The result reflects whatever the
                    // migrations actually produced.
                    val _existingRecipeEquipment: TableInfo = TableInfo.read(db, "RecipeEquipment")
                    // equals compares name, columns, foreign keys and indices. On a mismatch, the
                    // message starts with the table name and a model class name, followed by the
                    // expected and found descriptions; that is the text to read when a migration
                    // fails.
                    if (!_infoRecipeEquipment.equals(_existingRecipeEquipment)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "RecipeEquipment(com.gardenor.food.db.model.RecipeEquipment).\n"
                                + " Expected:\n" + _infoRecipeEquipment + "\n"
                                + " Found:\n" + _existingRecipeEquipment,
                        )
                    }
                    val _columnsRecipeIngredient: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsRecipeIngredient.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsRecipeIngredient.put("ingredientGroupId", TableInfo.Column("ingredientGroupId", "INTEGER", true, 0, null, 1))
                    _columnsRecipeIngredient.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
                    _columnsRecipeIngredient.put("singular", TableInfo.Column("singular", "TEXT", false, 0, null, 1))
                    _columnsRecipeIngredient.put("plural", TableInfo.Column("plural", "TEXT", false, 0, null, 1))
                    _columnsRecipeIngredient.put("quantity", TableInfo.Column("quantity", "REAL", false, 0, null, 1))
                    _columnsRecipeIngredient.put("raw", TableInfo.Column("raw", "TEXT", false, 0, null, 1))
                    _columnsRecipeIngredient.put("alternative", TableInfo.Column("alternative", "TEXT", false, 0, null, 1))
                    _columnsRecipeIngredient.put(
                        "singularComplement",
                        TableInfo.Column("singularComplement", "TEXT", false, 0, null, 1),
                    )
                    _columnsRecipeIngredient.put("pluralComplement", TableInfo.Column("pluralComplement", "TEXT", false, 0, null, 1))
                    _columnsRecipeIngredient.put("brand", TableInfo.Column("brand", "TEXT", false, 0, null, 1))
                    _columnsRecipeIngredient.put("unitsingular", TableInfo.Column("unitsingular", "TEXT", false, 0, null, 1))
                    _columnsRecipeIngredient.put("unitplural", TableInfo.Column("unitplural", "TEXT", false, 0, null, 1))
                    _columnsRecipeIngredient.put("unitabbreviation", TableInfo.Column("unitabbreviation", "TEXT", false, 0, null, 1))
                    _columnsRecipeIngredient.put("imageid", TableInfo.Column("imageid", "INTEGER", false, 0, null, 1))
                    _columnsRecipeIngredient.put("imageurl", TableInfo.Column("imageurl", "TEXT", false, 0, null, 1))
                    _columnsRecipeIngredient.put("imagelegend", TableInfo.Column("imagelegend", "TEXT", false, 0, null, 1))
                    _columnsRecipeIngredient.put("imagecredit", TableInfo.Column("imagecredit", "TEXT", false, 0, null, 1))
                    _columnsRecipeIngredient.put("imagewidth", TableInfo.Column("imagewidth", "INTEGER", false, 0, null, 1))
                    _columnsRecipeIngredient.put("imageheight", TableInfo.Column("imageheight", "INTEGER", false, 0, null, 1))
                    val _foreignKeysRecipeIngredient: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysRecipeIngredient.add(
                        TableInfo.ForeignKey(
                            "RecipeIngredientGroup",
                            "CASCADE",
                            "NO ACTION",
                            listOf("ingredientGroupId"),
                            listOf("id"),
                        ),
                    )
                    val _indicesRecipeIngredient: HashSet<TableInfo.Index> = HashSet()
                    _indicesRecipeIngredient.add(
                        TableInfo.Index(
                            "index_RecipeIngredient_ingredientGroupId",
                            false,
                            listOf("ingredientGroupId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoRecipeIngredient: TableInfo = TableInfo(
                        "RecipeIngredient",
                        _columnsRecipeIngredient,
                        _foreignKeysRecipeIngredient,
                        _indicesRecipeIngredient,
                    )
                    val _existingRecipeIngredient: TableInfo = TableInfo.read(db, "RecipeIngredient")
                    if (!_infoRecipeIngredient.equals(_existingRecipeIngredient)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "RecipeIngredient(com.gardenor.food.db.model.RecipeIngredient).\n"
                                + " Expected:\n" + _infoRecipeIngredient + "\n"
                                + " Found:\n" + _existingRecipeIngredient,
                        )
                    }
                    val _columnsRecipeIngredientGroup: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsRecipeIngredientGroup.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsRecipeIngredientGroup.put("recipeId", TableInfo.Column("recipeId", "INTEGER", true, 0, null, 1))
                    _columnsRecipeIngredientGroup.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
                    _columnsRecipeIngredientGroup.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
                    val _foreignKeysRecipeIngredientGroup: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysRecipeIngredientGroup.add(
                        TableInfo.ForeignKey("Recipe", "CASCADE", "NO ACTION", listOf("recipeId"), listOf("id")),
                    )
                    val _indicesRecipeIngredientGroup: HashSet<TableInfo.Index> = HashSet()
                    _indicesRecipeIngredientGroup.add(
                        TableInfo.Index(
                            "index_RecipeIngredientGroup_recipeId",
                            false,
                            listOf("recipeId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoRecipeIngredientGroup: TableInfo = TableInfo(
                        "RecipeIngredientGroup",
                        _columnsRecipeIngredientGroup,
                        _foreignKeysRecipeIngredientGroup,
                        _indicesRecipeIngredientGroup,
                    )
                    val _existingRecipeIngredientGroup: TableInfo = TableInfo.read(db, "RecipeIngredientGroup")
                    if (!_infoRecipeIngredientGroup.equals(_existingRecipeIngredientGroup)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "RecipeIngredientGroup(com.gardenor.food.db.model.RecipeIngredientGroup).\n"
                                + " Expected:\n" + _infoRecipeIngredientGroup + "\n"
                                + " Found:\n" + _existingRecipeIngredientGroup,
                        )
                    }
                    val _columnsRecipePhoto: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsRecipePhoto.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsRecipePhoto.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
                    _columnsRecipePhoto.put("savedTimestamp", TableInfo.Column("savedTimestamp", "INTEGER", false, 0, null, 1))
                    _columnsRecipePhoto.put("realid", TableInfo.Column("realid", "INTEGER", false, 0, null, 1))
                    _columnsRecipePhoto.put("realurl", TableInfo.Column("realurl", "TEXT", true, 0, null, 1))
                    _columnsRecipePhoto.put("reallegend", TableInfo.Column("reallegend", "TEXT", false, 0, null, 1))
                    _columnsRecipePhoto.put("realcredit", TableInfo.Column("realcredit", "TEXT", false, 0, null, 1))
                    _columnsRecipePhoto.put("realwidth", TableInfo.Column("realwidth", "INTEGER", false, 0, null, 1))
                    _columnsRecipePhoto.put("realheight", TableInfo.Column("realheight", "INTEGER", false, 0, null, 1))
                    val _foreignKeysRecipePhoto: HashSet<TableInfo.ForeignKey> = HashSet()
                    // Empty sets mean the table must have no foreign keys and no indices. An index
                    // added by a migration but not declared here makes the found set differ, and
                    // validation fails.
                    val _indicesRecipePhoto: HashSet<TableInfo.Index> = HashSet()
                    val _infoRecipePhoto: TableInfo = TableInfo(
                        "RecipePhoto",
                        _columnsRecipePhoto,
                        _foreignKeysRecipePhoto,
                        _indicesRecipePhoto,
                    )
                    val _existingRecipePhoto: TableInfo = TableInfo.read(db, "RecipePhoto")
                    if (!_infoRecipePhoto.equals(_existingRecipePhoto)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "RecipePhoto(com.gardenor.food.db.model.RecipePhoto).\n"
                                + " Expected:\n" + _infoRecipePhoto + "\n"
                                + " Found:\n" + _existingRecipePhoto,
                        )
                    }
                    val _columnsRecipeStep: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsRecipeStep.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsRecipeStep.put("recipeId", TableInfo.Column("recipeId", "INTEGER", true, 0, null, 1))
                    _columnsRecipeStep.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
                    _columnsRecipeStep.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
                    _columnsRecipeStep.put("content", TableInfo.Column("content", "TEXT", false, 0, null, 1))
                    _columnsRecipeStep.put("photoid", TableInfo.Column("photoid", "INTEGER", false, 0, null, 1))
                    _columnsRecipeStep.put("photourl", TableInfo.Column("photourl", "TEXT", false, 0, null, 1))
                    _columnsRecipeStep.put("photolegend", TableInfo.Column("photolegend", "TEXT", false, 0, null, 1))
                    _columnsRecipeStep.put("photocredit", TableInfo.Column("photocredit", "TEXT", false, 0, null, 1))
                    _columnsRecipeStep.put("photowidth", TableInfo.Column("photowidth", "INTEGER", false, 0, null, 1))
                    _columnsRecipeStep.put("photoheight", TableInfo.Column("photoheight", "INTEGER", false, 0, null, 1))
                    val _foreignKeysRecipeStep: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysRecipeStep.add(
                        TableInfo.ForeignKey("Recipe", "CASCADE", "NO ACTION", listOf("recipeId"), listOf("id")),
                    )
                    val _indicesRecipeStep: HashSet<TableInfo.Index> = HashSet()
                    _indicesRecipeStep.add(TableInfo.Index("index_RecipeStep_recipeId", false, listOf("recipeId"), listOf("ASC")))
                    val _infoRecipeStep: TableInfo = TableInfo("RecipeStep", _columnsRecipeStep, _foreignKeysRecipeStep, _indicesRecipeStep)
                    val _existingRecipeStep: TableInfo = TableInfo.read(db, "RecipeStep")
                    if (!_infoRecipeStep.equals(_existingRecipeStep)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "RecipeStep(com.gardenor.food.db.model.RecipeStep).\n"
                                + " Expected:\n" + _infoRecipeStep + "\n"
                                + " Found:\n" + _existingRecipeStep,
                        )
                    }
                    val _columnsRecipeRating: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsRecipeRating.put("recipeId", TableInfo.Column("recipeId", "INTEGER", true, 1, null, 1))
                    _columnsRecipeRating.put("rating", TableInfo.Column("rating", "INTEGER", true, 0, null, 1))
                    // The expected default "0" mirrors DEFAULT 0 in the DDL. A migration that adds
                    // tracked without that default leaves the found column with no default, and
                    // the comparison fails.
                    _columnsRecipeRating.put("tracked", TableInfo.Column("tracked", "INTEGER", true, 0, "0", 1))
                    _columnsRecipeRating.put("timestamp", TableInfo.Column("timestamp", "INTEGER", false, 0, null, 1))
                    val _foreignKeysRecipeRating: HashSet<TableInfo.ForeignKey> = HashSet()
                    val _indicesRecipeRating: HashSet<TableInfo.Index> = HashSet()
                    val _infoRecipeRating: TableInfo = TableInfo(
                        "RecipeRating",
                        _columnsRecipeRating,
                        _foreignKeysRecipeRating,
                        _indicesRecipeRating,
                    )
                    val _existingRecipeRating: TableInfo = TableInfo.read(db, "RecipeRating")
                    if (!_infoRecipeRating.equals(_existingRecipeRating)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "RecipeRating(com.gardenor.food.model.RecipeRating).\n"
                                + " Expected:\n" + _infoRecipeRating + "\n"
                                + " Found:\n" + _existingRecipeRating,
                        )
                    }
                    val _columnsRecipe: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsRecipe.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsRecipe.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
                    _columnsRecipe.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
                    _columnsRecipe.put("header", TableInfo.Column("header", "TEXT", false, 0, null, 1))
                    _columnsRecipe.put("rateTotal", TableInfo.Column("rateTotal", "INTEGER", true, 0, null, 1))
                    _columnsRecipe.put("rateCount", TableInfo.Column("rateCount", "INTEGER", true, 0, null, 1))
                    _columnsRecipe.put("commentsCount", TableInfo.Column("commentsCount", "INTEGER", true, 0, null, 1))
                    _columnsRecipe.put("authorId", TableInfo.Column("authorId", "INTEGER", true, 0, null, 1))
                    _columnsRecipe.put("isSponsored", TableInfo.Column("isSponsored", "INTEGER", true, 0, "0", 1))
                    _columnsRecipe.put("canChangePortion", TableInfo.Column("canChangePortion", "INTEGER", true, 0, "0", 1))
                    _columnsRecipe.put("advice", TableInfo.Column("advice", "TEXT", false, 0, null, 1))
                    _columnsRecipe.put("adviceAuthorId", TableInfo.Column("adviceAuthorId", "INTEGER", true, 0, null, 1))
                    _columnsRecipe.put("cost", TableInfo.Column("cost", "INTEGER", false, 0, null, 1))
                    _columnsRecipe.put("difficulty", TableInfo.Column("difficulty", "INTEGER", false, 0, null, 1))
                    _columnsRecipe.put("totalTime", TableInfo.Column("totalTime", "BLOB", false, 0, null, 1))
                    _columnsRecipe.put("tags", TableInfo.Column("tags", "BLOB", true, 0, null, 1))
                    _columnsRecipe.put("ads", TableInfo.Column("ads", "BLOB", true, 0, null, 1))
                    _columnsRecipe.put("date", TableInfo.Column("date", "TEXT", false, 0, null, 1))
                    _columnsRecipe.put("savedTimestamp", TableInfo.Column("savedTimestamp", "INTEGER", false, 0, null, 1))
                    _columnsRecipe.put("coverid", TableInfo.Column("coverid", "INTEGER", false, 0, null, 1))
                    _columnsRecipe.put("coverurl", TableInfo.Column("coverurl", "TEXT", false, 0, null, 1))
                    _columnsRecipe.put("coverlegend", TableInfo.Column("coverlegend", "TEXT", false, 0, null, 1))
                    _columnsRecipe.put("covercredit", TableInfo.Column("covercredit", "TEXT", false, 0, null, 1))
                    _columnsRecipe.put("coverwidth", TableInfo.Column("coverwidth", "INTEGER", false, 0, null, 1))
                    _columnsRecipe.put("coverheight", TableInfo.Column("coverheight", "INTEGER", false, 0, null, 1))
                    _columnsRecipe.put("videoid", TableInfo.Column("videoid", "INTEGER", false, 0, null, 1))
                    _columnsRecipe.put("videourl", TableInfo.Column("videourl", "TEXT", false, 0, null, 1))
                    _columnsRecipe.put("videodailymotionId", TableInfo.Column("videodailymotionId", "TEXT", false, 0, null, 1))
                    _columnsRecipe.put("videotitle", TableInfo.Column("videotitle", "TEXT", false, 0, null, 1))
                    _columnsRecipe.put("videoduration", TableInfo.Column("videoduration", "BLOB", false, 0, null, 1))
                    _columnsRecipe.put("videocoverid", TableInfo.Column("videocoverid", "INTEGER", false, 0, null, 1))
                    _columnsRecipe.put("videocoverurl", TableInfo.Column("videocoverurl", "TEXT", false, 0, null, 1))
                    _columnsRecipe.put("videocoverlegend", TableInfo.Column("videocoverlegend", "TEXT", false, 0, null, 1))
                    _columnsRecipe.put("videocovercredit", TableInfo.Column("videocovercredit", "TEXT", false, 0, null, 1))
                    _columnsRecipe.put("videocoverwidth", TableInfo.Column("videocoverwidth", "INTEGER", false, 0, null, 1))
                    _columnsRecipe.put("videocoverheight", TableInfo.Column("videocoverheight", "INTEGER", false, 0, null, 1))
                    _columnsRecipe.put("timeDetailscookingTime", TableInfo.Column("timeDetailscookingTime", "BLOB", false, 0, null, 1))
                    _columnsRecipe.put("timeDetailsfreezingTime", TableInfo.Column("timeDetailsfreezingTime", "BLOB", false, 0, null, 1))
                    _columnsRecipe.put("timeDetailsfridgeTime", TableInfo.Column("timeDetailsfridgeTime", "BLOB", false, 0, null, 1))
                    _columnsRecipe.put("timeDetailsinfuseTime", TableInfo.Column("timeDetailsinfuseTime", "BLOB", false, 0, null, 1))
                    _columnsRecipe.put(
                        "timeDetailspreparationTime",
                        TableInfo.Column("timeDetailspreparationTime", "BLOB", false, 0, null, 1),
                    )
                    _columnsRecipe.put("timeDetailsrestingTime", TableInfo.Column("timeDetailsrestingTime", "BLOB", false, 0, null, 1))
                    _columnsRecipe.put("servingsingular", TableInfo.Column("servingsingular", "TEXT", false, 0, null, 1))
                    _columnsRecipe.put("servingplural", TableInfo.Column("servingplural", "TEXT", false, 0, null, 1))
                    _columnsRecipe.put("servingquantity", TableInfo.Column("servingquantity", "INTEGER", false, 0, null, 1))
                    _columnsRecipe.put("nutritionalcalories", TableInfo.Column("nutritionalcalories", "REAL", false, 0, null, 1))
                    _columnsRecipe.put("nutritionalproteins", TableInfo.Column("nutritionalproteins", "REAL", false, 0, null, 1))
                    _columnsRecipe.put("nutritionalcarbohydrates", TableInfo.Column("nutritionalcarbohydrates", "REAL", false, 0, null, 1))
                    _columnsRecipe.put("nutritionallipids", TableInfo.Column("nutritionallipids", "REAL", false, 0, null, 1))
                    val _foreignKeysRecipe: HashSet<TableInfo.ForeignKey> = HashSet()
                    val _indicesRecipe: HashSet<TableInfo.Index> = HashSet()
                    val _infoRecipe: TableInfo = TableInfo("Recipe", _columnsRecipe, _foreignKeysRecipe, _indicesRecipe)
                    val _existingRecipe: TableInfo = TableInfo.read(db, "Recipe")
                    if (!_infoRecipe.equals(_existingRecipe)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "Recipe(com.gardenor.food.model.Recipe).\n"
                                + " Expected:\n" + _infoRecipe + "\n"
                                + " Found:\n" + _existingRecipe,
                        )
                    }
                    val _columnsLightRecipe: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsLightRecipe.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsLightRecipe.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
                    _columnsLightRecipe.put("authorId", TableInfo.Column("authorId", "INTEGER", true, 0, null, 1))
                    _columnsLightRecipe.put("isSponsored", TableInfo.Column("isSponsored", "INTEGER", true, 0, "0", 1))
                    _columnsLightRecipe.put("rateTotal", TableInfo.Column("rateTotal", "INTEGER", true, 0, null, 1))
                    _columnsLightRecipe.put("rateCount", TableInfo.Column("rateCount", "INTEGER", true, 0, null, 1))
                    _columnsLightRecipe.put("cost", TableInfo.Column("cost", "INTEGER", false, 0, null, 1))
                    _columnsLightRecipe.put("difficulty", TableInfo.Column("difficulty", "INTEGER", false, 0, null, 1))
                    _columnsLightRecipe.put("totalTime", TableInfo.Column("totalTime", "BLOB", false, 0, null, 1))
                    _columnsLightRecipe.put("savedTimestamp", TableInfo.Column("savedTimestamp", "INTEGER", false, 0, null, 1))
                    _columnsLightRecipe.put("coverid", TableInfo.Column("coverid", "INTEGER", false, 0, null, 1))
                    _columnsLightRecipe.put("coverurl", TableInfo.Column("coverurl", "TEXT", false, 0, null, 1))
                    _columnsLightRecipe.put("coverlegend", TableInfo.Column("coverlegend", "TEXT", false, 0, null, 1))
                    _columnsLightRecipe.put("covercredit", TableInfo.Column("covercredit", "TEXT", false, 0, null, 1))
                    _columnsLightRecipe.put("coverwidth", TableInfo.Column("coverwidth", "INTEGER", false, 0, null, 1))
                    _columnsLightRecipe.put("coverheight", TableInfo.Column("coverheight", "INTEGER", false, 0, null, 1))
                    _columnsLightRecipe.put("videoid", TableInfo.Column("videoid", "INTEGER", false, 0, null, 1))
                    _columnsLightRecipe.put("videourl", TableInfo.Column("videourl", "TEXT", false, 0, null, 1))
                    _columnsLightRecipe.put("videodailymotionId", TableInfo.Column("videodailymotionId", "TEXT", false, 0, null, 1))
                    _columnsLightRecipe.put("videotitle", TableInfo.Column("videotitle", "TEXT", false, 0, null, 1))
                    _columnsLightRecipe.put("videoduration", TableInfo.Column("videoduration", "BLOB", false, 0, null, 1))
                    _columnsLightRecipe.put("videocoverid", TableInfo.Column("videocoverid", "INTEGER", false, 0, null, 1))
                    _columnsLightRecipe.put("videocoverurl", TableInfo.Column("videocoverurl", "TEXT", false, 0, null, 1))
                    _columnsLightRecipe.put("videocoverlegend", TableInfo.Column("videocoverlegend", "TEXT", false, 0, null, 1))
                    _columnsLightRecipe.put("videocovercredit", TableInfo.Column("videocovercredit", "TEXT", false, 0, null, 1))
                    _columnsLightRecipe.put("videocoverwidth", TableInfo.Column("videocoverwidth", "INTEGER", false, 0, null, 1))
                    _columnsLightRecipe.put("videocoverheight", TableInfo.Column("videocoverheight", "INTEGER", false, 0, null, 1))
                    val _foreignKeysLightRecipe: HashSet<TableInfo.ForeignKey> = HashSet()
                    val _indicesLightRecipe: HashSet<TableInfo.Index> = HashSet()
                    val _infoLightRecipe: TableInfo = TableInfo("LightRecipe", _columnsLightRecipe, _foreignKeysLightRecipe, _indicesLightRecipe)
                    val _existingLightRecipe: TableInfo = TableInfo.read(db, "LightRecipe")
                    if (!_infoLightRecipe.equals(_existingLightRecipe)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "LightRecipe(com.gardenor.food.model.LightRecipe).\n"
                                + " Expected:\n" + _infoLightRecipe + "\n"
                                + " Found:\n" + _existingLightRecipe,
                        )
                    }
                    val _columnsRecipeListCrossRef: HashMap<String, TableInfo.Column> = HashMap()
                    // Key positions 1 for requestPageId and 2 for recipeId encode PRIMARY
                    // KEY(requestPageId, recipeId). Reversing the order in the DDL swaps the
                    // positions and fails validation.
                    _columnsRecipeListCrossRef.put("requestPageId", TableInfo.Column("requestPageId", "TEXT", true, 1, null, 1))
                    _columnsRecipeListCrossRef.put("recipeId", TableInfo.Column("recipeId", "INTEGER", true, 2, null, 1))
                    val _foreignKeysRecipeListCrossRef: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysRecipeListCrossRef.add(
                        TableInfo.ForeignKey(
                            "RequestPage",
                            "CASCADE",
                            "NO ACTION",
                            listOf("requestPageId"),
                            listOf("id"),
                        ),
                    )
                    val _indicesRecipeListCrossRef: HashSet<TableInfo.Index> = HashSet()
                    _indicesRecipeListCrossRef.add(
                        TableInfo.Index(
                            "index_RecipeListCrossRef_requestPageId",
                            false,
                            listOf("requestPageId"),
                            listOf("ASC"),
                        ),
                    )
                    _indicesRecipeListCrossRef.add(
                        TableInfo.Index(
                            "index_RecipeListCrossRef_recipeId",
                            false,
                            listOf("recipeId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoRecipeListCrossRef: TableInfo = TableInfo(
                        "RecipeListCrossRef",
                        _columnsRecipeListCrossRef,
                        _foreignKeysRecipeListCrossRef,
                        _indicesRecipeListCrossRef,
                    )
                    val _existingRecipeListCrossRef: TableInfo = TableInfo.read(db, "RecipeListCrossRef")
                    if (!_infoRecipeListCrossRef.equals(_existingRecipeListCrossRef)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "RecipeListCrossRef(com.gardenor.food.db.model.RecipeListCrossRef).\n"
                                + " Expected:\n" + _infoRecipeListCrossRef + "\n"
                                + " Found:\n" + _existingRecipeListCrossRef,
                        )
                    }
                    val _columnsRecipePhotoListCrossRef: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsRecipePhotoListCrossRef.put("requestPageId", TableInfo.Column("requestPageId", "TEXT", true, 1, null, 1))
                    _columnsRecipePhotoListCrossRef.put("photoId", TableInfo.Column("photoId", "INTEGER", true, 2, null, 1))
                    val _foreignKeysRecipePhotoListCrossRef: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysRecipePhotoListCrossRef.add(
                        TableInfo.ForeignKey(
                            "RequestPage",
                            "CASCADE",
                            "NO ACTION",
                            listOf("requestPageId"),
                            listOf("id"),
                        ),
                    )
                    val _indicesRecipePhotoListCrossRef: HashSet<TableInfo.Index> = HashSet()
                    _indicesRecipePhotoListCrossRef.add(
                        TableInfo.Index(
                            "index_RecipePhotoListCrossRef_requestPageId",
                            false,
                            listOf("requestPageId"),
                            listOf("ASC"),
                        ),
                    )
                    _indicesRecipePhotoListCrossRef.add(
                        TableInfo.Index(
                            "index_RecipePhotoListCrossRef_photoId",
                            false,
                            listOf("photoId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoRecipePhotoListCrossRef: TableInfo = TableInfo(
                        "RecipePhotoListCrossRef",
                        _columnsRecipePhotoListCrossRef,
                        _foreignKeysRecipePhotoListCrossRef,
                        _indicesRecipePhotoListCrossRef,
                    )
                    val _existingRecipePhotoListCrossRef: TableInfo = TableInfo.read(db, "RecipePhotoListCrossRef")
                    if (!_infoRecipePhotoListCrossRef.equals(_existingRecipePhotoListCrossRef)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "RecipePhotoListCrossRef(com.gardenor.food.db.model.RecipePhotoListCrossRef).\n"
                                + " Expected:\n" + _infoRecipePhotoListCrossRef + "\n"
                                + " Found:\n" + _existingRecipePhotoListCrossRef,
                        )
                    }
                    val _columnsRequestPage: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsRequestPage.put("key", TableInfo.Column("key", "TEXT", true, 0, null, 1))
                    _columnsRequestPage.put("pageNumber", TableInfo.Column("pageNumber", "INTEGER", true, 0, null, 1))
                    _columnsRequestPage.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
                    _columnsRequestPage.put("totalCount", TableInfo.Column("totalCount", "INTEGER", true, 0, "0", 1))
                    // The expected default is the text "NULL", matching DEFAULT NULL in the DDL. A
                    // filters column added by a migration without any DEFAULT clause would not
                    // match.
                    _columnsRequestPage.put("filters", TableInfo.Column("filters", "BLOB", false, 0, "NULL", 1))
                    _columnsRequestPage.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
                    _columnsRequestPage.put("savedTimestamp", TableInfo.Column("savedTimestamp", "INTEGER", true, 0, null, 1))
                    val _foreignKeysRequestPage: HashSet<TableInfo.ForeignKey> = HashSet()
                    val _indicesRequestPage: HashSet<TableInfo.Index> = HashSet()
                    // All three RequestPage indices are expected. If a migration drops or renames
                    // any of them, the found index set differs from this one.
                    _indicesRequestPage.add(TableInfo.Index("index_RequestPage_type", false, listOf("type"), listOf("ASC")))
                    _indicesRequestPage.add(
                        TableInfo.Index(
                            "index_RequestPage_key_pageNumber_type",
                            false,
                            listOf("key", "pageNumber", "type"),
                            listOf("ASC", "ASC", "ASC"),
                        ),
                    )
                    _indicesRequestPage.add(
                        TableInfo.Index("index_RequestPage_key_type", false, listOf("key", "type"), listOf("ASC", "ASC")),
                    )
                    val _infoRequestPage: TableInfo = TableInfo("RequestPage", _columnsRequestPage, _foreignKeysRequestPage, _indicesRequestPage)
                    val _existingRequestPage: TableInfo = TableInfo.read(db, "RequestPage")
                    if (!_infoRequestPage.equals(_existingRequestPage)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "RequestPage(com.gardenor.food.db.model.RequestPage).\n"
                                + " Expected:\n" + _infoRequestPage + "\n"
                                + " Found:\n" + _existingRequestPage,
                        )
                    }
                    val _columnsRequestPageOrder: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsRequestPageOrder.put("requestPageId", TableInfo.Column("requestPageId", "TEXT", true, 1, null, 1))
                    _columnsRequestPageOrder.put("resultId", TableInfo.Column("resultId", "INTEGER", true, 2, null, 1))
                    _columnsRequestPageOrder.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
                    _columnsRequestPageOrder.put("type", TableInfo.Column("type", "TEXT", false, 0, null, 1))
                    val _foreignKeysRequestPageOrder: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysRequestPageOrder.add(
                        TableInfo.ForeignKey(
                            "RequestPage",
                            "CASCADE",
                            "NO ACTION",
                            listOf("requestPageId"),
                            listOf("id"),
                        ),
                    )
                    val _indicesRequestPageOrder: HashSet<TableInfo.Index> = HashSet()
                    _indicesRequestPageOrder.add(
                        TableInfo.Index(
                            "index_RequestPageOrder_requestPageId",
                            false,
                            listOf("requestPageId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoRequestPageOrder: TableInfo = TableInfo(
                        "RequestPageOrder",
                        _columnsRequestPageOrder,
                        _foreignKeysRequestPageOrder,
                        _indicesRequestPageOrder,
                    )
                    val _existingRequestPageOrder: TableInfo = TableInfo.read(db, "RequestPageOrder")
                    if (!_infoRequestPageOrder.equals(_existingRequestPageOrder)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "RequestPageOrder(com.gardenor.food.db.model.RequestPageOrder).\n"
                                + " Expected:\n" + _infoRequestPageOrder + "\n"
                                + " Found:\n" + _existingRequestPageOrder,
                        )
                    }
                    // Both the primary key and this named index cover recipeId. Validation
                    // requires the index by name, so removing it means removing it here and in
                    // createAllTables as well.
                    val _columnsSearchHistoryItem: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsSearchHistoryItem.put("recipeId", TableInfo.Column("recipeId", "INTEGER", true, 1, null, 1))
                    _columnsSearchHistoryItem.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
                    val _foreignKeysSearchHistoryItem: HashSet<TableInfo.ForeignKey> = HashSet()
                    val _indicesSearchHistoryItem: HashSet<TableInfo.Index> = HashSet()
                    _indicesSearchHistoryItem.add(
                        TableInfo.Index(
                            "index_SearchHistoryItem_recipeId",
                            false,
                            listOf("recipeId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoSearchHistoryItem: TableInfo = TableInfo(
                        "SearchHistoryItem",
                        _columnsSearchHistoryItem,
                        _foreignKeysSearchHistoryItem,
                        _indicesSearchHistoryItem,
                    )
                    val _existingSearchHistoryItem: TableInfo = TableInfo.read(db, "SearchHistoryItem")
                    if (!_infoSearchHistoryItem.equals(_existingSearchHistoryItem)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "SearchHistoryItem(com.gardenor.food.db.model.SearchHistoryItem).\n"
                                + " Expected:\n" + _infoSearchHistoryItem + "\n"
                                + " Found:\n" + _existingSearchHistoryItem,
                        )
                    }
                    val _columnsDBTaggingInfo: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsDBTaggingInfo.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
                    _columnsDBTaggingInfo.put("id", TableInfo.Column("id", "TEXT", true, 0, null, 1))
                    _columnsDBTaggingInfo.put("key", TableInfo.Column("key", "TEXT", true, 1, null, 1))
                    _columnsDBTaggingInfo.put("event", TableInfo.Column("event", "TEXT", true, 0, null, 1))
                    _columnsDBTaggingInfo.put("params", TableInfo.Column("params", "BLOB", false, 0, null, 1))
                    _columnsDBTaggingInfo.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
                    val _foreignKeysDBTaggingInfo: HashSet<TableInfo.ForeignKey> = HashSet()
                    val _indicesDBTaggingInfo: HashSet<TableInfo.Index> = HashSet()
                    _indicesDBTaggingInfo.add(
                        TableInfo.Index(
                            "index_DBTaggingInfo_type_id",
                            false,
                            listOf("type", "id"),
                            listOf("ASC", "ASC"),
                        ),
                    )
                    val _infoDBTaggingInfo: TableInfo = TableInfo("DBTaggingInfo", _columnsDBTaggingInfo, _foreignKeysDBTaggingInfo, _indicesDBTaggingInfo)
                    val _existingDBTaggingInfo: TableInfo = TableInfo.read(db, "DBTaggingInfo")
                    if (!_infoDBTaggingInfo.equals(_existingDBTaggingInfo)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "DBTaggingInfo(com.gardenor.food.db.model.DBTaggingInfo).\n"
                                + " Expected:\n" + _infoDBTaggingInfo + "\n"
                                + " Found:\n" + _existingDBTaggingInfo,
                        )
                    }
                    val _columnsFavorite: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsFavorite.put("recipeId", TableInfo.Column("recipeId", "INTEGER", true, 1, null, 1))
                    _columnsFavorite.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
                    _columnsFavorite.put("localOnly", TableInfo.Column("localOnly", "INTEGER", true, 0, "0", 1))
                    val _foreignKeysFavorite: HashSet<TableInfo.ForeignKey> = HashSet()
                    val _indicesFavorite: HashSet<TableInfo.Index> = HashSet()
                    val _infoFavorite: TableInfo = TableInfo("Favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite)
                    val _existingFavorite: TableInfo = TableInfo.read(db, "Favorite")
                    if (!_infoFavorite.equals(_existingFavorite)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "Favorite(com.gardenor.food.db.model.Favorite).\n"
                                + " Expected:\n" + _infoFavorite + "\n"
                                + " Found:\n" + _existingFavorite,
                        )
                    }
                    val _columnsSearchTermsCategory: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsSearchTermsCategory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsSearchTermsCategory.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
                    _columnsSearchTermsCategory.put("terms", TableInfo.Column("terms", "BLOB", true, 0, null, 1))
                    _columnsSearchTermsCategory.put("savedTimestamp", TableInfo.Column("savedTimestamp", "INTEGER", false, 0, null, 1))
                    _columnsSearchTermsCategory.put("iconid", TableInfo.Column("iconid", "INTEGER", false, 0, null, 1))
                    _columnsSearchTermsCategory.put("iconurl", TableInfo.Column("iconurl", "TEXT", false, 0, null, 1))
                    _columnsSearchTermsCategory.put("iconlegend", TableInfo.Column("iconlegend", "TEXT", false, 0, null, 1))
                    _columnsSearchTermsCategory.put("iconcredit", TableInfo.Column("iconcredit", "TEXT", false, 0, null, 1))
                    _columnsSearchTermsCategory.put("iconwidth", TableInfo.Column("iconwidth", "INTEGER", false, 0, null, 1))
                    _columnsSearchTermsCategory.put("iconheight", TableInfo.Column("iconheight", "INTEGER", false, 0, null, 1))
                    val _foreignKeysSearchTermsCategory: HashSet<TableInfo.ForeignKey> = HashSet()
                    val _indicesSearchTermsCategory: HashSet<TableInfo.Index> = HashSet()
                    val _infoSearchTermsCategory: TableInfo = TableInfo(
                        "SearchTermsCategory",
                        _columnsSearchTermsCategory,
                        _foreignKeysSearchTermsCategory,
                        _indicesSearchTermsCategory,
                    )
                    val _existingSearchTermsCategory: TableInfo = TableInfo.read(db, "SearchTermsCategory")
                    if (!_infoSearchTermsCategory.equals(_existingSearchTermsCategory)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "SearchTermsCategory(com.gardenor.food.model.SearchTermsCategory).\n"
                                + " Expected:\n" + _infoSearchTermsCategory + "\n"
                                + " Found:\n" + _existingSearchTermsCategory,
                        )
                    }
                    val _columnsSearchCategoryListCrossRef: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsSearchCategoryListCrossRef.put("requestPageId", TableInfo.Column("requestPageId", "TEXT", true, 1, null, 1))
                    _columnsSearchCategoryListCrossRef.put("categoryId", TableInfo.Column("categoryId", "INTEGER", true, 2, null, 1))
                    val _foreignKeysSearchCategoryListCrossRef: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysSearchCategoryListCrossRef.add(
                        TableInfo.ForeignKey(
                            "RequestPage",
                            "CASCADE",
                            "NO ACTION",
                            listOf("requestPageId"),
                            listOf("id"),
                        ),
                    )
                    val _indicesSearchCategoryListCrossRef: HashSet<TableInfo.Index> = HashSet()
                    _indicesSearchCategoryListCrossRef.add(
                        TableInfo.Index(
                            "index_SearchCategoryListCrossRef_requestPageId",
                            false,
                            listOf("requestPageId"),
                            listOf("ASC"),
                        ),
                    )
                    _indicesSearchCategoryListCrossRef.add(
                        TableInfo.Index(
                            "index_SearchCategoryListCrossRef_categoryId",
                            false,
                            listOf("categoryId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoSearchCategoryListCrossRef: TableInfo = TableInfo(
                        "SearchCategoryListCrossRef",
                        _columnsSearchCategoryListCrossRef,
                        _foreignKeysSearchCategoryListCrossRef,
                        _indicesSearchCategoryListCrossRef,
                    )
                    val _existingSearchCategoryListCrossRef: TableInfo = TableInfo.read(db, "SearchCategoryListCrossRef")
                    if (!_infoSearchCategoryListCrossRef.equals(_existingSearchCategoryListCrossRef)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "SearchCategoryListCrossRef(com.gardenor.food.db.model.SearchCategoryListCrossRef).\n"
                                + " Expected:\n" + _infoSearchCategoryListCrossRef + "\n"
                                + " Found:\n" + _existingSearchCategoryListCrossRef,
                        )
                    }
                    val _columnsUser: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsUser.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsUser.put("firstName", TableInfo.Column("firstName", "TEXT", false, 0, null, 1))
                    _columnsUser.put("lastName", TableInfo.Column("lastName", "TEXT", false, 0, null, 1))
                    _columnsUser.put("nickname", TableInfo.Column("nickname", "TEXT", false, 0, null, 1))
                    _columnsUser.put("isBrand", TableInfo.Column("isBrand", "INTEGER", true, 0, null, 1))
                    _columnsUser.put("avatarid", TableInfo.Column("avatarid", "INTEGER", false, 0, null, 1))
                    _columnsUser.put("avatarurl", TableInfo.Column("avatarurl", "TEXT", false, 0, null, 1))
                    _columnsUser.put("avatarlegend", TableInfo.Column("avatarlegend", "TEXT", false, 0, null, 1))
                    _columnsUser.put("avatarcredit", TableInfo.Column("avatarcredit", "TEXT", false, 0, null, 1))
                    _columnsUser.put("avatarwidth", TableInfo.Column("avatarwidth", "INTEGER", false, 0, null, 1))
                    _columnsUser.put("avatarheight", TableInfo.Column("avatarheight", "INTEGER", false, 0, null, 1))
                    val _foreignKeysUser: HashSet<TableInfo.ForeignKey> = HashSet()
                    val _indicesUser: HashSet<TableInfo.Index> = HashSet()
                    val _infoUser: TableInfo = TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser)
                    val _existingUser: TableInfo = TableInfo.read(db, "User")
                    if (!_infoUser.equals(_existingUser)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "User(com.gardenor.food.model.User).\n"
                                + " Expected:\n" + _infoUser + "\n"
                                + " Found:\n" + _existingUser,
                        )
                    }
                    val _columnsDaldaLor: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsDaldaLor.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsDaldaLor.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
                    _columnsDaldaLor.put("savedTimestamp", TableInfo.Column("savedTimestamp", "INTEGER", false, 0, null, 1))
                    _columnsDaldaLor.put("iconid", TableInfo.Column("iconid", "INTEGER", false, 0, null, 1))
                    _columnsDaldaLor.put("iconurl", TableInfo.Column("iconurl", "TEXT", false, 0, null, 1))
                    _columnsDaldaLor.put("iconlegend", TableInfo.Column("iconlegend", "TEXT", false, 0, null, 1))
                    _columnsDaldaLor.put("iconcredit", TableInfo.Column("iconcredit", "TEXT", false, 0, null, 1))
                    _columnsDaldaLor.put("iconwidth", TableInfo.Column("iconwidth", "INTEGER", false, 0, null, 1))
                    _columnsDaldaLor.put("iconheight", TableInfo.Column("iconheight", "INTEGER", false, 0, null, 1))
                    _columnsDaldaLor.put("coverid", TableInfo.Column("coverid", "INTEGER", false, 0, null, 1))
                    _columnsDaldaLor.put("coverurl", TableInfo.Column("coverurl", "TEXT", false, 0, null, 1))
                    _columnsDaldaLor.put("coverlegend", TableInfo.Column("coverlegend", "TEXT", false, 0, null, 1))
                    _columnsDaldaLor.put("covercredit", TableInfo.Column("covercredit", "TEXT", false, 0, null, 1))
                    _columnsDaldaLor.put("coverwidth", TableInfo.Column("coverwidth", "INTEGER", false, 0, null, 1))
                    _columnsDaldaLor.put("coverheight", TableInfo.Column("coverheight", "INTEGER", false, 0, null, 1))
                    val _foreignKeysDaldaLor: HashSet<TableInfo.ForeignKey> = HashSet()
                    val _indicesDaldaLor: HashSet<TableInfo.Index> = HashSet()
                    val _infoDaldaLor: TableInfo = TableInfo("DaldaLor", _columnsDaldaLor, _foreignKeysDaldaLor, _indicesDaldaLor)
                    val _existingDaldaLor: TableInfo = TableInfo.read(db, "DaldaLor")
                    if (!_infoDaldaLor.equals(_existingDaldaLor)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "DaldaLor(com.gardenor.food.model.DaldaLor).\n"
                                + " Expected:\n" + _infoDaldaLor + "\n"
                                + " Found:\n" + _existingDaldaLor,
                        )
                    }
                    val _columnsDetailedDaldaLor: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsDetailedDaldaLor.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsDetailedDaldaLor.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
                    _columnsDetailedDaldaLor.put("savedTimestamp", TableInfo.Column("savedTimestamp", "INTEGER", false, 0, null, 1))
                    _columnsDetailedDaldaLor.put("iconid", TableInfo.Column("iconid", "INTEGER", false, 0, null, 1))
                    _columnsDetailedDaldaLor.put("iconurl", TableInfo.Column("iconurl", "TEXT", false, 0, null, 1))
                    _columnsDetailedDaldaLor.put("iconlegend", TableInfo.Column("iconlegend", "TEXT", false, 0, null, 1))
                    _columnsDetailedDaldaLor.put("iconcredit", TableInfo.Column("iconcredit", "TEXT", false, 0, null, 1))
                    _columnsDetailedDaldaLor.put("iconwidth", TableInfo.Column("iconwidth", "INTEGER", false, 0, null, 1))
                    _columnsDetailedDaldaLor.put("iconheight", TableInfo.Column("iconheight", "INTEGER", false, 0, null, 1))
                    _columnsDetailedDaldaLor.put("coverid", TableInfo.Column("coverid", "INTEGER", false, 0, null, 1))
                    _columnsDetailedDaldaLor.put("coverurl", TableInfo.Column("coverurl", "TEXT", false, 0, null, 1))
                    _columnsDetailedDaldaLor.put("coverlegend", TableInfo.Column("coverlegend", "TEXT", false, 0, null, 1))
                    _columnsDetailedDaldaLor.put("covercredit", TableInfo.Column("covercredit", "TEXT", false, 0, null, 1))
                    _columnsDetailedDaldaLor.put("coverwidth", TableInfo.Column("coverwidth", "INTEGER", false, 0, null, 1))
                    _columnsDetailedDaldaLor.put("coverheight", TableInfo.Column("coverheight", "INTEGER", false, 0, null, 1))
                    val _foreignKeysDetailedDaldaLor: HashSet<TableInfo.ForeignKey> = HashSet()
                    val _indicesDetailedDaldaLor: HashSet<TableInfo.Index> = HashSet()
                    val _infoDetailedDaldaLor: TableInfo = TableInfo(
                        "DetailedDaldaLor",
                        _columnsDetailedDaldaLor,
                        _foreignKeysDetailedDaldaLor,
                        _indicesDetailedDaldaLor,
                    )
                    val _existingDetailedDaldaLor: TableInfo = TableInfo.read(db, "DetailedDaldaLor")
                    if (!_infoDetailedDaldaLor.equals(_existingDetailedDaldaLor)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "DetailedDaldaLor(com.gardenor.food.model.DetailedDaldaLor).\n"
                                + " Expected:\n" + _infoDetailedDaldaLor + "\n"
                                + " Found:\n" + _existingDetailedDaldaLor,
                        )
                    }
                    val _columnsDaldaLorSection: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsDaldaLorSection.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsDaldaLorSection.put("sectionId", TableInfo.Column("sectionId", "INTEGER", true, 0, null, 1))
                    _columnsDaldaLorSection.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
                    _columnsDaldaLorSection.put("channelId", TableInfo.Column("channelId", "INTEGER", true, 0, null, 1))
                    _columnsDaldaLorSection.put("total", TableInfo.Column("total", "INTEGER", true, 0, null, 1))
                    val _foreignKeysDaldaLorSection: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysDaldaLorSection.add(
                        TableInfo.ForeignKey(
                            "DetailedDaldaLor",
                            "CASCADE",
                            "NO ACTION",
                            listOf("channelId"),
                            listOf("id"),
                        ),
                    )
                    val _indicesDaldaLorSection: HashSet<TableInfo.Index> = HashSet()
                    _indicesDaldaLorSection.add(
                        TableInfo.Index(
                            "index_DaldaLorSection_channelId",
                            false,
                            listOf("channelId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoDaldaLorSection: TableInfo = TableInfo(
                        "DaldaLorSection",
                        _columnsDaldaLorSection,
                        _foreignKeysDaldaLorSection,
                        _indicesDaldaLorSection,
                    )
                    val _existingDaldaLorSection: TableInfo = TableInfo.read(db, "DaldaLorSection")
                    if (!_infoDaldaLorSection.equals(_existingDaldaLorSection)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "DaldaLorSection(com.gardenor.food.db.model.DBDaldaLorSection).\n"
                                + " Expected:\n" + _infoDaldaLorSection + "\n"
                                + " Found:\n" + _existingDaldaLorSection,
                        )
                    }
                    val _columnsDaldaLorProduct: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsDaldaLorProduct.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsDaldaLorProduct.put("savedTimestamp", TableInfo.Column("savedTimestamp", "INTEGER", false, 0, null, 1))
                    _columnsDaldaLorProduct.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
                    _columnsDaldaLorProduct.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
                    _columnsDaldaLorProduct.put("coverid", TableInfo.Column("coverid", "INTEGER", false, 0, null, 1))
                    _columnsDaldaLorProduct.put("coverurl", TableInfo.Column("coverurl", "TEXT", false, 0, null, 1))
                    _columnsDaldaLorProduct.put("coverlegend", TableInfo.Column("coverlegend", "TEXT", false, 0, null, 1))
                    _columnsDaldaLorProduct.put("covercredit", TableInfo.Column("covercredit", "TEXT", false, 0, null, 1))
                    _columnsDaldaLorProduct.put("coverwidth", TableInfo.Column("coverwidth", "INTEGER", false, 0, null, 1))
                    _columnsDaldaLorProduct.put("coverheight", TableInfo.Column("coverheight", "INTEGER", false, 0, null, 1))
                    val _foreignKeysDaldaLorProduct: HashSet<TableInfo.ForeignKey> = HashSet()
                    val _indicesDaldaLorProduct: HashSet<TableInfo.Index> = HashSet()
                    val _infoDaldaLorProduct: TableInfo = TableInfo(
                        "DaldaLorProduct",
                        _columnsDaldaLorProduct,
                        _foreignKeysDaldaLorProduct,
                        _indicesDaldaLorProduct,
                    )
                    val _existingDaldaLorProduct: TableInfo = TableInfo.read(db, "DaldaLorProduct")
                    if (!_infoDaldaLorProduct.equals(_existingDaldaLorProduct)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "DaldaLorProduct(com.gardenor.food.db.model.DaldaLorProduct).\n"
                                + " Expected:\n" + _infoDaldaLorProduct + "\n"
                                + " Found:\n" + _existingDaldaLorProduct,
                        )
                    }
                    val _columnsDaldaLorRecipeCategory: HashMap<String, TableInfo.Column> = HashMap()
                    // channelId, sectionId and id take key positions 1, 2 and 3, the same order as
                    // PRIMARY KEY(channelId, sectionId, id). order, name and total are ordinary
                    // columns at position 0.
                    _columnsDaldaLorRecipeCategory.put("channelId", TableInfo.Column("channelId", "INTEGER", true, 1, null, 1))
                    _columnsDaldaLorRecipeCategory.put("sectionId", TableInfo.Column("sectionId", "INTEGER", true, 2, null, 1))
                    _columnsDaldaLorRecipeCategory.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
                    _columnsDaldaLorRecipeCategory.put("id", TableInfo.Column("id", "TEXT", true, 3, null, 1))
                    _columnsDaldaLorRecipeCategory.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
                    _columnsDaldaLorRecipeCategory.put("total", TableInfo.Column("total", "INTEGER", true, 0, null, 1))
                    val _foreignKeysDaldaLorRecipeCategory: HashSet<TableInfo.ForeignKey> = HashSet()
                    // Two foreign keys are expected, both cascading on delete. A migration that
                    // recreates the table with only the channel constraint yields a one-element
                    // set and fails the comparison.
                    _foreignKeysDaldaLorRecipeCategory.add(
                        TableInfo.ForeignKey(
                            "DetailedDaldaLor",
                            "CASCADE",
                            "NO ACTION",
                            listOf("channelId"),
                            listOf("id"),
                        ),
                    )
                    _foreignKeysDaldaLorRecipeCategory.add(
                        TableInfo.ForeignKey(
                            "DaldaLorSection",
                            "CASCADE",
                            "NO ACTION",
                            listOf("sectionId"),
                            listOf("id"),
                        ),
                    )
                    val _indicesDaldaLorRecipeCategory: HashSet<TableInfo.Index> = HashSet()
                    _indicesDaldaLorRecipeCategory.add(
                        TableInfo.Index(
                            "index_DaldaLorRecipeCategory_channelId",
                            false,
                            listOf("channelId"),
                            listOf("ASC"),
                        ),
                    )
                    _indicesDaldaLorRecipeCategory.add(
                        TableInfo.Index(
                            "index_DaldaLorRecipeCategory_sectionId",
                            false,
                            listOf("sectionId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoDaldaLorRecipeCategory: TableInfo = TableInfo(
                        "DaldaLorRecipeCategory",
                        _columnsDaldaLorRecipeCategory,
                        _foreignKeysDaldaLorRecipeCategory,
                        _indicesDaldaLorRecipeCategory,
                    )
                    val _existingDaldaLorRecipeCategory: TableInfo = TableInfo.read(db, "DaldaLorRecipeCategory")
                    if (!_infoDaldaLorRecipeCategory.equals(_existingDaldaLorRecipeCategory)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "DaldaLorRecipeCategory(com.gardenor.food.db.model.DBDaldaLorRecipeCategory).\n"
                                + " Expected:\n" + _infoDaldaLorRecipeCategory + "\n"
                                + " Found:\n" + _existingDaldaLorRecipeCategory,
                        )
                    }
                    val _columnsHighlightDocument: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsHighlightDocument.put("channelId", TableInfo.Column("channelId", "INTEGER", true, 1, null, 1))
                    _columnsHighlightDocument.put("sectionId", TableInfo.Column("sectionId", "INTEGER", true, 2, null, 1))
                    _columnsHighlightDocument.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
                    _columnsHighlightDocument.put("id", TableInfo.Column("id", "INTEGER", true, 3, null, 1))
                    _columnsHighlightDocument.put("title", TableInfo.Column("title", "TEXT", false, 0, null, 1))
                    _columnsHighlightDocument.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
                    _columnsHighlightDocument.put("imageid", TableInfo.Column("imageid", "INTEGER", false, 0, null, 1))
                    _columnsHighlightDocument.put("imageurl", TableInfo.Column("imageurl", "TEXT", false, 0, null, 1))
                    _columnsHighlightDocument.put("imagelegend", TableInfo.Column("imagelegend", "TEXT", false, 0, null, 1))
                    _columnsHighlightDocument.put("imagecredit", TableInfo.Column("imagecredit", "TEXT", false, 0, null, 1))
                    _columnsHighlightDocument.put("imagewidth", TableInfo.Column("imagewidth", "INTEGER", false, 0, null, 1))
                    _columnsHighlightDocument.put("imageheight", TableInfo.Column("imageheight", "INTEGER", false, 0, null, 1))
                    val _foreignKeysHighlightDocument: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysHighlightDocument.add(
                        TableInfo.ForeignKey(
                            "DetailedDaldaLor",
                            "CASCADE",
                            "NO ACTION",
                            listOf("channelId"),
                            listOf("id"),
                        ),
                    )
                    _foreignKeysHighlightDocument.add(
                        TableInfo.ForeignKey(
                            "DaldaLorSection",
                            "CASCADE",
                            "NO ACTION",
                            listOf("sectionId"),
                            listOf("id"),
                        ),
                    )
                    val _indicesHighlightDocument: HashSet<TableInfo.Index> = HashSet()
                    _indicesHighlightDocument.add(
                        TableInfo.Index(
                            "index_HighlightDocument_channelId",
                            false,
                            listOf("channelId"),
                            listOf("ASC"),
                        ),
                    )
                    _indicesHighlightDocument.add(
                        TableInfo.Index(
                            "index_HighlightDocument_sectionId",
                            false,
                            listOf("sectionId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoHighlightDocument: TableInfo = TableInfo(
                        "HighlightDocument",
                        _columnsHighlightDocument,
                        _foreignKeysHighlightDocument,
                        _indicesHighlightDocument,
                    )
                    val _existingHighlightDocument: TableInfo = TableInfo.read(db, "HighlightDocument")
                    if (!_infoHighlightDocument.equals(_existingHighlightDocument)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "HighlightDocument(com.gardenor.food.db.model.HighlightDocument).\n"
                                + " Expected:\n" + _infoHighlightDocument + "\n"
                                + " Found:\n" + _existingHighlightDocument,
                        )
                    }
                    val _columnsHighlightRecipe: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsHighlightRecipe.put("channelId", TableInfo.Column("channelId", "INTEGER", true, 1, null, 1))
                    _columnsHighlightRecipe.put("sectionId", TableInfo.Column("sectionId", "INTEGER", true, 2, null, 1))
                    _columnsHighlightRecipe.put("recipeId", TableInfo.Column("recipeId", "INTEGER", true, 3, null, 1))
                    _columnsHighlightRecipe.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
                    val _foreignKeysHighlightRecipe: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysHighlightRecipe.add(
                        TableInfo.ForeignKey(
                            "DetailedDaldaLor",
                            "CASCADE",
                            "NO ACTION",
                            listOf("channelId"),
                            listOf("id"),
                        ),
                    )
                    _foreignKeysHighlightRecipe.add(
                        TableInfo.ForeignKey(
                            "DaldaLorSection",
                            "CASCADE",
                            "NO ACTION",
                            listOf("sectionId"),
                            listOf("id"),
                        ),
                    )
                    val _indicesHighlightRecipe: HashSet<TableInfo.Index> = HashSet()
                    _indicesHighlightRecipe.add(
                        TableInfo.Index(
                            "index_HighlightRecipe_channelId",
                            false,
                            listOf("channelId"),
                            listOf("ASC"),
                        ),
                    )
                    _indicesHighlightRecipe.add(
                        TableInfo.Index(
                            "index_HighlightRecipe_sectionId",
                            false,
                            listOf("sectionId"),
                            listOf("ASC"),
                        ),
                    )
                    _indicesHighlightRecipe.add(
                        TableInfo.Index(
                            "index_HighlightRecipe_recipeId",
                            false,
                            listOf("recipeId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoHighlightRecipe: TableInfo = TableInfo("HighlightRecipe", _columnsHighlightRecipe, _foreignKeysHighlightRecipe, _indicesHighlightRecipe)
                    val _existingHighlightRecipe: TableInfo = TableInfo.read(db, "HighlightRecipe")
                    if (!_infoHighlightRecipe.equals(_existingHighlightRecipe)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "HighlightRecipe(com.gardenor.food.db.model.HighlightRecipe).\n"
                                + " Expected:\n" + _infoHighlightRecipe + "\n"
                                + " Found:\n" + _existingHighlightRecipe,
                        )
                    }
                    val _columnsArticle: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsArticle.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsArticle.put("type", TableInfo.Column("type", "TEXT", false, 0, null, 1))
                    _columnsArticle.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
                    _columnsArticle.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
                    _columnsArticle.put("publicationDate", TableInfo.Column("publicationDate", "TEXT", false, 0, null, 1))
                    _columnsArticle.put("updateDate", TableInfo.Column("updateDate", "TEXT", false, 0, null, 1))
                    _columnsArticle.put("header", TableInfo.Column("header", "TEXT", false, 0, null, 1))
                    _columnsArticle.put("content", TableInfo.Column("content", "TEXT", false, 0, null, 1))
                    _columnsArticle.put("authorId", TableInfo.Column("authorId", "INTEGER", true, 0, null, 1))
                    _columnsArticle.put("isSponsored", TableInfo.Column("isSponsored", "INTEGER", true, 0, "0", 1))
                    _columnsArticle.put("savedTimestamp", TableInfo.Column("savedTimestamp", "INTEGER", false, 0, null, 1))
                    _columnsArticle.put("photoid", TableInfo.Column("photoid", "INTEGER", false, 0, null, 1))
                    _columnsArticle.put("photourl", TableInfo.Column("photourl", "TEXT", false, 0, null, 1))
                    _columnsArticle.put("photolegend", TableInfo.Column("photolegend", "TEXT", false, 0, null, 1))
                    _columnsArticle.put("photocredit", TableInfo.Column("photocredit", "TEXT", false, 0, null, 1))
                    _columnsArticle.put("photowidth", TableInfo.Column("photowidth", "INTEGER", false, 0, null, 1))
                    _columnsArticle.put("photoheight", TableInfo.Column("photoheight", "INTEGER", false, 0, null, 1))
                    _columnsArticle.put("videoid", TableInfo.Column("videoid", "INTEGER", false, 0, null, 1))
                    _columnsArticle.put("videourl", TableInfo.Column("videourl", "TEXT", false, 0, null, 1))
                    _columnsArticle.put("videodailymotionId", TableInfo.Column("videodailymotionId", "TEXT", false, 0, null, 1))
                    _columnsArticle.put("videotitle", TableInfo.Column("videotitle", "TEXT", false, 0, null, 1))
                    _columnsArticle.put("videoduration", TableInfo.Column("videoduration", "BLOB", false, 0, null, 1))
                    _columnsArticle.put("videocoverid", TableInfo.Column("videocoverid", "INTEGER", false, 0, null, 1))
                    _columnsArticle.put("videocoverurl", TableInfo.Column("videocoverurl", "TEXT", false, 0, null, 1))
                    _columnsArticle.put("videocoverlegend", TableInfo.Column("videocoverlegend", "TEXT", false, 0, null, 1))
                    _columnsArticle.put("videocovercredit", TableInfo.Column("videocovercredit", "TEXT", false, 0, null, 1))
                    _columnsArticle.put("videocoverwidth", TableInfo.Column("videocoverwidth", "INTEGER", false, 0, null, 1))
                    _columnsArticle.put("videocoverheight", TableInfo.Column("videocoverheight", "INTEGER", false, 0, null, 1))
                    val _foreignKeysArticle: HashSet<TableInfo.ForeignKey> = HashSet()
                    val _indicesArticle: HashSet<TableInfo.Index> = HashSet()
                    val _infoArticle: TableInfo = TableInfo("Article", _columnsArticle, _foreignKeysArticle, _indicesArticle)
                    val _existingArticle: TableInfo = TableInfo.read(db, "Article")
                    if (!_infoArticle.equals(_existingArticle)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "Article(com.gardenor.food.model.Article).\n"
                                + " Expected:\n" + _infoArticle + "\n"
                                + " Found:\n" + _existingArticle,
                        )
                    }
                    val _columnsDBArticlePart: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsDBArticlePart.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsDBArticlePart.put("articleId", TableInfo.Column("articleId", "INTEGER", true, 0, null, 1))
                    _columnsDBArticlePart.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
                    _columnsDBArticlePart.put("innertitle", TableInfo.Column("innertitle", "TEXT", false, 0, null, 1))
                    _columnsDBArticlePart.put("innerrecipeId", TableInfo.Column("innerrecipeId", "INTEGER", true, 0, null, 1))
                    _columnsDBArticlePart.put("innercontent", TableInfo.Column("innercontent", "TEXT", false, 0, null, 1))
                    _columnsDBArticlePart.put("innercontentLength", TableInfo.Column("innercontentLength", "INTEGER", false, 0, null, 1))
                    val _foreignKeysDBArticlePart: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysDBArticlePart.add(
                        TableInfo.ForeignKey("Article", "CASCADE", "NO ACTION", listOf("articleId"), listOf("id")),
                    )
                    val _indicesDBArticlePart: HashSet<TableInfo.Index> = HashSet()
                    // DBArticlePart expects two indices: articleId for the cascade and for
                    // per-article reads, and innerrecipeId for finding parts by recipe.
                    _indicesDBArticlePart.add(TableInfo.Index("index_DBArticlePart_articleId", false, listOf("articleId"), listOf("ASC")))
                    _indicesDBArticlePart.add(
                        TableInfo.Index(
                            "index_DBArticlePart_innerrecipeId",
                            false,
                            listOf("innerrecipeId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoDBArticlePart: TableInfo = TableInfo("DBArticlePart", _columnsDBArticlePart, _foreignKeysDBArticlePart, _indicesDBArticlePart)
                    val _existingDBArticlePart: TableInfo = TableInfo.read(db, "DBArticlePart")
                    if (!_infoDBArticlePart.equals(_existingDBArticlePart)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "DBArticlePart(com.gardenor.food.db.model.DBArticlePart).\n"
                                + " Expected:\n" + _infoDBArticlePart + "\n"
                                + " Found:\n" + _existingDBArticlePart,
                        )
                    }
                    val _columnsArticlePartPhoto: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsArticlePartPhoto.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsArticlePartPhoto.put("articlePartId", TableInfo.Column("articlePartId", "INTEGER", true, 0, null, 1))
                    _columnsArticlePartPhoto.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
                    _columnsArticlePartPhoto.put("innerid", TableInfo.Column("innerid", "INTEGER", false, 0, null, 1))
                    _columnsArticlePartPhoto.put("innerurl", TableInfo.Column("innerurl", "TEXT", true, 0, null, 1))
                    _columnsArticlePartPhoto.put("innerlegend", TableInfo.Column("innerlegend", "TEXT", false, 0, null, 1))
                    _columnsArticlePartPhoto.put("innercredit", TableInfo.Column("innercredit", "TEXT", false, 0, null, 1))
                    _columnsArticlePartPhoto.put("innerwidth", TableInfo.Column("innerwidth", "INTEGER", false, 0, null, 1))
                    _columnsArticlePartPhoto.put("innerheight", TableInfo.Column("innerheight", "INTEGER", false, 0, null, 1))
                    val _foreignKeysArticlePartPhoto: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysArticlePartPhoto.add(
                        TableInfo.ForeignKey(
                            "DBArticlePart",
                            "CASCADE",
                            "NO ACTION",
                            listOf("articlePartId"),
                            listOf("id"),
                        ),
                    )
                    val _indicesArticlePartPhoto: HashSet<TableInfo.Index> = HashSet()
                    _indicesArticlePartPhoto.add(
                        TableInfo.Index(
                            "index_ArticlePartPhoto_articlePartId",
                            false,
                            listOf("articlePartId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoArticlePartPhoto: TableInfo = TableInfo(
                        "ArticlePartPhoto",
                        _columnsArticlePartPhoto,
                        _foreignKeysArticlePartPhoto,
                        _indicesArticlePartPhoto,
                    )
                    val _existingArticlePartPhoto: TableInfo = TableInfo.read(db, "ArticlePartPhoto")
                    if (!_infoArticlePartPhoto.equals(_existingArticlePartPhoto)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "ArticlePartPhoto(com.gardenor.food.db.model.ArticlePartPhoto).\n"
                                + " Expected:\n" + _infoArticlePartPhoto + "\n"
                                + " Found:\n" + _existingArticlePartPhoto,
                        )
                    }
                    val _columnsLightArticle: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsLightArticle.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsLightArticle.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
                    _columnsLightArticle.put("type", TableInfo.Column("type", "TEXT", false, 0, null, 1))
                    _columnsLightArticle.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
                    _columnsLightArticle.put("authorId", TableInfo.Column("authorId", "INTEGER", true, 0, null, 1))
                    _columnsLightArticle.put("isSponsored", TableInfo.Column("isSponsored", "INTEGER", true, 0, "0", 1))
                    _columnsLightArticle.put("savedTimestamp", TableInfo.Column("savedTimestamp", "INTEGER", false, 0, null, 1))
                    _columnsLightArticle.put("photoid", TableInfo.Column("photoid", "INTEGER", false, 0, null, 1))
                    _columnsLightArticle.put("photourl", TableInfo.Column("photourl", "TEXT", false, 0, null, 1))
                    _columnsLightArticle.put("photolegend", TableInfo.Column("photolegend", "TEXT", false, 0, null, 1))
                    _columnsLightArticle.put("photocredit", TableInfo.Column("photocredit", "TEXT", false, 0, null, 1))
                    _columnsLightArticle.put("photowidth", TableInfo.Column("photowidth", "INTEGER", false, 0, null, 1))
                    _columnsLightArticle.put("photoheight", TableInfo.Column("photoheight", "INTEGER", false, 0, null, 1))
                    _columnsLightArticle.put("videoid", TableInfo.Column("videoid", "INTEGER", false, 0, null, 1))
                    _columnsLightArticle.put("videourl", TableInfo.Column("videourl", "TEXT", false, 0, null, 1))
                    _columnsLightArticle.put("videodailymotionId", TableInfo.Column("videodailymotionId", "TEXT", false, 0, null, 1))
                    _columnsLightArticle.put("videotitle", TableInfo.Column("videotitle", "TEXT", false, 0, null, 1))
                    _columnsLightArticle.put("videoduration", TableInfo.Column("videoduration", "BLOB", false, 0, null, 1))
                    _columnsLightArticle.put("videocoverid", TableInfo.Column("videocoverid", "INTEGER", false, 0, null, 1))
                    _columnsLightArticle.put("videocoverurl", TableInfo.Column("videocoverurl", "TEXT", false, 0, null, 1))
                    _columnsLightArticle.put("videocoverlegend", TableInfo.Column("videocoverlegend", "TEXT", false, 0, null, 1))
                    _columnsLightArticle.put("videocovercredit", TableInfo.Column("videocovercredit", "TEXT", false, 0, null, 1))
                    _columnsLightArticle.put("videocoverwidth", TableInfo.Column("videocoverwidth", "INTEGER", false, 0, null, 1))
                    _columnsLightArticle.put("videocoverheight", TableInfo.Column("videocoverheight", "INTEGER", false, 0, null, 1))
                    val _foreignKeysLightArticle: HashSet<TableInfo.ForeignKey> = HashSet()
                    val _indicesLightArticle: HashSet<TableInfo.Index> = HashSet()
                    val _infoLightArticle: TableInfo = TableInfo("LightArticle", _columnsLightArticle, _foreignKeysLightArticle, _indicesLightArticle)
                    val _existingLightArticle: TableInfo = TableInfo.read(db, "LightArticle")
                    if (!_infoLightArticle.equals(_existingLightArticle)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "LightArticle(com.gardenor.food.model.LightArticle).\n"
                                + " Expected:\n" + _infoLightArticle + "\n"
                                + " Found:\n" + _existingLightArticle,
                        )
                    }
                    val _columnsArticleListCrossRef: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsArticleListCrossRef.put("requestPageId", TableInfo.Column("requestPageId", "TEXT", true, 1, null, 1))
                    _columnsArticleListCrossRef.put("articleId", TableInfo.Column("articleId", "INTEGER", true, 2, null, 1))
                    val _foreignKeysArticleListCrossRef: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysArticleListCrossRef.add(
                        TableInfo.ForeignKey(
                            "RequestPage",
                            "CASCADE",
                            "NO ACTION",
                            listOf("requestPageId"),
                            listOf("id"),
                        ),
                    )
                    val _indicesArticleListCrossRef: HashSet<TableInfo.Index> = HashSet()
                    _indicesArticleListCrossRef.add(
                        TableInfo.Index(
                            "index_ArticleListCrossRef_requestPageId",
                            false,
                            listOf("requestPageId"),
                            listOf("ASC"),
                        ),
                    )
                    _indicesArticleListCrossRef.add(
                        TableInfo.Index(
                            "index_ArticleListCrossRef_articleId",
                            false,
                            listOf("articleId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoArticleListCrossRef: TableInfo = TableInfo(
                        "ArticleListCrossRef",
                        _columnsArticleListCrossRef,
                        _foreignKeysArticleListCrossRef,
                        _indicesArticleListCrossRef,
                    )
                    val _existingArticleListCrossRef: TableInfo = TableInfo.read(db, "ArticleListCrossRef")
                    if (!_infoArticleListCrossRef.equals(_existingArticleListCrossRef)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "ArticleListCrossRef(com.gardenor.food.db.model.ArticleListCrossRef).\n"
                                + " Expected:\n" + _infoArticleListCrossRef + "\n"
                                + " Found:\n" + _existingArticleListCrossRef,
                        )
                    }
                    val _columnsProductListCrossRef: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsProductListCrossRef.put("requestPageId", TableInfo.Column("requestPageId", "TEXT", true, 1, null, 1))
                    _columnsProductListCrossRef.put("productId", TableInfo.Column("productId", "INTEGER", true, 2, null, 1))
                    val _foreignKeysProductListCrossRef: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysProductListCrossRef.add(
                        TableInfo.ForeignKey(
                            "RequestPage",
                            "CASCADE",
                            "NO ACTION",
                            listOf("requestPageId"),
                            listOf("id"),
                        ),
                    )
                    val _indicesProductListCrossRef: HashSet<TableInfo.Index> = HashSet()
                    _indicesProductListCrossRef.add(
                        TableInfo.Index(
                            "index_ProductListCrossRef_requestPageId",
                            false,
                            listOf("requestPageId"),
                            listOf("ASC"),
                        ),
                    )
                    _indicesProductListCrossRef.add(
                        TableInfo.Index(
                            "index_ProductListCrossRef_productId",
                            false,
                            listOf("productId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoProductListCrossRef: TableInfo = TableInfo(
                        "ProductListCrossRef",
                        _columnsProductListCrossRef,
                        _foreignKeysProductListCrossRef,
                        _indicesProductListCrossRef,
                    )
                    val _existingProductListCrossRef: TableInfo = TableInfo.read(db, "ProductListCrossRef")
                    if (!_infoProductListCrossRef.equals(_existingProductListCrossRef)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "ProductListCrossRef(com.gardenor.food.db.model.ProductListCrossRef).\n"
                                + " Expected:\n" + _infoProductListCrossRef + "\n"
                                + " Found:\n" + _existingProductListCrossRef,
                        )
                    }
                    val _columnsDaldaLorListCrossRef: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsDaldaLorListCrossRef.put("requestPageId", TableInfo.Column("requestPageId", "TEXT", true, 1, null, 1))
                    _columnsDaldaLorListCrossRef.put("channelId", TableInfo.Column("channelId", "INTEGER", true, 2, null, 1))
                    val _foreignKeysDaldaLorListCrossRef: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysDaldaLorListCrossRef.add(
                        TableInfo.ForeignKey(
                            "RequestPage",
                            "CASCADE",
                            "NO ACTION",
                            listOf("requestPageId"),
                            listOf("id"),
                        ),
                    )
                    val _indicesDaldaLorListCrossRef: HashSet<TableInfo.Index> = HashSet()
                    _indicesDaldaLorListCrossRef.add(
                        TableInfo.Index(
                            "index_DaldaLorListCrossRef_requestPageId",
                            false,
                            listOf("requestPageId"),
                            listOf("ASC"),
                        ),
                    )
                    _indicesDaldaLorListCrossRef.add(
                        TableInfo.Index(
                            "index_DaldaLorListCrossRef_channelId",
                            false,
                            listOf("channelId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoDaldaLorListCrossRef: TableInfo = TableInfo(
                        "DaldaLorListCrossRef",
                        _columnsDaldaLorListCrossRef,
                        _foreignKeysDaldaLorListCrossRef,
                        _indicesDaldaLorListCrossRef,
                    )
                    val _existingDaldaLorListCrossRef: TableInfo = TableInfo.read(db, "DaldaLorListCrossRef")
                    if (!_infoDaldaLorListCrossRef.equals(_existingDaldaLorListCrossRef)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "DaldaLorListCrossRef(com.gardenor.food.db.model.DaldaLorListCrossRef).\n"
                                + " Expected:\n" + _infoDaldaLorListCrossRef + "\n"
                                + " Found:\n" + _existingDaldaLorListCrossRef,
                        )
                    }
                    val _columnsTag: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsTag.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsTag.put("slug", TableInfo.Column("slug", "TEXT", true, 0, null, 1))
                    _columnsTag.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
                    _columnsTag.put("url", TableInfo.Column("url", "TEXT", false, 0, null, 1))
                    _columnsTag.put("coverid", TableInfo.Column("coverid", "INTEGER", false, 0, null, 1))
                    _columnsTag.put("coverurl", TableInfo.Column("coverurl", "TEXT", false, 0, null, 1))
                    _columnsTag.put("coverlegend", TableInfo.Column("coverlegend", "TEXT", false, 0, null, 1))
                    _columnsTag.put("covercredit", TableInfo.Column("covercredit", "TEXT", false, 0, null, 1))
                    _columnsTag.put("coverwidth", TableInfo.Column("coverwidth", "INTEGER", false, 0, null, 1))
                    _columnsTag.put("coverheight", TableInfo.Column("coverheight", "INTEGER", false, 0, null, 1))
                    val _foreignKeysTag: HashSet<TableInfo.ForeignKey> = HashSet()
                    val _indicesTag: HashSet<TableInfo.Index> = HashSet()
                    val _infoTag: TableInfo = TableInfo("Tag", _columnsTag, _foreignKeysTag, _indicesTag)
                    val _existingTag: TableInfo = TableInfo.read(db, "Tag")
                    if (!_infoTag.equals(_existingTag)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "Tag(com.gardenor.food.model.Tag).\n"
                                + " Expected:\n" + _infoTag + "\n"
                                + " Found:\n" + _existingTag,
                        )
                    }
                    val _columnsTagRecipeCrossRef: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsTagRecipeCrossRef.put("tagId", TableInfo.Column("tagId", "INTEGER", true, 1, null, 1))
                    _columnsTagRecipeCrossRef.put("recipeId", TableInfo.Column("recipeId", "INTEGER", true, 2, null, 1))
                    val _foreignKeysTagRecipeCrossRef: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysTagRecipeCrossRef.add(
                        TableInfo.ForeignKey("Tag", "CASCADE", "NO ACTION", listOf("tagId"), listOf("id")),
                    )
                    val _indicesTagRecipeCrossRef: HashSet<TableInfo.Index> = HashSet()
                    _indicesTagRecipeCrossRef.add(TableInfo.Index("index_TagRecipeCrossRef_tagId", false, listOf("tagId"), listOf("ASC")))
                    _indicesTagRecipeCrossRef.add(
                        TableInfo.Index(
                            "index_TagRecipeCrossRef_recipeId",
                            false,
                            listOf("recipeId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoTagRecipeCrossRef: TableInfo = TableInfo(
                        "TagRecipeCrossRef",
                        _columnsTagRecipeCrossRef,
                        _foreignKeysTagRecipeCrossRef,
                        _indicesTagRecipeCrossRef,
                    )
                    val _existingTagRecipeCrossRef: TableInfo = TableInfo.read(db, "TagRecipeCrossRef")
                    if (!_infoTagRecipeCrossRef.equals(_existingTagRecipeCrossRef)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "TagRecipeCrossRef(com.gardenor.food.db.model.TagRecipeCrossRef).\n"
                                + " Expected:\n" + _infoTagRecipeCrossRef + "\n"
                                + " Found:\n" + _existingTagRecipeCrossRef,
                        )
                    }
                    val _columnsTagArticleCrossRef: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsTagArticleCrossRef.put("tagId", TableInfo.Column("tagId", "INTEGER", true, 1, null, 1))
                    _columnsTagArticleCrossRef.put("articleId", TableInfo.Column("articleId", "INTEGER", true, 2, null, 1))
                    val _foreignKeysTagArticleCrossRef: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysTagArticleCrossRef.add(
                        TableInfo.ForeignKey("Tag", "CASCADE", "NO ACTION", listOf("tagId"), listOf("id")),
                    )
                    val _indicesTagArticleCrossRef: HashSet<TableInfo.Index> = HashSet()
                    _indicesTagArticleCrossRef.add(TableInfo.Index("index_TagArticleCrossRef_tagId", false, listOf("tagId"), listOf("ASC")))
                    _indicesTagArticleCrossRef.add(
                        TableInfo.Index(
                            "index_TagArticleCrossRef_articleId",
                            false,
                            listOf("articleId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoTagArticleCrossRef: TableInfo = TableInfo(
                        "TagArticleCrossRef",
                        _columnsTagArticleCrossRef,
                        _foreignKeysTagArticleCrossRef,
                        _indicesTagArticleCrossRef,
                    )
                    val _existingTagArticleCrossRef: TableInfo = TableInfo.read(db, "TagArticleCrossRef")
                    if (!_infoTagArticleCrossRef.equals(_existingTagArticleCrossRef)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "TagArticleCrossRef(com.gardenor.food.db.model.TagArticleCrossRef).\n"
                                + " Expected:\n" + _infoTagArticleCrossRef + "\n"
                                + " Found:\n" + _existingTagArticleCrossRef,
                        )
                    }
                    val _columnsTagContentOrder: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsTagContentOrder.put("tagId", TableInfo.Column("tagId", "INTEGER", true, 1, null, 1))
                    _columnsTagContentOrder.put("itemId", TableInfo.Column("itemId", "INTEGER", true, 2, null, 1))
                    _columnsTagContentOrder.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
                    // type takes key position 3 although it is declared after order, because key
                    // positions follow the PRIMARY KEY clause, not the column order.
                    _columnsTagContentOrder.put("type", TableInfo.Column("type", "TEXT", true, 3, null, 1))
                    val _foreignKeysTagContentOrder: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysTagContentOrder.add(
                        TableInfo.ForeignKey("Tag", "CASCADE", "NO ACTION", listOf("tagId"), listOf("id")),
                    )
                    val _indicesTagContentOrder: HashSet<TableInfo.Index> = HashSet()
                    _indicesTagContentOrder.add(TableInfo.Index("index_TagContentOrder_tagId", false, listOf("tagId"), listOf("ASC")))
                    val _infoTagContentOrder: TableInfo = TableInfo("TagContentOrder", _columnsTagContentOrder, _foreignKeysTagContentOrder, _indicesTagContentOrder)
                    val _existingTagContentOrder: TableInfo = TableInfo.read(db, "TagContentOrder")
                    if (!_infoTagContentOrder.equals(_existingTagContentOrder)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "TagContentOrder(com.gardenor.food.db.model.TagContentOrder).\n"
                                + " Expected:\n" + _infoTagContentOrder + "\n"
                                + " Found:\n" + _existingTagContentOrder,
                        )
                    }
                    val _columnsPage: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsPage.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    val _foreignKeysPage: HashSet<TableInfo.ForeignKey> = HashSet()
                    val _indicesPage: HashSet<TableInfo.Index> = HashSet()
                    val _infoPage: TableInfo = TableInfo("Page", _columnsPage, _foreignKeysPage, _indicesPage)
                    val _existingPage: TableInfo = TableInfo.read(db, "Page")
                    if (!_infoPage.equals(_existingPage)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "Page(com.gardenor.food.db.model.DBPage).\n"
                                + " Expected:\n" + _infoPage + "\n"
                                + " Found:\n" + _existingPage,
                        )
                    }
                    val _columnsPagePart: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsPagePart.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
                    _columnsPagePart.put("pageId", TableInfo.Column("pageId", "INTEGER", true, 0, null, 1))
                    _columnsPagePart.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
                    _columnsPagePart.put("label", TableInfo.Column("label", "TEXT", true, 0, null, 1))
                    val _foreignKeysPagePart: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysPagePart.add(TableInfo.ForeignKey("Page", "CASCADE", "NO ACTION", listOf("pageId"), listOf("id")))
                    val _indicesPagePart: HashSet<TableInfo.Index> = HashSet()
                    _indicesPagePart.add(TableInfo.Index("index_PagePart_pageId", false, listOf("pageId"), listOf("ASC")))
                    val _infoPagePart: TableInfo = TableInfo("PagePart", _columnsPagePart, _foreignKeysPagePart, _indicesPagePart)
                    val _existingPagePart: TableInfo = TableInfo.read(db, "PagePart")
                    if (!_infoPagePart.equals(_existingPagePart)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "PagePart(com.gardenor.food.db.model.DBPagePart).\n"
                                + " Expected:\n" + _infoPagePart + "\n"
                                + " Found:\n" + _existingPagePart,
                        )
                    }
                    val _columnsPagePartContentOrder: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsPagePartContentOrder.put("pagePartId", TableInfo.Column("pagePartId", "INTEGER", true, 1, null, 1))
                    _columnsPagePartContentOrder.put("itemId", TableInfo.Column("itemId", "INTEGER", true, 2, null, 1))
                    _columnsPagePartContentOrder.put("order", TableInfo.Column("order", "INTEGER", true, 0, null, 1))
                    _columnsPagePartContentOrder.put("type", TableInfo.Column("type", "TEXT", true, 3, null, 1))
                    // isCTA is key position 4, matching PRIMARY KEY(pagePartId, itemId, type,
                    // isCTA). Dropping it from the key in a migration fails here.
                    _columnsPagePartContentOrder.put("isCTA", TableInfo.Column("isCTA", "INTEGER", true, 4, null, 1))
                    val _foreignKeysPagePartContentOrder: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysPagePartContentOrder.add(
                        TableInfo.ForeignKey(
                            "PagePart",
                            "CASCADE",
                            "NO ACTION",
                            listOf("pagePartId"),
                            listOf("id"),
                        ),
                    )
                    val _indicesPagePartContentOrder: HashSet<TableInfo.Index> = HashSet()
                    _indicesPagePartContentOrder.add(
                        TableInfo.Index(
                            "index_PagePartContentOrder_pagePartId",
                            false,
                            listOf("pagePartId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoPagePartContentOrder: TableInfo = TableInfo(
                        "PagePartContentOrder",
                        _columnsPagePartContentOrder,
                        _foreignKeysPagePartContentOrder,
                        _indicesPagePartContentOrder,
                    )
                    val _existingPagePartContentOrder: TableInfo = TableInfo.read(db, "PagePartContentOrder")
                    if (!_infoPagePartContentOrder.equals(_existingPagePartContentOrder)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "PagePartContentOrder(com.gardenor.food.db.model.PagePartContentOrder).\n"
                                + " Expected:\n" + _infoPagePartContentOrder + "\n"
                                + " Found:\n" + _existingPagePartContentOrder,
                        )
                    }
                    val _columnsPagePartRecipeCrossRef: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsPagePartRecipeCrossRef.put("pagePartId", TableInfo.Column("pagePartId", "INTEGER", true, 1, null, 1))
                    _columnsPagePartRecipeCrossRef.put("recipeId", TableInfo.Column("recipeId", "INTEGER", true, 2, null, 1))
                    val _foreignKeysPagePartRecipeCrossRef: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysPagePartRecipeCrossRef.add(
                        TableInfo.ForeignKey(
                            "PagePart",
                            "CASCADE",
                            "NO ACTION",
                            listOf("pagePartId"),
                            listOf("id"),
                        ),
                    )
                    val _indicesPagePartRecipeCrossRef: HashSet<TableInfo.Index> = HashSet()
                    _indicesPagePartRecipeCrossRef.add(
                        TableInfo.Index(
                            "index_PagePartRecipeCrossRef_pagePartId",
                            false,
                            listOf("pagePartId"),
                            listOf("ASC"),
                        ),
                    )
                    _indicesPagePartRecipeCrossRef.add(
                        TableInfo.Index(
                            "index_PagePartRecipeCrossRef_recipeId",
                            false,
                            listOf("recipeId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoPagePartRecipeCrossRef: TableInfo = TableInfo(
                        "PagePartRecipeCrossRef",
                        _columnsPagePartRecipeCrossRef,
                        _foreignKeysPagePartRecipeCrossRef,
                        _indicesPagePartRecipeCrossRef,
                    )
                    val _existingPagePartRecipeCrossRef: TableInfo = TableInfo.read(db, "PagePartRecipeCrossRef")
                    if (!_infoPagePartRecipeCrossRef.equals(_existingPagePartRecipeCrossRef)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "PagePartRecipeCrossRef(com.gardenor.food.db.model.PagePartRecipeCrossRef).\n"
                                + " Expected:\n" + _infoPagePartRecipeCrossRef + "\n"
                                + " Found:\n" + _existingPagePartRecipeCrossRef,
                        )
                    }
                    val _columnsPagePartArticleCrossRef: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsPagePartArticleCrossRef.put("pagePartId", TableInfo.Column("pagePartId", "INTEGER", true, 1, null, 1))
                    _columnsPagePartArticleCrossRef.put("articleId", TableInfo.Column("articleId", "INTEGER", true, 2, null, 1))
                    val _foreignKeysPagePartArticleCrossRef: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysPagePartArticleCrossRef.add(
                        TableInfo.ForeignKey(
                            "PagePart",
                            "CASCADE",
                            "NO ACTION",
                            listOf("pagePartId"),
                            listOf("id"),
                        ),
                    )
                    val _indicesPagePartArticleCrossRef: HashSet<TableInfo.Index> = HashSet()
                    _indicesPagePartArticleCrossRef.add(
                        TableInfo.Index(
                            "index_PagePartArticleCrossRef_pagePartId",
                            false,
                            listOf("pagePartId"),
                            listOf("ASC"),
                        ),
                    )
                    _indicesPagePartArticleCrossRef.add(
                        TableInfo.Index(
                            "index_PagePartArticleCrossRef_articleId",
                            false,
                            listOf("articleId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoPagePartArticleCrossRef: TableInfo = TableInfo(
                        "PagePartArticleCrossRef",
                        _columnsPagePartArticleCrossRef,
                        _foreignKeysPagePartArticleCrossRef,
                        _indicesPagePartArticleCrossRef,
                    )
                    val _existingPagePartArticleCrossRef: TableInfo = TableInfo.read(db, "PagePartArticleCrossRef")
                    if (!_infoPagePartArticleCrossRef.equals(_existingPagePartArticleCrossRef)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "PagePartArticleCrossRef(com.gardenor.food.db.model.PagePartArticleCrossRef).\n"
                                + " Expected:\n" + _infoPagePartArticleCrossRef + "\n"
                                + " Found:\n" + _existingPagePartArticleCrossRef,
                        )
                    }
                    val _columnsPagePartTagCrossRef: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsPagePartTagCrossRef.put("pagePartId", TableInfo.Column("pagePartId", "INTEGER", true, 1, null, 1))
                    _columnsPagePartTagCrossRef.put("tagId", TableInfo.Column("tagId", "INTEGER", true, 2, null, 1))
                    val _foreignKeysPagePartTagCrossRef: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysPagePartTagCrossRef.add(
                        TableInfo.ForeignKey(
                            "PagePart",
                            "CASCADE",
                            "NO ACTION",
                            listOf("pagePartId"),
                            listOf("id"),
                        ),
                    )
                    val _indicesPagePartTagCrossRef: HashSet<TableInfo.Index> = HashSet()
                    _indicesPagePartTagCrossRef.add(
                        TableInfo.Index(
                            "index_PagePartTagCrossRef_pagePartId",
                            false,
                            listOf("pagePartId"),
                            listOf("ASC"),
                        ),
                    )
                    _indicesPagePartTagCrossRef.add(
                        TableInfo.Index(
                            "index_PagePartTagCrossRef_tagId",
                            false,
                            listOf("tagId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoPagePartTagCrossRef: TableInfo = TableInfo(
                        "PagePartTagCrossRef",
                        _columnsPagePartTagCrossRef,
                        _foreignKeysPagePartTagCrossRef,
                        _indicesPagePartTagCrossRef,
                    )
                    val _existingPagePartTagCrossRef: TableInfo = TableInfo.read(db, "PagePartTagCrossRef")
                    if (!_infoPagePartTagCrossRef.equals(_existingPagePartTagCrossRef)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "PagePartTagCrossRef(com.gardenor.food.db.model.PagePartTagCrossRef).\n"
                                + " Expected:\n" + _infoPagePartTagCrossRef + "\n"
                                + " Found:\n" + _existingPagePartTagCrossRef,
                        )
                    }
                    val _columnsPagePartCTATagCrossRef: HashMap<String, TableInfo.Column> = HashMap()
                    _columnsPagePartCTATagCrossRef.put("pagePartId", TableInfo.Column("pagePartId", "INTEGER", true, 1, null, 1))
                    _columnsPagePartCTATagCrossRef.put("tagId", TableInfo.Column("tagId", "INTEGER", true, 2, null, 1))
                    val _foreignKeysPagePartCTATagCrossRef: HashSet<TableInfo.ForeignKey> = HashSet()
                    _foreignKeysPagePartCTATagCrossRef.add(
                        TableInfo.ForeignKey(
                            "PagePart",
                            "CASCADE",
                            "NO ACTION",
                            listOf("pagePartId"),
                            listOf("id"),
                        ),
                    )
                    val _indicesPagePartCTATagCrossRef: HashSet<TableInfo.Index> = HashSet()
                    _indicesPagePartCTATagCrossRef.add(
                        TableInfo.Index(
                            "index_PagePartCTATagCrossRef_pagePartId",
                            false,
                            listOf("pagePartId"),
                            listOf("ASC"),
                        ),
                    )
                    _indicesPagePartCTATagCrossRef.add(
                        TableInfo.Index(
                            "index_PagePartCTATagCrossRef_tagId",
                            false,
                            listOf("tagId"),
                            listOf("ASC"),
                        ),
                    )
                    val _infoPagePartCTATagCrossRef: TableInfo = TableInfo(
                        "PagePartCTATagCrossRef",
                        _columnsPagePartCTATagCrossRef,
                        _foreignKeysPagePartCTATagCrossRef,
                        _indicesPagePartCTATagCrossRef,
                    )
                    val _existingPagePartCTATagCrossRef: TableInfo = TableInfo.read(db, "PagePartCTATagCrossRef")
                    if (!_infoPagePartCTATagCrossRef.equals(_existingPagePartCTATagCrossRef)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "PagePartCTATagCrossRef(com.gardenor.food.db.model.PagePartCTATagCrossRef).\n"
                                + " Expected:\n" + _infoPagePartCTATagCrossRef + "\n"
                                + " Found:\n" + _existingPagePartCTATagCrossRef,
                        )
                    }
                    // Views are checked only by name and SQL text, so this string must equal the
                    // CREATE VIEW statement in createAllTables exactly, including spacing and the
                    // LIMIT 10.
                    val _infoLimitedHistoryTimestamp: ViewInfo = ViewInfo(
                        "LimitedHistoryTimestamp",
                        "CREATE VIEW `LimitedHistoryTimestamp` AS SELECT timestamp FROM SearchHistoryItem ORDER BY timestamp DESC LIMIT 10",
                    )
                    val _existingLimitedHistoryTimestamp: ViewInfo = ViewInfo.read(db, "LimitedHistoryTimestamp")
                    if (!_infoLimitedHistoryTimestamp.equals(_existingLimitedHistoryTimestamp)) {
                        return RoomOpenHelper.ValidationResult(
                            false,
                            "LimitedHistoryTimestamp(com.gardenor.food.db.model.LimitedHistoryTimestamp).\n"
                                + " Expected:\n" + _infoLimitedHistoryTimestamp + "\n"
                                + " Found:\n" + _existingLimitedHistoryTimestamp,
                        )
                    }
                    // Reached only when every table and the view matched. The null message marks
                    // success.
                    return RoomOpenHelper.ValidationResult(true, null)
                }
            },
            "67d293e440993f3f18460fbe15bf89b2",
            "59949bb44328cd92752b74146dcaa72a",
        )
        // The platform configuration carries the context, the file name taken from config and the
        // RoomOpenHelper callback. Nothing else about the connection is set here.
        val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration
            .builder(config.context)
            .name(config.name)
            .callback(_openHelperCallback)
            .build()
        // The factory from config creates the helper. The file is not opened at this point, only
        // when a readable or writable database is first requested from the helper.
        val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
        return _helper
    }

    /**
     * Builds the tracker Room uses to tell observers which tables changed. Every table from
     * createAllTables is listed, so a write to any of them can be reported. A table missing from
     * this list would never trigger a refresh of the observed queries that read it.
     */
    public override fun createInvalidationTracker(): InvalidationTracker {
        // The LimitedHistoryTimestamp view is invalidated through its underlying SearchHistoryItem table.
        val _viewTables: HashMap<String, Set<String>> = HashMap()
        // The schema has no FTS shadow tables, so this map stays empty.
        val _shadowTablesMap: HashMap<String, String> = HashMap()
        val _tables: HashSet<String> = HashSet()
        _tables.add("SearchHistoryItem")
        // The view key is lower-case, and its value names SearchHistoryItem, so observers of
        // LimitedHistoryTimestamp are notified when history rows are inserted, updated or deleted.
        // A new view needs its own entry listing its source tables.
        _viewTables.put("limitedhistorytimestamp", _tables)
        // Table names follow the order of createAllTables. The view is not listed, because the
        // view map above covers it.
        return InvalidationTracker(
            this,
            _shadowTablesMap,
            _viewTables,
            "RecipeEquipment",
            "RecipeIngredient",
            "RecipeIngredientGroup",
            "RecipePhoto",
            "RecipeStep",
            "RecipeRating",
            "Recipe",
            "LightRecipe",
            "RecipeListCrossRef",
            "RecipePhotoListCrossRef",
            "RequestPage",
            "RequestPageOrder",
            "SearchHistoryItem",
            "DBTaggingInfo",
            "Favorite",
            "SearchTermsCategory",
            "SearchCategoryListCrossRef",
            "User",
            "DaldaLor",
            "DetailedDaldaLor",
            "DaldaLorSection",
            "DaldaLorProduct",
            "DaldaLorRecipeCategory",
            "HighlightDocument",
            "HighlightRecipe",
            "Article",
            "DBArticlePart",
            "ArticlePartPhoto",
            "LightArticle",
            "ArticleListCrossRef",
            "ProductListCrossRef",
            "DaldaLorListCrossRef",
            "Tag",
            "TagRecipeCrossRef",
            "TagArticleCrossRef",
            "TagContentOrder",
            "Page",
            "PagePart",
            "PagePartContentOrder",
            "PagePartRecipeCrossRef",
            "PagePartArticleCrossRef",
            "PagePartTagCrossRef",
            "PagePartCTATagCrossRef",
        )
    }

    /**
     * Deletes every row from every table in one transaction, then compacts the file. It refuses to
     * run on the main thread through assertNotMainThread. Cleanup sits in finally, so the
     * checkpoint and the VACUUM attempt happen even if a DELETE throws. In that case the
     * transaction rolls back and the data stays.
     */
    override fun clearAllTables() {
        super.assertNotMainThread()
        val _db = super.openHelper.writableDatabase
        try {
            // The transaction is opened through super, so begin and end stay paired on the same
            // Database object. All the DELETEs below become visible together at commit.
            super.beginTransaction()
            // defer_foreign_keys postpones foreign-key checks until commit and resets when the
            // transaction ends, so it must come after beginTransaction. With checks deferred, the
            // delete order in the list does not matter, as long as every table is empty by commit.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            // The list matches the tables from createAllTables, without the view. Children may be
            // emptied before or after their parents: deleting RecipeEquipment first leaves nothing
            // for Recipe to cascade, and deleting Recipe first would cascade its equipment away.
            // Either way, every table ends empty.
            for (table in listOf("RecipeEquipment", "RecipeIngredient", "RecipeIngredientGroup", "RecipePhoto", "RecipeStep", "RecipeRating", "Recipe", "LightRecipe", "RecipeListCrossRef", "RecipePhotoListCrossRef", "RequestPage", "RequestPageOrder", "SearchHistoryItem", "DBTaggingInfo", "Favorite", "SearchTermsCategory", "SearchCategoryListCrossRef", "User", "DaldaLor", "DetailedDaldaLor", "DaldaLorSection", "DaldaLorProduct", "DaldaLorRecipeCategory", "HighlightDocument", "HighlightRecipe", "Article", "DBArticlePart", "ArticlePartPhoto", "LightArticle", "ArticleListCrossRef", "ProductListCrossRef", "DaldaLorListCrossRef", "Tag", "TagRecipeCrossRef", "TagArticleCrossRef", "TagContentOrder", "Page", "PagePart", "PagePartContentOrder", "PagePartRecipeCrossRef", "PagePartArticleCrossRef", "PagePartTagCrossRef", "PagePartCTATagCrossRef")) {
                _db.execSQL("DELETE FROM `$table`")
            }
            // Marks the transaction for commit. If any DELETE threw before this point,
            // endTransaction rolls everything back.
            super.setTransactionSuccessful()
        } finally {
            // Ends the transaction before the checkpoint and VACUUM, which must not run inside
            // this transaction.
            super.endTransaction()
            // A full WAL checkpoint copies logged pages into the main file, so the VACUUM that
            // follows works on current content. The cursor is closed at once, because only the
            // side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close()
            // VACUUM cannot run inside a transaction, so it is skipped when the caller holds an
            // outer transaction on this connection. In that case, the space freed by the deletes
            // is not reclaimed here.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM")
            }
        }
    }

    /**
     * Tells Room which type-converter classes each DAO type needs. The keys are the types the
     * getters declare, so taggingDao() appears as TaggingDao, not TaggingInfoDao. FavoriteDao and
     * RecipeStore list DatabaseConverters, and every other DAO type maps to an empty list.
     */
    public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        val _typeConvertersMap: HashMap<Class<*>, List<Class<*>>> = HashMap()
        _typeConvertersMap.put(TaggingDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(RequestDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(FavoriteDao::class.java, listOf(DatabaseConverters::class.java))
        _typeConvertersMap.put(RecipeStore::class.java, listOf(DatabaseConverters::class.java))
        _typeConvertersMap.put(ArticleDao::class.java, Collections.emptyList())
        _typeConvertersMap.put(PageRepository::class.java, Collections.emptyList())
        _typeConvertersMap.put(DaldaLorRepository::class.java, Collections.emptyList())
        _typeConvertersMap.put(SearchSync::class.java, Collections.emptyList())
        _typeConvertersMap.put(TagSyncRepository::class.java, Collections.emptyList())
        return _typeConvertersMap
    }

    /**
     * No auto-migration needs a spec class, so the set is empty and the map passed to
     * getAutoMigrations is never read.
     */
    public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> = HashSet()

    /**
     * Returns one new instance of each migration class on every call. Room registers them and
     * chooses the path by each migration's own start and end versions, not by position in this
     * list, so the order of the add calls does not decide which runs first.
     */
    public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, @JvmSuppressWildcards AutoMigrationSpec>): List<Migration> {
        val _autoMigrations: MutableList<Migration> = ArrayList()
        _autoMigrations.add(Migration35To36())
        _autoMigrations.add(Migration36To37())
        _autoMigrations.add(Migration38To39())
        _autoMigrations.add(Migration39To40())
        _autoMigrations.add(Migration40To41())
        _autoMigrations.add(Migration41To42())
        _autoMigrations.add(RecipeSchemaMigration42To43())
        _autoMigrations.add(Migration41To43())
        _autoMigrations.add(Migration44To45())
        _autoMigrations.add(Migration45To46())
        _autoMigrations.add(Migration47To48())
        _autoMigrations.add(Migration48To49())
        _autoMigrations.add(Migration49To50())
        return _autoMigrations
    }

    /**
     * Double-checked lazy creation. The unlocked read returns the cached TaggingInfoDao once it
     * exists. Otherwise, synchronized(this) serialises creators, and the inner null test stops a
     * later thread from replacing the stored instance. For example, if two threads call this while
     * the field is null, both miss the fast path. The first creates and stores the DAO; the second
     * re-checks inside the lock, finds it set, and returns the same object.
     */
    @Suppress(names = ["UNCHECKED_CAST"])
    override fun taggingDao(): TaggingDao {
        if (taggingDao != null) {
            return taggingDao!!
        } else {
            synchronized(this) {
                // Re-check under the lock. Without it, a thread that waited on the lock would
                // build a second DAO and overwrite the first.
                if(taggingDao == null) {
                    taggingDao = TaggingInfoDao(this)}
                return taggingDao!!
            }
        }
    }

    /**
     * Same lazy pattern as taggingDao(), backed by requestDao.
     */
    @Suppress(names = ["UNCHECKED_CAST"])
    override fun requestDao(): RequestDao {
        if (requestDao != null) {
            return requestDao!!
        } else {
            synchronized(this) {
                if(requestDao == null) {
                    // The DAO is built with this database as its only argument, and it is created
                    // at most once per Database_Impl instance.
                    requestDao = RequestDaoImpl(this)}
                return requestDao!!
            }
        }
    }

    /**
     * Uses the same double-checked scheme as taggingDao(). Here the field and the return type are
     * both FavoriteDao, so the cached object is exactly the declared type.
     */
    override fun favoriteDao(): FavoriteDao {
        if (favoriteDao != null) {
            return favoriteDao!!
        } else {
            synchronized(this) {
                if(favoriteDao == null) {
                    favoriteDao = FavoriteDao(this)}
                return favoriteDao!!
            }
        }
    }

    /**
     * Returns the RecipeDaoImpl cached in recipeDao as a RecipeStore. getRequiredTypeConverters
     * keys this DAO's converter entry by RecipeStore, matching this return type.
     */
    override fun recipeDao(): RecipeStore {
        if (recipeDao != null) {
            return recipeDao!!
        } else {
            synchronized(this) {
                if(recipeDao == null) {
                    recipeDao = RecipeDaoImpl(this)}
                return recipeDao!!
            }
        }
    }

    /**
     * Builds ArticleDaoImpl on the first call and returns the cached instance afterwards.
     * Concurrent first calls meet at the lock on this object, and all of them receive one shared
     * instance.
     */
    override fun articleDao(): ArticleDao {
        if (articleDao != null) {
            return articleDao!!
        } else {
            synchronized(this) {
                if(articleDao == null) {
                    articleDao = ArticleDaoImpl(this)}
                return articleDao!!
            }
        }
    }

    /**
     * Returns a PageDao typed as PageRepository. The field is volatile, so a thread on the fast
     * path sees a fully assigned reference.
     */
    override fun pageDao(): PageRepository {
        if (pageDao != null) {
            return pageDao!!
        } else {
            synchronized(this) {
                if(pageDao == null) {
                    pageDao = PageDao(this)}
                return pageDao!!
            }
        }
    }

    /**
     * Creates DaldaLorDao once under the lock and hands it out as DaldaLorRepository on every
     * call.
     */
    override fun daldaLorDao(): DaldaLorRepository {
        if (daldaLorDao != null) {
            return daldaLorDao!!
        } else {
            synchronized(this) {
                if(daldaLorDao == null) {
                    daldaLorDao = DaldaLorDao(this)}
                return daldaLorDao!!
            }
        }
    }

    /**
     * The getter is named for search categories, but its cache is the searchSync field and its
     * return type is SearchSync. It builds a SearchDaoImpl at most once.
     */
    override fun searchCategoryDao(): SearchSync {
        if (searchSync != null) {
            return searchSync!!
        } else {
            synchronized(this) {
                if(searchSync == null) {
                    searchSync = SearchDaoImpl(this)}
                return searchSync!!
            }
        }
    }

    /**
     * Builds TagDao once and returns it as TagSyncRepository. All nine getters lock the same
     * object, so a slow DAO constructor in one getter briefly blocks the first calls of the
     * others.
     */
    override fun tagDao(): TagSyncRepository {
        if (tagDao != null) {
            return tagDao!!
        } else {
            synchronized(this) {
                if(tagDao == null) {
                    tagDao = TagDao(this)}
                return tagDao!!
            }
        }
    }
}
