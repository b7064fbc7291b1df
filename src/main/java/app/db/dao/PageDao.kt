/*
 * Reads and writes a page tree in Room: a page, its parts, and for each part the linked articles,
 * recipes, tags, CTA tags and content orders, where each tag carries its own articles, recipes and
 * orders. observePage runs one Page query and then fans out through the load helpers. Each helper
 * takes a LongSparseArray whose keys are parent ids and runs one IN (...) query per 999 keys.
 * Helpers with nested children collect child keys in a first cursor pass, load those children,
 * rewind, and then build rows into the lists held as map values, while loadUsers and loadFavorites
 * fill map values in place. Writes go through insertion adapters and shared delete statements,
 * each run by CoroutinesRoom.execute inside a transaction, and replacePage and savePageParts wrap
 * the base-class logic in one outer transaction.
 */
package app.db.dao

import android.database.Cursor
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import app.article2.ArticleType
import app.article2.ContentType
import app.article2.ItemKind
import app.database.migrations.ObjectBlobConverter
import app.db.DBLightArticle
import app.db.DBTag
import app.db.DbPage
import app.db.DBPagePart
import app.db.DBPagePartWithContent
import app.db.DBPageWithParts
import app.db.DBLightRecipe
import app.db.PagePartArticleCrossRef
import app.db.PagePartContentOrder
import app.db.PagePartCtaTagCrossRef
import app.db.PagePartRecipeCrossRef
import app.db.PagePartTagCrossRef
import app.db.TagContentOrder
import com.gardenor.food.db.Database
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Page
import com.gardenor.food.model.PagePart
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.Tag
import com.gardenor.food.model.User
import com.gardenor.food.model.Video
import com.gardenor.food.wire.util.Duration as WireDuration
import java.time.Duration
import java.time.Instant
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Implements PageRepository's data operations against the given Room database. Every adapter and
 * statement below is created once per DAO instance and is bound to that same database.
 */
class PageDao(val database: Database) : PageRepository(database) {

    val pageInsertionAdapter = PageInsertionAdapter(database)
    val pagePartInsertionAdapter = PagePartInsertionAdapter(database)
    /**
     * Writes PagePartContentOrder rows. The five bind indexes follow the column list in
     * createQuery, so a new column has to be added to both the query and bind together.
     */
    val contentOrderInsertionAdapter: EntityInsertionAdapter<PagePartContentOrder> = object : EntityInsertionAdapter<PagePartContentOrder>(database) {
        override fun bind(statement: SupportSQLiteStatement, entity: PagePartContentOrder) {
            val contentOrder = entity as PagePartContentOrder
            statement.bindLong(1, contentOrder.pagePartId)
            statement.bindLong(2, contentOrder.itemId)
            statement.bindLong(3, contentOrder.order.toLong())
            val type = contentOrder.type
            // A null kind is stored as SQL NULL. loadContentOrdersOfPageParts reads such a row
            // back into kind!!, which throws, so callers are expected to always set a type.
            if (type == null) {
                statement.bindNull(4)
            } else {
                // The enum is stored as these exact strings, and loadContentOrdersOfPageParts maps
                // the same three strings back; renaming either side breaks the round trip. Any
                // other ItemKind value throws IllegalArgumentException before the row is written.
                val value = when (type) {
                    ItemKind.ARTICLE -> "ARTICLE"
                    ItemKind.RECIPE -> "RECIPE"
                    ItemKind.TAG -> "TAG"
                    else -> throw IllegalArgumentException("Can't convert enum to string, unknown enum value: $type")
                }
                statement.bindString(4, value)
            }
            // Booleans are stored as 1 or 0, and the reader treats any non-zero integer as true.
            statement.bindLong(5, if (contentOrder.isCTA) 1L else 0L)
        }

        override fun createQuery(): String {
            // With INSERT OR REPLACE, a row that collides with an existing key replaces the old
            // row instead of making the insert fail.
            return "INSERT OR REPLACE INTO `PagePartContentOrder` (`pagePartId`,`itemId`,`order`,`type`,`isCTA`) VALUES (?,?,?,?,?)"
        }
    }
    /**
     * One adapter per junction table. Each adapter binds pagePartId to argument 1 and the other id
     * to argument 2, matching its own createQuery.
     */
    val recipeRefInsertionAdapter = PagePartRecipeRefInsertionAdapter(database)
    val articleRefInsertionAdapter = PagePartArticleRefInsertionAdapter(database)
    val tagRefInsertionAdapter = PagePartTagRefInsertionAdapter(database)
    val ctaTagRefInsertionAdapter = PagePartCtaTagRefInsertionAdapter(database)
    /**
     * Shared delete statements. Each acquire() must be paired with release(), as clearPages and
     * deletePage do in their finally blocks.
     */
    val deletePageStatement = DeletePageStatement(database)
    val clearPagesStatement = ClearPagesStatement(database)

    // Favorite ids of the given recipes. Keys are split into batches of 999, SQLite's bound-parameter limit.
    fun loadFavorites(map: LongSparseArray<Long?>) {
        // An empty key set returns at once, so the query below is never built as `IN ()`.
        if (map.isEmpty()) return

        // More than 999 keys are split into batches; for example, 2500 keys become batches of 999,
        // 999 and 502. Each batch is loaded by a recursive call, and its filled values are copied
        // back into map.
        if (map.size() > 999) {
            var batch = LongSparseArray<Long?>(999)
            val size = map.size()
            var count = 0
            for (index in 0 until size) {
                // Only the key is copied. Its value starts as null and is set by the recursive
                // call.
                batch.put(map.keyAt(index), null)
                count++
                if (count == 999) {
                    loadFavorites(batch)
                    // putAll overwrites the caller's entries for these keys with the batch
                    // results, including null for recipes that have no Favorite row.
                    map.putAll(batch)
                    batch = LongSparseArray(999)
                    count = 0
                }
            }
            if (count > 0) {
                loadFavorites(batch)
                map.putAll(batch)
            }
            // Returning here keeps the full key set from also being sent in a single statement.
            return
        }

        val builder = StringBuilder("SELECT `recipeId` FROM `Favorite` WHERE `recipeId` IN (")
        // appendPlaceholders writes map.size() comma-separated '?' marks. With 3 keys the SQL ends
        // in `IN (?,?,?)` and acquire reserves 3 arguments.
        val query = RoomSQLiteQuery.acquire(builder.also { appendPlaceholders(it, map.size()); it.append(")") }.toString(), map.size())
        var argIndex = 1
        for (index in 0 until map.size()) {
            // Binding is 1-based: the key at index 0 goes to argument 1, index 1 to argument 2,
            // and so on. The also block binds the current argIndex, and the expression then stores
            // argIndex + 1.
            argIndex = argIndex.also { query.bindLong(it, map.keyAt(index)) } + 1
        }

        // The cursor is read in a single forward pass, so the third argument is false here, while
        // the loaders that rewind their cursor pass true.
        val cursor = androidx.room.util.query(database, query, false, null)
        try {
            val recipeIdColumn = getColumnIndex(cursor, "recipeId")
            // If the result has no recipeId column, the method returns with every value still
            // null, and finally still closes the cursor.
            if (recipeIdColumn == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val key = cursor.getLong(recipeIdColumn)
                // Only requested keys are written, so any returned id that is not in the map is
                // ignored.
                if (map.containsKey(key)) {
                    // recipeId is the only selected column, so column 0 is recipeId and the stored
                    // value equals the key. Example: keys {3, 8} with a Favorite row for 8 end as
                    // {3: null, 8: 8}.
                    map.put(key, if (cursor.isNull(0)) null else cursor.getLong(0))
                }
            }
        } finally {
            cursor.close()
        }
    }

    // Articles of each page part, with their authors.
    fun loadArticlesOfPageParts(map: LongSparseArray<ArrayList<DBLightArticle>?>) {
        // Keys are page part ids, and each non-null value is the list that receives that part's
        // articles. Rows for a key whose value is null are skipped.
        if (map.isEmpty()) return

        // More than 999 page part ids are split into chunks, because each chunk becomes one IN
        // list of bound parameters.
        if (map.size() > 999) {
            var batch = LongSparseArray<ArrayList<DBLightArticle>?>(999)
            val size = map.size()
            var count = 0
            for (index in 0 until size) {
                batch.put(map.keyAt(index), map.valueAt(index))
                count++
                if (count == 999) {
                    loadArticlesOfPageParts(batch)
                    batch = LongSparseArray(999)
                    count = 0
                }
            }
            // No map.putAll(batch) follows, unlike in loadFavorites and loadUsers. The batch is given
            // the list values taken from map, and rows are appended to those lists.
            if (count > 0) loadArticlesOfPageParts(batch)
            return
        }

        // The reads below depend on this select order: 0 id, 1 title, 2 type, 3 url, 4 authorId, 5
        // isSponsored, 6 savedTimestamp, 7-12 photo, 13-17 video fields, 18-23 video cover, 24 the
        // junction pagePartId. Changing the list means renumbering every getX call.
        val builder = StringBuilder("SELECT `LightArticle`.`id` AS `id`,`LightArticle`.`title` AS `title`,`LightArticle`.`type` AS `type`,`LightArticle`.`url` AS `url`,`LightArticle`.`authorId` AS `authorId`,`LightArticle`.`isSponsored` AS `isSponsored`,`LightArticle`.`savedTimestamp` AS `savedTimestamp`,`LightArticle`.`photoid` AS `photoid`,`LightArticle`.`photourl` AS `photourl`,`LightArticle`.`photolegend` AS `photolegend`,`LightArticle`.`photocredit` AS `photocredit`,`LightArticle`.`photowidth` AS `photowidth`,`LightArticle`.`photoheight` AS `photoheight`,`LightArticle`.`videoid` AS `videoid`,`LightArticle`.`videourl` AS `videourl`,`LightArticle`.`videodailymotionId` AS `videodailymotionId`,`LightArticle`.`videotitle` AS `videotitle`,`LightArticle`.`videoduration` AS `videoduration`,`LightArticle`.`videocoverid` AS `videocoverid`,`LightArticle`.`videocoverurl` AS `videocoverurl`,`LightArticle`.`videocoverlegend` AS `videocoverlegend`,`LightArticle`.`videocovercredit` AS `videocovercredit`,`LightArticle`.`videocoverwidth` AS `videocoverwidth`,`LightArticle`.`videocoverheight` AS `videocoverheight`,_junction.`pagePartId` FROM `PagePartArticleCrossRef` AS _junction INNER JOIN `LightArticle` ON (_junction.`articleId` = `LightArticle`.`id`) WHERE _junction.`pagePartId` IN (")
        val query = RoomSQLiteQuery.acquire(builder.also { appendPlaceholders(it, map.size()); it.append(")") }.toString(), map.size())
        var argIndex = 1
        for (index in 0 until map.size()) {
            argIndex = argIndex.also { query.bindLong(it, map.keyAt(index)) } + 1
        }

        // True is passed because the cursor is walked twice: once to gather author ids, and again
        // after moveToPosition(-1) to build the articles.
        val cursor = androidx.room.util.query(database, query, true, null)
        try {
            // Author ids are gathered into one map, so all authors of this batch are fetched with
            // a single loadUsers call rather than one query per article.
            val authors = LongSparseArray<User?>()
            while (cursor.moveToNext()) {
                authors.put(cursor.getLong(4), null)
            }
            // Rewinds to before the first row, so the next moveToNext starts again at row 0.
            cursor.moveToPosition(-1)
            loadUsers(authors)

            while (cursor.moveToNext()) {
                // An article linked to several requested parts appears once per junction row, and
                // a separate object is built for each list.
                val list = map.get(cursor.getLong(24), null)
                if (list != null) {
                    val id = cursor.getLong(0)
                    val title = if (cursor.isNull(1)) null else cursor.getString(1)
                    val typeLabel = if (cursor.isNull(2)) null else cursor.getString(2)
                    // ArticleType.fromLabel is called only for a non-null stored label. A NULL
                    // type column gives a null type without calling it.
                    val type = if (typeLabel != null) ArticleType.fromLabel(typeLabel) else null
                    val url = if (cursor.isNull(3)) null else cursor.getString(3)
                    val authorId = cursor.getLong(4)
                    val isSponsored = cursor.getInt(5) != 0
                    // savedTimestamp is stored as epoch milliseconds; for example, 1500 becomes an
                    // Instant 1.5 seconds after the epoch.
                    val savedTimestamp = (if (cursor.isNull(6)) null else cursor.getLong(6))
                        ?.let { Instant.ofEpochMilli(it) }
                    // A Photo is created when any one of the six photo columns is non-null. Only
                    // an all-NULL group gives a null photo.
                    val photo = if (cursor.isNull(7) && cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10)
                        && cursor.isNull(11) && cursor.isNull(12)) {
                        null
                    } else {
                        Photo(
                            if (cursor.isNull(7)) null else cursor.getLong(7),
                            cursor.getString(8),
                            (if (cursor.isNull(9)) null else cursor.getString(9))?.let { PossibleHtmlString(it) },
                            (if (cursor.isNull(10)) null else cursor.getString(10))?.let { PossibleHtmlString(it) },
                            if (cursor.isNull(11)) null else cursor.getInt(11),
                            if (cursor.isNull(12)) null else cursor.getInt(12),
                        )
                    }
                    // The video group covers columns 13-23, including its cover, and any non-null
                    // column among them produces a Video.
                    val video = if (cursor.isNull(13) && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16)
                        && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20)
                        && cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23)) {
                        null
                    } else {
                        val videoId = cursor.getLong(13)
                        val videoUrl = if (cursor.isNull(14)) null else cursor.getString(14)
                        val dailymotionId = if (cursor.isNull(15)) null else cursor.getString(15)
                        val videoTitle = if (cursor.isNull(16)) null else cursor.getString(16)
                        // The blob is decoded by WireDuration.ADAPTER and then turned into a
                        // java.time.Duration from its seconds and nanos; for example, seconds 90
                        // and nanos 500000000 give 90.5 s. A NULL blob inside a non-empty video
                        // group throws IllegalStateException, so a stored video needs a duration.
                        val duration = (if (cursor.isNull(17)) null else cursor.getBlob(17))
                            ?.let { WireDuration.ADAPTER.decode(it) }
                            ?.let { Duration.ofSeconds(it.seconds, it.nanos.toLong()) }
                            ?: throw IllegalStateException("Expected non-null java.time.Duration, but it was null.")
                        // The cover is tested on its own, so a video can exist with a null cover
                        // when columns 18-23 are all NULL.
                        val cover = if (cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20)
                            && cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23)) {
                            null
                        } else {
                            Photo(
                                if (cursor.isNull(18)) null else cursor.getLong(18),
                                cursor.getString(19),
                                (if (cursor.isNull(20)) null else cursor.getString(20))?.let { PossibleHtmlString(it) },
                                (if (cursor.isNull(21)) null else cursor.getString(21))?.let { PossibleHtmlString(it) },
                                if (cursor.isNull(22)) null else cursor.getInt(22),
                                if (cursor.isNull(23)) null else cursor.getInt(23),
                            )
                        }
                        Video(videoId, videoUrl, dailymotionId, videoTitle, cover, duration)
                    }
                    // title!! throws NullPointerException if a linked article has a NULL title,
                    // which ends the whole load.
                    val article = LightArticle(id, title!!, type, url, authorId, isSponsored, photo, video, savedTimestamp)
                    // The author comes from the map that loadUsers filled. An authorId with no
                    // User row gives a null author.
                    val author = authors.get(cursor.getLong(4), null)
                    list.add(DBLightArticle(article, author))
                }
            }
        } finally {
            cursor.close()
        }
    }

    // Articles of each tag, with their authors.
    fun loadArticlesOfTags(map: LongSparseArray<ArrayList<DBLightArticle>?>) {
        // Does the same work as loadArticlesOfPageParts but starts from tag ids and reads the
        // TagArticleCrossRef junction. Here column 24 is the junction tagId.
        if (map.isEmpty()) return

        if (map.size() > 999) {
            var batch = LongSparseArray<ArrayList<DBLightArticle>?>(999)
            val size = map.size()
            var count = 0
            for (index in 0 until size) {
                batch.put(map.keyAt(index), map.valueAt(index))
                count++
                if (count == 999) {
                    loadArticlesOfTags(batch)
                    batch = LongSparseArray(999)
                    count = 0
                }
            }
            if (count > 0) loadArticlesOfTags(batch)
            return
        }

        val builder = StringBuilder("SELECT `LightArticle`.`id` AS `id`,`LightArticle`.`title` AS `title`,`LightArticle`.`type` AS `type`,`LightArticle`.`url` AS `url`,`LightArticle`.`authorId` AS `authorId`,`LightArticle`.`isSponsored` AS `isSponsored`,`LightArticle`.`savedTimestamp` AS `savedTimestamp`,`LightArticle`.`photoid` AS `photoid`,`LightArticle`.`photourl` AS `photourl`,`LightArticle`.`photolegend` AS `photolegend`,`LightArticle`.`photocredit` AS `photocredit`,`LightArticle`.`photowidth` AS `photowidth`,`LightArticle`.`photoheight` AS `photoheight`,`LightArticle`.`videoid` AS `videoid`,`LightArticle`.`videourl` AS `videourl`,`LightArticle`.`videodailymotionId` AS `videodailymotionId`,`LightArticle`.`videotitle` AS `videotitle`,`LightArticle`.`videoduration` AS `videoduration`,`LightArticle`.`videocoverid` AS `videocoverid`,`LightArticle`.`videocoverurl` AS `videocoverurl`,`LightArticle`.`videocoverlegend` AS `videocoverlegend`,`LightArticle`.`videocovercredit` AS `videocovercredit`,`LightArticle`.`videocoverwidth` AS `videocoverwidth`,`LightArticle`.`videocoverheight` AS `videocoverheight`,_junction.`tagId` FROM `TagArticleCrossRef` AS _junction INNER JOIN `LightArticle` ON (_junction.`articleId` = `LightArticle`.`id`) WHERE _junction.`tagId` IN (")
        val query = RoomSQLiteQuery.acquire(builder.also { appendPlaceholders(it, map.size()); it.append(")") }.toString(), map.size())
        var argIndex = 1
        for (index in 0 until map.size()) {
            argIndex = argIndex.also { query.bindLong(it, map.keyAt(index)) } + 1
        }

        // This cursor is also walked twice, so the same order holds: gather authors, load them,
        // rewind, then build the articles.
        val cursor = androidx.room.util.query(database, query, true, null)
        try {
            val authors = LongSparseArray<User?>()
            while (cursor.moveToNext()) {
                authors.put(cursor.getLong(4), null)
            }
            cursor.moveToPosition(-1)
            loadUsers(authors)

            while (cursor.moveToNext()) {
                // Rows are skipped when their tag id is missing from the map or maps to a null
                // list.
                val list = map.get(cursor.getLong(24), null)
                if (list != null) {
                    val id = cursor.getLong(0)
                    val title = if (cursor.isNull(1)) null else cursor.getString(1)
                    val typeLabel = if (cursor.isNull(2)) null else cursor.getString(2)
                    val type = if (typeLabel != null) ArticleType.fromLabel(typeLabel) else null
                    val url = if (cursor.isNull(3)) null else cursor.getString(3)
                    val authorId = cursor.getLong(4)
                    val isSponsored = cursor.getInt(5) != 0
                    val savedTimestamp = (if (cursor.isNull(6)) null else cursor.getLong(6))
                        ?.let { Instant.ofEpochMilli(it) }
                    val photo = if (cursor.isNull(7) && cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10)
                        && cursor.isNull(11) && cursor.isNull(12)) {
                        null
                    } else {
                        Photo(
                            if (cursor.isNull(7)) null else cursor.getLong(7),
                            cursor.getString(8),
                            (if (cursor.isNull(9)) null else cursor.getString(9))?.let { PossibleHtmlString(it) },
                            (if (cursor.isNull(10)) null else cursor.getString(10))?.let { PossibleHtmlString(it) },
                            if (cursor.isNull(11)) null else cursor.getInt(11),
                            if (cursor.isNull(12)) null else cursor.getInt(12),
                        )
                    }
                    val video = if (cursor.isNull(13) && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16)
                        && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20)
                        && cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23)) {
                        null
                    } else {
                        val videoId = cursor.getLong(13)
                        val videoUrl = if (cursor.isNull(14)) null else cursor.getString(14)
                        val dailymotionId = if (cursor.isNull(15)) null else cursor.getString(15)
                        val videoTitle = if (cursor.isNull(16)) null else cursor.getString(16)
                        // Articles reached through tags decode the video duration with
                        // WireDuration.ADAPTER, the same as page-part articles. Recipes use
                        // ObjectBlobConverter instead.
                        val duration = (if (cursor.isNull(17)) null else cursor.getBlob(17))
                            ?.let { WireDuration.ADAPTER.decode(it) }
                            ?.let { Duration.ofSeconds(it.seconds, it.nanos.toLong()) }
                            ?: throw IllegalStateException("Expected non-null java.time.Duration, but it was null.")
                        val cover = if (cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20)
                            && cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23)) {
                            null
                        } else {
                            Photo(
                                if (cursor.isNull(18)) null else cursor.getLong(18),
                                cursor.getString(19),
                                (if (cursor.isNull(20)) null else cursor.getString(20))?.let { PossibleHtmlString(it) },
                                (if (cursor.isNull(21)) null else cursor.getString(21))?.let { PossibleHtmlString(it) },
                                if (cursor.isNull(22)) null else cursor.getInt(22),
                                if (cursor.isNull(23)) null else cursor.getInt(23),
                            )
                        }
                        Video(videoId, videoUrl, dailymotionId, videoTitle, cover, duration)
                    }
                    // The same article under two requested tags yields two separate DBLightArticle
                    // objects, one in each tag's list.
                    val article = LightArticle(id, title!!, type, url, authorId, isSponsored, photo, video, savedTimestamp)
                    val author = authors.get(cursor.getLong(4), null)
                    list.add(DBLightArticle(article, author))
                }
            }
        } finally {
            cursor.close()
        }
    }

    // Recipes of each page part, with their authors and favorite state.
    fun loadRecipesOfPageParts(map: LongSparseArray<ArrayList<DBLightRecipe>?>) {
        // Keys are page part ids, and the recipes are appended to the list stored for each key.
        if (map.isEmpty()) return

        if (map.size() > 999) {
            var batch = LongSparseArray<ArrayList<DBLightRecipe>?>(999)
            val size = map.size()
            var count = 0
            for (index in 0 until size) {
                batch.put(map.keyAt(index), map.valueAt(index))
                count++
                if (count == 999) {
                    loadRecipesOfPageParts(batch)
                    batch = LongSparseArray(999)
                    count = 0
                }
            }
            if (count > 0) loadRecipesOfPageParts(batch)
            return
        }

        // Column map: 0 id, 1 title, 2 authorId, 3 isSponsored, 4 rateTotal, 5 rateCount, 6 cost,
        // 7 difficulty, 8 totalTime, 9 savedTimestamp, 10-15 cover photo, 16-20 video fields,
        // 21-26 video cover, 27 junction pagePartId.
        val builder = StringBuilder("SELECT `LightRecipe`.`id` AS `id`,`LightRecipe`.`title` AS `title`,`LightRecipe`.`authorId` AS `authorId`,`LightRecipe`.`isSponsored` AS `isSponsored`,`LightRecipe`.`rateTotal` AS `rateTotal`,`LightRecipe`.`rateCount` AS `rateCount`,`LightRecipe`.`cost` AS `cost`,`LightRecipe`.`difficulty` AS `difficulty`,`LightRecipe`.`totalTime` AS `totalTime`,`LightRecipe`.`savedTimestamp` AS `savedTimestamp`,`LightRecipe`.`coverid` AS `coverid`,`LightRecipe`.`coverurl` AS `coverurl`,`LightRecipe`.`coverlegend` AS `coverlegend`,`LightRecipe`.`covercredit` AS `covercredit`,`LightRecipe`.`coverwidth` AS `coverwidth`,`LightRecipe`.`coverheight` AS `coverheight`,`LightRecipe`.`videoid` AS `videoid`,`LightRecipe`.`videourl` AS `videourl`,`LightRecipe`.`videodailymotionId` AS `videodailymotionId`,`LightRecipe`.`videotitle` AS `videotitle`,`LightRecipe`.`videoduration` AS `videoduration`,`LightRecipe`.`videocoverid` AS `videocoverid`,`LightRecipe`.`videocoverurl` AS `videocoverurl`,`LightRecipe`.`videocoverlegend` AS `videocoverlegend`,`LightRecipe`.`videocovercredit` AS `videocovercredit`,`LightRecipe`.`videocoverwidth` AS `videocoverwidth`,`LightRecipe`.`videocoverheight` AS `videocoverheight`,_junction.`pagePartId` FROM `PagePartRecipeCrossRef` AS _junction INNER JOIN `LightRecipe` ON (_junction.`recipeId` = `LightRecipe`.`id`) WHERE _junction.`pagePartId` IN (")
        val query = RoomSQLiteQuery.acquire(builder.also { appendPlaceholders(it, map.size()); it.append(")") }.toString(), map.size())
        var argIndex = 1
        for (index in 0 until map.size()) {
            argIndex = argIndex.also { query.bindLong(it, map.keyAt(index)) } + 1
        }

        val cursor = androidx.room.util.query(database, query, true, null)
        try {
            val authors = LongSparseArray<User?>()
            // Favorites are gathered by recipe id in the same first pass, so both side lookups run
            // once per batch before any recipe is built.
            val favorites = LongSparseArray<Long?>()
            while (cursor.moveToNext()) {
                authors.put(cursor.getLong(2), null)
                favorites.put(cursor.getLong(0), null)
            }
            cursor.moveToPosition(-1)
            // loadUsers and loadFavorites run their own queries and do not touch this cursor, so
            // it stays at position -1 for the build pass.
            loadUsers(authors)
            // loadFavorites leaves a non-null value only for recipes that have a Favorite row. The
            // favorite passed to DBLightRecipe is null for all other recipes.
            loadFavorites(favorites)

            while (cursor.moveToNext()) {
                // Column 27, the junction pagePartId, picks the target list. Column 0 is the
                // recipe's own id.
                val list = map.get(cursor.getLong(27), null)
                if (list != null) {
                    val id = cursor.getLong(0)
                    val title = if (cursor.isNull(1)) null else cursor.getString(1)
                    val authorId = cursor.getLong(2)
                    val isSponsored = cursor.getInt(3) != 0
                    val rateTotal = cursor.getLong(4)
                    val rateCount = cursor.getLong(5)
                    val cost = if (cursor.isNull(6)) null else cursor.getInt(6)
                    val difficulty = if (cursor.isNull(7)) null else cursor.getInt(7)
                    val totalTimeBlob = if (cursor.isNull(8)) null else cursor.getBlob(8)
                    // Whatever ObjectBlobConverter.decode returns, including for a null blob, is
                    // passed to LightRecipe without a check.
                    val totalTime = ObjectBlobConverter.decode(totalTimeBlob)
                    val savedTimestamp = (if (cursor.isNull(9)) null else cursor.getLong(9))
                        ?.let { Instant.ofEpochMilli(it) }
                    // For recipes, the first photo group is the cover in columns 10-15. It becomes
                    // null only when all six columns are NULL.
                    val photo = if (cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13)
                        && cursor.isNull(14) && cursor.isNull(15)) {
                        null
                    } else {
                        Photo(
                            if (cursor.isNull(10)) null else cursor.getLong(10),
                            cursor.getString(11),
                            (if (cursor.isNull(12)) null else cursor.getString(12))?.let { PossibleHtmlString(it) },
                            (if (cursor.isNull(13)) null else cursor.getString(13))?.let { PossibleHtmlString(it) },
                            if (cursor.isNull(14)) null else cursor.getInt(14),
                            if (cursor.isNull(15)) null else cursor.getInt(15),
                        )
                    }
                    val video = if (cursor.isNull(16) && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19)
                        && cursor.isNull(20) && cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23)
                        && cursor.isNull(24) && cursor.isNull(25) && cursor.isNull(26)) {
                        null
                    } else {
                        val videoId = cursor.getLong(16)
                        val videoUrl = if (cursor.isNull(17)) null else cursor.getString(17)
                        val dailymotionId = if (cursor.isNull(18)) null else cursor.getString(18)
                        val videoTitle = if (cursor.isNull(19)) null else cursor.getString(19)
                        // Unlike totalTime, a null result here throws IllegalStateException, so
                        // any recipe with video data must have a decodable duration.
                        val duration = ObjectBlobConverter.decode(if (cursor.isNull(20)) null else cursor.getBlob(20))
                            ?: throw IllegalStateException("Expected non-null java.time.Duration, but it was null.")
                        val cover = if (cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23)
                            && cursor.isNull(24) && cursor.isNull(25) && cursor.isNull(26)) {
                            null
                        } else {
                            Photo(
                                if (cursor.isNull(21)) null else cursor.getLong(21),
                                cursor.getString(22),
                                (if (cursor.isNull(23)) null else cursor.getString(23))?.let { PossibleHtmlString(it) },
                                (if (cursor.isNull(24)) null else cursor.getString(24))?.let { PossibleHtmlString(it) },
                                if (cursor.isNull(25)) null else cursor.getInt(25),
                                if (cursor.isNull(26)) null else cursor.getInt(26),
                            )
                        }
                        Video(videoId, videoUrl, dailymotionId, videoTitle, cover, duration)
                    }
                    // title!! throws NullPointerException on a NULL recipe title. rateTotal and
                    // rateCount are passed through as stored, with no average computed here.
                    val recipe = LightRecipe(id, title!!, authorId, isSponsored, rateTotal, rateCount, photo, video,
                        cost, difficulty, totalTime, savedTimestamp)
                    val author = authors.get(cursor.getLong(2), null)
                    // favorite is non-null only when loadFavorites found a Favorite row for this
                    // recipe id.
                    val favorite = favorites.get(cursor.getLong(0), null)
                    list.add(DBLightRecipe(recipe, author, favorite))
                }
            }
        } finally {
            cursor.close()
        }
    }

    // Recipes of each tag, with their authors and favorite state.
    fun loadRecipesOfTags(map: LongSparseArray<ArrayList<DBLightRecipe>?>) {
        // Has the same shape as loadRecipesOfPageParts, but is keyed by tag id and joins through
        // TagRecipeCrossRef. Column 27 holds the tag id.
        if (map.isEmpty()) return

        if (map.size() > 999) {
            var batch = LongSparseArray<ArrayList<DBLightRecipe>?>(999)
            val size = map.size()
            var count = 0
            for (index in 0 until size) {
                batch.put(map.keyAt(index), map.valueAt(index))
                count++
                if (count == 999) {
                    loadRecipesOfTags(batch)
                    batch = LongSparseArray(999)
                    count = 0
                }
            }
            if (count > 0) loadRecipesOfTags(batch)
            return
        }

        val builder = StringBuilder("SELECT `LightRecipe`.`id` AS `id`,`LightRecipe`.`title` AS `title`,`LightRecipe`.`authorId` AS `authorId`,`LightRecipe`.`isSponsored` AS `isSponsored`,`LightRecipe`.`rateTotal` AS `rateTotal`,`LightRecipe`.`rateCount` AS `rateCount`,`LightRecipe`.`cost` AS `cost`,`LightRecipe`.`difficulty` AS `difficulty`,`LightRecipe`.`totalTime` AS `totalTime`,`LightRecipe`.`savedTimestamp` AS `savedTimestamp`,`LightRecipe`.`coverid` AS `coverid`,`LightRecipe`.`coverurl` AS `coverurl`,`LightRecipe`.`coverlegend` AS `coverlegend`,`LightRecipe`.`covercredit` AS `covercredit`,`LightRecipe`.`coverwidth` AS `coverwidth`,`LightRecipe`.`coverheight` AS `coverheight`,`LightRecipe`.`videoid` AS `videoid`,`LightRecipe`.`videourl` AS `videourl`,`LightRecipe`.`videodailymotionId` AS `videodailymotionId`,`LightRecipe`.`videotitle` AS `videotitle`,`LightRecipe`.`videoduration` AS `videoduration`,`LightRecipe`.`videocoverid` AS `videocoverid`,`LightRecipe`.`videocoverurl` AS `videocoverurl`,`LightRecipe`.`videocoverlegend` AS `videocoverlegend`,`LightRecipe`.`videocovercredit` AS `videocovercredit`,`LightRecipe`.`videocoverwidth` AS `videocoverwidth`,`LightRecipe`.`videocoverheight` AS `videocoverheight`,_junction.`tagId` FROM `TagRecipeCrossRef` AS _junction INNER JOIN `LightRecipe` ON (_junction.`recipeId` = `LightRecipe`.`id`) WHERE _junction.`tagId` IN (")
        val query = RoomSQLiteQuery.acquire(builder.also { appendPlaceholders(it, map.size()); it.append(")") }.toString(), map.size())
        var argIndex = 1
        for (index in 0 until map.size()) {
            argIndex = argIndex.also { query.bindLong(it, map.keyAt(index)) } + 1
        }

        val cursor = androidx.room.util.query(database, query, true, null)
        try {
            val authors = LongSparseArray<User?>()
            val favorites = LongSparseArray<Long?>()
            while (cursor.moveToNext()) {
                authors.put(cursor.getLong(2), null)
                // Recipe ids come from column 0 whichever tag they belong to, so a recipe shared
                // by several tags is looked up only once.
                favorites.put(cursor.getLong(0), null)
            }
            cursor.moveToPosition(-1)
            loadUsers(authors)
            loadFavorites(favorites)

            while (cursor.moveToNext()) {
                // Rows are dropped for a tag key that is absent from the map or maps to null.
                val list = map.get(cursor.getLong(27), null)
                if (list != null) {
                    val id = cursor.getLong(0)
                    val title = if (cursor.isNull(1)) null else cursor.getString(1)
                    val authorId = cursor.getLong(2)
                    val isSponsored = cursor.getInt(3) != 0
                    val rateTotal = cursor.getLong(4)
                    val rateCount = cursor.getLong(5)
                    val cost = if (cursor.isNull(6)) null else cursor.getInt(6)
                    val difficulty = if (cursor.isNull(7)) null else cursor.getInt(7)
                    val totalTimeBlob = if (cursor.isNull(8)) null else cursor.getBlob(8)
                    // A NULL totalTime column is passed to the converter as null, not skipped.
                    val totalTime = ObjectBlobConverter.decode(totalTimeBlob)
                    val savedTimestamp = (if (cursor.isNull(9)) null else cursor.getLong(9))
                        ?.let { Instant.ofEpochMilli(it) }
                    val photo = if (cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13)
                        && cursor.isNull(14) && cursor.isNull(15)) {
                        null
                    } else {
                        Photo(
                            if (cursor.isNull(10)) null else cursor.getLong(10),
                            cursor.getString(11),
                            (if (cursor.isNull(12)) null else cursor.getString(12))?.let { PossibleHtmlString(it) },
                            (if (cursor.isNull(13)) null else cursor.getString(13))?.let { PossibleHtmlString(it) },
                            if (cursor.isNull(14)) null else cursor.getInt(14),
                            if (cursor.isNull(15)) null else cursor.getInt(15),
                        )
                    }
                    val video = if (cursor.isNull(16) && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19)
                        && cursor.isNull(20) && cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23)
                        && cursor.isNull(24) && cursor.isNull(25) && cursor.isNull(26)) {
                        null
                    } else {
                        val videoId = cursor.getLong(16)
                        val videoUrl = if (cursor.isNull(17)) null else cursor.getString(17)
                        val dailymotionId = if (cursor.isNull(18)) null else cursor.getString(18)
                        val videoTitle = if (cursor.isNull(19)) null else cursor.getString(19)
                        // Recipe video durations are read through ObjectBlobConverter.decode,
                        // while article video durations go through WireDuration.ADAPTER. The two
                        // read paths differ by table.
                        val duration = ObjectBlobConverter.decode(if (cursor.isNull(20)) null else cursor.getBlob(20))
                            ?: throw IllegalStateException("Expected non-null java.time.Duration, but it was null.")
                        val cover = if (cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23)
                            && cursor.isNull(24) && cursor.isNull(25) && cursor.isNull(26)) {
                            null
                        } else {
                            Photo(
                                if (cursor.isNull(21)) null else cursor.getLong(21),
                                cursor.getString(22),
                                (if (cursor.isNull(23)) null else cursor.getString(23))?.let { PossibleHtmlString(it) },
                                (if (cursor.isNull(24)) null else cursor.getString(24))?.let { PossibleHtmlString(it) },
                                if (cursor.isNull(25)) null else cursor.getInt(25),
                                if (cursor.isNull(26)) null else cursor.getInt(26),
                            )
                        }
                        Video(videoId, videoUrl, dailymotionId, videoTitle, cover, duration)
                    }
                    val recipe = LightRecipe(id, title!!, authorId, isSponsored, rateTotal, rateCount, photo, video,
                        cost, difficulty, totalTime, savedTimestamp)
                    val author = authors.get(cursor.getLong(2), null)
                    val favorite = favorites.get(cursor.getLong(0), null)
                    list.add(DBLightRecipe(recipe, author, favorite))
                }
            }
        } finally {
            cursor.close()
        }
    }

    // Parts of each page, with their articles, recipes, tags, CTA tags and content order.
    fun loadPagePartsOfPages(map: LongSparseArray<ArrayList<DBPagePartWithContent>?>) {
        // Keys are page ids, and each page's list receives one DBPagePartWithContent per PagePart
        // row.
        if (map.isEmpty()) return

        if (map.size() > 999) {
            var batch = LongSparseArray<ArrayList<DBPagePartWithContent>?>(999)
            val size = map.size()
            var count = 0
            for (index in 0 until size) {
                batch.put(map.keyAt(index), map.valueAt(index))
                count++
                if (count == 999) {
                    loadPagePartsOfPages(batch)
                    batch = LongSparseArray(999)
                    count = 0
                }
            }
            if (count > 0) loadPagePartsOfPages(batch)
            return
        }

        // Columns: 0 id, 1 pageId, 2 order, 3 label. There is no ORDER BY, so the order value is
        // carried in DBPagePart and the rows are not sorted here.
        val builder = StringBuilder("SELECT `id`,`pageId`,`order`,`label` FROM `PagePart` WHERE `pageId` IN (")
        val query = RoomSQLiteQuery.acquire(builder.also { appendPlaceholders(it, map.size()); it.append(")") }.toString(), map.size())
        var argIndex = 1
        for (index in 0 until map.size()) {
            argIndex = argIndex.also { query.bindLong(it, map.keyAt(index)) } + 1
        }

        val cursor = androidx.room.util.query(database, query, true, null)
        try {
            // pageId is found by name and used to pick the target list; the other fields are read
            // by position.
            val pageIdColumn = getColumnIndex(cursor, "pageId")
            if (pageIdColumn == -1) {
                return
            }

            // Five child maps, all keyed by page part id. The first pass puts an empty list for
            // each part, and the child loaders then append to those lists.
            val articles = LongSparseArray<ArrayList<DBLightArticle>?>()
            val recipes = LongSparseArray<ArrayList<DBLightRecipe>?>()
            val tags = LongSparseArray<ArrayList<DBTag>?>()
            val ctaTags = LongSparseArray<ArrayList<DBTag>?>()
            val contents = LongSparseArray<ArrayList<PagePartContentOrder>?>()
            while (cursor.moveToNext()) {
                // All five keys are the same value, the part id in column 0. If a part id is seen
                // twice, the null check keeps its first list.
                val articleKey = cursor.getLong(0)
                if (articles.get(articleKey, null) == null) {
                    articles.put(articleKey, ArrayList())
                }
                val recipeKey = cursor.getLong(0)
                if (recipes.get(recipeKey, null) == null) {
                    recipes.put(recipeKey, ArrayList())
                }
                val tagKey = cursor.getLong(0)
                if (tags.get(tagKey, null) == null) {
                    tags.put(tagKey, ArrayList())
                }
                val ctaTagKey = cursor.getLong(0)
                if (ctaTags.get(ctaTagKey, null) == null) {
                    ctaTags.put(ctaTagKey, ArrayList())
                }
                val contentKey = cursor.getLong(0)
                if (contents.get(contentKey, null) == null) {
                    contents.put(contentKey, ArrayList())
                }
            }
            cursor.moveToPosition(-1)
            // The five child loads run while this cursor is open and rewound. Each issues its own
            // queries, and together they also load the tags' articles, recipes and orders, plus
            // the authors and favorites.
            loadArticlesOfPageParts(articles)
            loadRecipesOfPageParts(recipes)
            loadTagsOfPageParts(tags)
            loadCtaTagsOfPageParts(ctaTags)
            loadContentOrdersOfPageParts(contents)

            while (cursor.moveToNext()) {
                // Rows for a page id whose list is null are skipped, even though their children
                // were already loaded above.
                val list = map.get(cursor.getLong(pageIdColumn), null)
                if (list != null) {
                    val id = cursor.getLong(0)
                    val pageId = cursor.getLong(1)
                    val order = cursor.getInt(2)
                    // The label is read into a non-null String, so each stored PagePart is
                    // expected to have a label.
                    val label: String = cursor.getString(3)
                    // The PagePart itself is built with empty lists. Its articles, recipes, tags,
                    // CTA tags and orders are carried alongside it in DBPagePartWithContent.
                    val part = PagePart(label, emptyList(), emptyList())
                    val dbPagePart = DBPagePart(id, pageId, order, part)
                    // The lists found here are the same objects the child loaders filled. The
                    // fallback empty list is used only for a part id missing from the child map.
                    val partArticles = articles.get(cursor.getLong(0), null) ?: ArrayList()
                    val partRecipes = recipes.get(cursor.getLong(0), null) ?: ArrayList()
                    val partTags = tags.get(cursor.getLong(0), null) ?: ArrayList()
                    val partCtaTags = ctaTags.get(cursor.getLong(0), null) ?: ArrayList()
                    val partContents = contents.get(cursor.getLong(0), null) ?: ArrayList()
                    list.add(DBPagePartWithContent(dbPagePart, partArticles, partRecipes, partTags, partCtaTags, partContents))
                }
            }
        } finally {
            cursor.close()
        }
    }

    // Order and kind of the items shown in each page part.
    fun loadContentOrdersOfPageParts(map: LongSparseArray<ArrayList<PagePartContentOrder>?>) {
        // Keys are page part ids, and each value collects that part's PagePartContentOrder rows,
        // one per linked item.
        if (map.isEmpty()) return

        if (map.size() > 999) {
            var batch = LongSparseArray<ArrayList<PagePartContentOrder>?>(999)
            val size = map.size()
            var count = 0
            for (index in 0 until size) {
                batch.put(map.keyAt(index), map.valueAt(index))
                count++
                if (count == 999) {
                    loadContentOrdersOfPageParts(batch)
                    batch = LongSparseArray(999)
                    count = 0
                }
            }
            if (count > 0) loadContentOrdersOfPageParts(batch)
            return
        }

        // Columns: 0 pagePartId, 1 itemId, 2 order, 3 type, 4 isCTA. This is the same layout that
        // contentOrderInsertionAdapter writes.
        val builder = StringBuilder("SELECT `pagePartId`,`itemId`,`order`,`type`,`isCTA` FROM `PagePartContentOrder` WHERE `pagePartId` IN (")
        val query = RoomSQLiteQuery.acquire(builder.also { appendPlaceholders(it, map.size()); it.append(")") }.toString(), map.size())
        var argIndex = 1
        for (index in 0 until map.size()) {
            argIndex = argIndex.also { query.bindLong(it, map.keyAt(index)) } + 1
        }

        // The cursor is read in one forward pass, so the third argument is false.
        val cursor = androidx.room.util.query(database, query, false, null)
        try {
            val pagePartIdColumn = getColumnIndex(cursor, "pagePartId")
            if (pagePartIdColumn == -1) {
                return
            }
            while (cursor.moveToNext()) {
                // Rows whose part has no list are skipped by `?: continue`.
                val list = map.get(cursor.getLong(pagePartIdColumn), null) ?: continue
                val pagePartId = cursor.getLong(0)
                val itemId = cursor.getLong(1)
                val order = cursor.getInt(2)
                val type: String? = cursor.getString(3)
                val kind = if (type == null) {
                    null
                } else {
                    // For example, 'TAG' gives ItemKind.TAG. Any other string, including a
                    // different letter case, throws IllegalArgumentException and ends the load.
                    when (type) {
                        "RECIPE" -> ItemKind.RECIPE
                        "ARTICLE" -> ItemKind.ARTICLE
                        "TAG" -> ItemKind.TAG
                        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $type")
                    }
                }
                val isCta = cursor.getInt(4) != 0
                // kind!! throws NullPointerException for a row stored with a NULL type, so every
                // order row needs a type. The rows are added in cursor order and are not sorted by
                // order.
                list.add(PagePartContentOrder(pagePartId, itemId, order, kind!!, isCta))
            }
        } finally {
            cursor.close()
        }
    }

    // Tags of each page part, with their articles, recipes and content order.
    fun loadTagsOfPageParts(map: LongSparseArray<ArrayList<DBTag>?>) {
        // Keys are page part ids, and each list receives the tags linked to that part through
        // PagePartTagCrossRef.
        if (map.isEmpty()) return

        if (map.size() > 999) {
            var batch = LongSparseArray<ArrayList<DBTag>?>(999)
            val size = map.size()
            var count = 0
            for (index in 0 until size) {
                batch.put(map.keyAt(index), map.valueAt(index))
                count++
                if (count == 999) {
                    loadTagsOfPageParts(batch)
                    batch = LongSparseArray(999)
                    count = 0
                }
            }
            if (count > 0) loadTagsOfPageParts(batch)
            return
        }

        // Column map: 0 id, 1 slug, 2 title, 3 url, 4-9 cover photo, 10 junction pagePartId.
        val builder = StringBuilder("SELECT `Tag`.`id` AS `id`,`Tag`.`slug` AS `slug`,`Tag`.`title` AS `title`,`Tag`.`url` AS `url`,`Tag`.`coverid` AS `coverid`,`Tag`.`coverurl` AS `coverurl`,`Tag`.`coverlegend` AS `coverlegend`,`Tag`.`covercredit` AS `covercredit`,`Tag`.`coverwidth` AS `coverwidth`,`Tag`.`coverheight` AS `coverheight`,_junction.`pagePartId` FROM `PagePartTagCrossRef` AS _junction INNER JOIN `Tag` ON (_junction.`tagId` = `Tag`.`id`) WHERE _junction.`pagePartId` IN (")
        val query = RoomSQLiteQuery.acquire(builder.also { appendPlaceholders(it, map.size()); it.append(")") }.toString(), map.size())
        var argIndex = 1
        for (index in 0 until map.size()) {
            argIndex = argIndex.also { query.bindLong(it, map.keyAt(index)) } + 1
        }

        val cursor = androidx.room.util.query(database, query, true, null)
        try {
            // These child maps are keyed by tag id, not part id, so a tag linked to several parts
            // has its children loaded only once.
            val articles = LongSparseArray<ArrayList<DBLightArticle>?>()
            val recipes = LongSparseArray<ArrayList<DBLightRecipe>?>()
            val contentOrders = LongSparseArray<ArrayList<TagContentOrder>?>()
            while (cursor.moveToNext()) {
                val articleKey = cursor.getLong(0)
                if (articles.get(articleKey, null) == null) {
                    articles.put(articleKey, ArrayList())
                }
                val recipeKey = cursor.getLong(0)
                if (recipes.get(recipeKey, null) == null) {
                    recipes.put(recipeKey, ArrayList())
                }
                val orderKey = cursor.getLong(0)
                if (contentOrders.get(orderKey, null) == null) {
                    contentOrders.put(orderKey, ArrayList())
                }
            }
            cursor.moveToPosition(-1)
            // The tag children are loaded before the build pass. loadArticlesOfTags and
            // loadRecipesOfTags also fetch authors, and loadRecipesOfTags fetches favorites as
            // well.
            loadArticlesOfTags(articles)
            loadRecipesOfTags(recipes)
            loadContentOrdersOfTags(contentOrders)

            while (cursor.moveToNext()) {
                // Column 10 selects the part's list, while column 0 selects the tag's child lists.
                val list = map.get(cursor.getLong(10), null)
                if (list != null) {
                    val id = cursor.getLong(0)
                    val slug = if (cursor.isNull(1)) null else cursor.getString(1)
                    val title = if (cursor.isNull(2)) null else cursor.getString(2)
                    val url = if (cursor.isNull(3)) null else cursor.getString(3)
                    val photo = if (cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7)
                        && cursor.isNull(8) && cursor.isNull(9)) {
                        null
                    } else {
                        Photo(
                            if (cursor.isNull(4)) null else cursor.getLong(4),
                            cursor.getString(5),
                            (if (cursor.isNull(6)) null else cursor.getString(6))?.let { PossibleHtmlString(it) },
                            (if (cursor.isNull(7)) null else cursor.getString(7))?.let { PossibleHtmlString(it) },
                            if (cursor.isNull(8)) null else cursor.getInt(8),
                            if (cursor.isNull(9)) null else cursor.getInt(9),
                        )
                    }
                    // slug!! and title!! throw NullPointerException on NULL columns, so every
                    // linked tag needs both.
                    val tag = Tag(id, slug!!, title!!, url, photo)
                    // When the same tag belongs to two requested parts, both DBTag objects get the
                    // same ArrayList instances for articles, recipes and orders, so a change to
                    // one list shows in both.
                    val tagArticles = articles.get(cursor.getLong(0), null) ?: ArrayList()
                    val tagRecipes = recipes.get(cursor.getLong(0), null) ?: ArrayList()
                    val tagContentOrders = contentOrders.get(cursor.getLong(0), null) ?: ArrayList()
                    list.add(DBTag(tag, tagArticles, tagRecipes, tagContentOrders))
                }
            }
        } finally {
            cursor.close()
        }
    }

    // Call-to-action tags of each page part, with their articles, recipes and content order.
    fun loadCtaTagsOfPageParts(map: LongSparseArray<ArrayList<DBTag>?>) {
        // Follows the same steps as loadTagsOfPageParts but reads PagePartCTATagCrossRef, so a
        // part's CTA tags are kept apart from its ordinary tags.
        if (map.isEmpty()) return

        if (map.size() > 999) {
            var batch = LongSparseArray<ArrayList<DBTag>?>(999)
            val size = map.size()
            var count = 0
            for (index in 0 until size) {
                batch.put(map.keyAt(index), map.valueAt(index))
                count++
                if (count == 999) {
                    loadCtaTagsOfPageParts(batch)
                    batch = LongSparseArray(999)
                    count = 0
                }
            }
            if (count > 0) loadCtaTagsOfPageParts(batch)
            return
        }

        // Same column layout as loadTagsOfPageParts, with column 10 again the junction pagePartId.
        val builder = StringBuilder("SELECT `Tag`.`id` AS `id`,`Tag`.`slug` AS `slug`,`Tag`.`title` AS `title`,`Tag`.`url` AS `url`,`Tag`.`coverid` AS `coverid`,`Tag`.`coverurl` AS `coverurl`,`Tag`.`coverlegend` AS `coverlegend`,`Tag`.`covercredit` AS `covercredit`,`Tag`.`coverwidth` AS `coverwidth`,`Tag`.`coverheight` AS `coverheight`,_junction.`pagePartId` FROM `PagePartCTATagCrossRef` AS _junction INNER JOIN `Tag` ON (_junction.`tagId` = `Tag`.`id`) WHERE _junction.`pagePartId` IN (")
        val query = RoomSQLiteQuery.acquire(builder.also { appendPlaceholders(it, map.size()); it.append(")") }.toString(), map.size())
        var argIndex = 1
        for (index in 0 until map.size()) {
            argIndex = argIndex.also { query.bindLong(it, map.keyAt(index)) } + 1
        }

        val cursor = androidx.room.util.query(database, query, true, null)
        try {
            val articles = LongSparseArray<ArrayList<DBLightArticle>?>()
            val recipes = LongSparseArray<ArrayList<DBLightRecipe>?>()
            val contentOrders = LongSparseArray<ArrayList<TagContentOrder>?>()
            while (cursor.moveToNext()) {
                val articleKey = cursor.getLong(0)
                if (articles.get(articleKey, null) == null) {
                    articles.put(articleKey, ArrayList())
                }
                val recipeKey = cursor.getLong(0)
                if (recipes.get(recipeKey, null) == null) {
                    recipes.put(recipeKey, ArrayList())
                }
                val orderKey = cursor.getLong(0)
                if (contentOrders.get(orderKey, null) == null) {
                    contentOrders.put(orderKey, ArrayList())
                }
            }
            cursor.moveToPosition(-1)
            // A tag that is both a plain tag and a CTA tag of a part is loaded twice, once by each
            // method, and the two resulting DBTag objects do not share lists.
            loadArticlesOfTags(articles)
            loadRecipesOfTags(recipes)
            loadContentOrdersOfTags(contentOrders)

            while (cursor.moveToNext()) {
                val list = map.get(cursor.getLong(10), null)
                if (list != null) {
                    val id = cursor.getLong(0)
                    val slug = if (cursor.isNull(1)) null else cursor.getString(1)
                    val title = if (cursor.isNull(2)) null else cursor.getString(2)
                    val url = if (cursor.isNull(3)) null else cursor.getString(3)
                    val photo = if (cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7)
                        && cursor.isNull(8) && cursor.isNull(9)) {
                        null
                    } else {
                        Photo(
                            if (cursor.isNull(4)) null else cursor.getLong(4),
                            cursor.getString(5),
                            (if (cursor.isNull(6)) null else cursor.getString(6))?.let { PossibleHtmlString(it) },
                            (if (cursor.isNull(7)) null else cursor.getString(7))?.let { PossibleHtmlString(it) },
                            if (cursor.isNull(8)) null else cursor.getInt(8),
                            if (cursor.isNull(9)) null else cursor.getInt(9),
                        )
                    }
                    val tag = Tag(id, slug!!, title!!, url, photo)
                    val tagArticles = articles.get(cursor.getLong(0), null) ?: ArrayList()
                    val tagRecipes = recipes.get(cursor.getLong(0), null) ?: ArrayList()
                    val tagContentOrders = contentOrders.get(cursor.getLong(0), null) ?: ArrayList()
                    list.add(DBTag(tag, tagArticles, tagRecipes, tagContentOrders))
                }
            }
        } finally {
            cursor.close()
        }
    }

    // Order and kind of the items shown for each tag.
    fun loadContentOrdersOfTags(map: LongSparseArray<ArrayList<TagContentOrder>?>) {
        // Keys are tag ids, and each list receives that tag's TagContentOrder rows.
        if (map.isEmpty()) return

        if (map.size() > 999) {
            var batch = LongSparseArray<ArrayList<TagContentOrder>?>(999)
            val size = map.size()
            var count = 0
            for (index in 0 until size) {
                batch.put(map.keyAt(index), map.valueAt(index))
                count++
                if (count == 999) {
                    loadContentOrdersOfTags(batch)
                    batch = LongSparseArray(999)
                    count = 0
                }
            }
            if (count > 0) loadContentOrdersOfTags(batch)
            return
        }

        // Columns: 0 tagId, 1 itemId, 2 order, 3 type. Unlike the page-part orders, there is no
        // isCTA column.
        val builder = StringBuilder("SELECT `tagId`,`itemId`,`order`,`type` FROM `TagContentOrder` WHERE `tagId` IN (")
        val query = RoomSQLiteQuery.acquire(builder.also { appendPlaceholders(it, map.size()); it.append(")") }.toString(), map.size())
        var argIndex = 1
        for (index in 0 until map.size()) {
            argIndex = argIndex.also { query.bindLong(it, map.keyAt(index)) } + 1
        }

        val cursor = androidx.room.util.query(database, query, false, null)
        try {
            val tagIdColumn = getColumnIndex(cursor, "tagId")
            if (tagIdColumn == -1) {
                return
            }
            while (cursor.moveToNext()) {
                // tagId is read twice, once by name here to choose the list and once at position 0
                // below for the stored value; both refer to the same column.
                val list = map.get(cursor.getLong(tagIdColumn), null)
                if (list != null) {
                    val tagId = cursor.getLong(0)
                    val itemId = cursor.getLong(1)
                    val order = cursor.getInt(2)
                    val type: String? = cursor.getString(3)
                    var contentType: ContentType? = null
                    if (type != null) {
                        // Only 'RECIPE' and 'ARTICLE' are accepted, and any other string throws
                        // IllegalArgumentException. Unlike ItemKind, there is no TAG kind here.
                        contentType = if (type != "RECIPE") {
                            if (type != "ARTICLE") {
                                throw IllegalArgumentException("Can't convert value to enum, unknown value: $type")
                            }
                            ContentType.ARTICLE
                        } else {
                            ContentType.RECIPE
                        }
                    }
                    // A NULL type leaves contentType null, and contentType!! then throws
                    // NullPointerException.
                    list.add(TagContentOrder(tagId, itemId, order, contentType!!))
                }
            }
        } finally {
            cursor.close()
        }
    }

    // Fills in the users whose ids are the keys of the map.
    fun loadUsers(map: LongSparseArray<User?>) {
        // Keys are user ids with values that start as null, and found users replace those values
        // in place. Every article and recipe loader calls this for authors.
        if (map.isEmpty()) return

        if (map.size() > 999) {
            var batch = LongSparseArray<User?>(999)
            val size = map.size()
            var count = 0
            for (index in 0 until size) {
                // Only keys go into the batch. Values come back from the recursive call, and
                // putAll copies them into the caller's map.
                batch.put(map.keyAt(index), null)
                count++
                if (count == 999) {
                    loadUsers(batch)
                    map.putAll(batch)
                    batch = LongSparseArray(999)
                    count = 0
                }
            }
            if (count > 0) {
                loadUsers(batch)
                map.putAll(batch)
            }
            return
        }

        // Columns: 0 id, 1 firstName, 2 lastName, 3 nickname, 4 isBrand, 5-10 avatar photo.
        val builder = StringBuilder("SELECT `id`,`firstName`,`lastName`,`nickname`,`isBrand`,`avatarid`,`avatarurl`,`avatarlegend`,`avatarcredit`,`avatarwidth`,`avatarheight` FROM `User` WHERE `id` IN (")
        val query = RoomSQLiteQuery.acquire(builder.also { appendPlaceholders(it, map.size()); it.append(")") }.toString(), map.size())
        var argIndex = 1
        for (index in 0 until map.size()) {
            argIndex = argIndex.also { query.bindLong(it, map.keyAt(index)) } + 1
        }

        val cursor = androidx.room.util.query(database, query, false, null)
        try {
            val idColumn = getColumnIndex(cursor, "id")
            if (idColumn == -1) {
                return
            }
            while (cursor.moveToNext()) {
                // Example: keys {5, 7, 9} with User rows for 5 and 9 end as {5: User, 7: null, 9:
                // User}, so callers see a null author for 7.
                val key = cursor.getLong(idColumn)
                if (map.containsKey(key)) {
                    val id = cursor.getLong(0)
                    val firstName = if (cursor.isNull(1)) null else cursor.getString(1)
                    val lastName = if (cursor.isNull(2)) null else cursor.getString(2)
                    val nickname = if (cursor.isNull(3)) null else cursor.getString(3)
                    val isBrand = cursor.getInt(4) != 0
                    // The avatar becomes a Photo when any of columns 5-10 is non-null, the same
                    // rule used for article and recipe photos.
                    val photo = if (cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8)
                        && cursor.isNull(9) && cursor.isNull(10)) {
                        null
                    } else {
                        Photo(
                            if (cursor.isNull(5)) null else cursor.getLong(5),
                            cursor.getString(6),
                            (if (cursor.isNull(7)) null else cursor.getString(7))?.let { PossibleHtmlString(it) },
                            (if (cursor.isNull(8)) null else cursor.getString(8))?.let { PossibleHtmlString(it) },
                            if (cursor.isNull(9)) null else cursor.getInt(9),
                            if (cursor.isNull(10)) null else cursor.getInt(10),
                        )
                    }
                    // put on an existing key replaces its value, so the key set stays exactly as
                    // the caller gave it.
                    map.put(key, User(id, photo, firstName, lastName, nickname, isBrand))
                }
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Deletes every Page row with one shared statement. Passing true to CoroutinesRoom.execute
     * runs the callable in Room's transaction context, and the call suspends until it finishes.
     */
    override suspend fun clearPages() {
        CoroutinesRoom.execute(database, true, Callable {
            val statement = clearPagesStatement.acquire()
            // The statement is obtained before database.beginTransaction(). database.setTransactionSuccessful() follows only a
            // successful statement.executeUpdateDelete(). database.endTransaction() and clearPagesStatement.release(statement) run in
            // finally, so both happen even when execution throws.
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
                Unit
            } finally {
                database.endTransaction()
                clearPagesStatement.release(statement)
            }
        })
    }

    /**
     * Deletes the Page row whose id is pageId, binding it to argument 1 before the transaction
     * starts. If no row matches, the delete count is zero and is ignored.
     */
    override suspend fun deletePage(pageId: Long) {
        CoroutinesRoom.execute(database, true, Callable {
            val statement = deletePageStatement.acquire()
            statement.bindLong(1, pageId)
            database.beginTransaction()
            try {
                statement.executeUpdateDelete()
                database.setTransactionSuccessful()
                Unit
            } finally {
                database.endTransaction()
                deletePageStatement.release(statement)
            }
        })
    }

    /**
     * Returns a Flow that emits the full page tree for id home, or null when no Page row has that
     * id. It emits again whenever Room reports a change to any table in tables.
     */
    override fun observePage(home: Long): Flow<DBPageWithParts?> {
        // The query is built and bound once, then reused on every run of the callable. finalize
        // calls query.release() once the callable object is collected.
        val query = RoomSQLiteQuery.acquire("SELECT * FROM Page WHERE id = ?", 1)
        query.bindLong(1, home)
        // This list names every table the loaders read. A table left out would not trigger a
        // re-query when it changes, so any new loader's tables must be added here.
        val tables = arrayOf("User", "PagePartArticleCrossRef", "LightArticle", "Favorite", "PagePartRecipeCrossRef",
            "LightRecipe", "TagArticleCrossRef", "TagRecipeCrossRef", "TagContentOrder", "PagePartTagCrossRef",
            "Tag", "PagePartCTATagCrossRef", "PagePartContentOrder", "PagePart", "Page")
        val callable = object : Callable<DBPageWithParts?> {
            override fun call(): DBPageWithParts? {
                var result: DBPageWithParts? = null
                // The whole tree is read inside one transaction, so all loader queries see the
                // same database state.
                database.beginTransaction()
                try {
                    val cursor = androidx.room.util.query(database, query, true, null)
                    try {
                        // getColumnIndexOrThrow throws IllegalArgumentException if the Page result
                        // has no id column.
                        val idColumn = getColumnIndexOrThrow(cursor, "id")
                        // Keyed by page id. Every returned row gets an empty list before the parts
                        // are loaded.
                        val parts = LongSparseArray<ArrayList<DBPagePartWithContent>?>()
                        while (cursor.moveToNext()) {
                            val key = cursor.getLong(idColumn)
                            if (parts.get(key, null) == null) {
                                parts.put(key, ArrayList())
                            }
                        }
                        cursor.moveToPosition(-1)
                        // This call drives the whole fan-out: parts, then their articles, recipes,
                        // tags, CTA tags and orders, then the tags' children, authors and
                        // favorites.
                        loadPagePartsOfPages(parts)
                        // Only the first row becomes the result. With no matching row, result
                        // stays null and the transaction still commits.
                        if (cursor.moveToFirst()) {
                            val page = DbPage(cursor.getLong(idColumn))
                            val pageParts = parts.get(cursor.getLong(idColumn), null) ?: ArrayList()
                            result = DBPageWithParts(page, pageParts)
                        }
                        // database.setTransactionSuccessful() is reached only after the whole tree has been built. If any
                        // loader throws, it is skipped, while database.endTransaction() still runs in the outer
                        // finally.
                        database.setTransactionSuccessful()
                    } finally {
                        cursor.close()
                    }
                } finally {
                    database.endTransaction()
                }
                return result
            }

            protected fun finalize() {
                query.release()
            }
        }
        // The true argument marks the query as running in a transaction, and createFlow re-runs
        // callable whenever one of the listed tables is invalidated.
        return CoroutinesRoom.createFlow(database, true, tables, callable)
    }

    /**
     * If the base logic calls the insert methods below, their transactions nest inside this one.
     * On Android, an inner endTransaction that was not marked successful makes the outer
     * transaction roll back.
     */
    override suspend fun replacePage(id: Long, page: Page) {
        // replacePage and savePageParts run the base-class logic in one transaction. The
        // single-step writes below each run their insert in a transaction of their own.
        database.withTransaction { super.replacePage(id, page) }
    }

    /**
     * Wraps a single page in a list so it goes through the shared insert helper, and the row is
     * written with INSERT OR REPLACE.
     */
    override suspend fun insertPage(page: DbPage) = insert(pageInsertionAdapter, listOf(page))

    override suspend fun insertArticleRefs(crossRefs: List<PagePartArticleCrossRef>) = insert(articleRefInsertionAdapter, crossRefs)

    /**
     * Unlike the other inserts, this hands the list and this DAO to InsertRecipeListTask instead
     * of using insert().
     */
    override suspend fun insertTagLinks(crossRefs: List<PagePartCtaTagCrossRef>) {
        CoroutinesRoom.execute(database, true, InsertRecipeListTask(this, crossRefs))
    }

    /**
     * Writes the content order rows through contentOrderInsertionAdapter, whose type strings
     * loadContentOrdersOfPageParts reads back.
     */
    override suspend fun insertContentLinks(crossRefs: List<PagePartContentOrder>) = insert(contentOrderInsertionAdapter, crossRefs)

    override suspend fun insertRecipeRefs(crossRefs: List<PagePartRecipeCrossRef>) = insert(recipeRefInsertionAdapter, crossRefs)

    override suspend fun insertTagRefs(crossRefs: List<PagePartTagCrossRef>) = insert(tagRefInsertionAdapter, crossRefs)

    /**
     * Runs the base-class logic in one transaction, the same way replacePage does.
     */
    override suspend fun savePageParts(pageId: Long, pageParts: List<PagePart>) {
        database.withTransaction { super.savePageParts(pageId, pageParts) }
    }

    /**
     * Returns one row id per part, in list order, from insertAndReturnIdsArray. Since the adapter
     * stores an id of 0 as NULL, this array is how the caller learns each inserted row's id.
     */
    override suspend fun insertPageParts(parts: List<DBPagePart>): LongArray =
        CoroutinesRoom.execute(database, true, Callable { inTransaction { pagePartInsertionAdapter.insertAndReturnIdsArray(parts) } })

    /**
     * Runs block inside a transaction. setTransactionSuccessful is reached only when block returns
     * normally; if block throws, endTransaction rolls the work back and the exception propagates.
     */
    private fun <T> inTransaction(block: () -> T): T {
        database.beginTransaction()
        try {
            // The also block keeps block's result while marking success, so that value is returned
            // after endTransaction runs in finally.
            return block().also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Shared write helper that inserts all items in one transaction, so a list is written all or
     * nothing. An empty list still opens and commits a transaction with no rows written.
     */
    private suspend fun <T> insert(adapter: EntityInsertionAdapter<T>, items: List<T>) {
        CoroutinesRoom.execute(database, true, Callable { inTransaction { adapter.insert(items) } })
    }

    /**
     * Inserts Page rows. createQuery writes only the id column, so bind sets only argument 1.
     */
    class PageInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<DbPage>(database) {
        override fun bind(statement: SupportSQLiteStatement, entity: DbPage) {
            statement.bindLong(1, (entity as DbPage).id)
        }

        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `Page` (`id`) VALUES (?)"
        }
    }

    class PagePartInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<DBPagePart>(database) {
        override fun bind(statement: SupportSQLiteStatement, entity: DBPagePart) {
            val dbPagePart = entity as DBPagePart
            statement.bindLong(1, dbPagePart.id)
            statement.bindLong(2, dbPagePart.pageId)
            statement.bindLong(3, dbPagePart.order.toLong())
            // A DBPagePart with a null part or a null label stores SQL NULL as its label.
            // Otherwise the label string is bound and the method returns early.
            val label = dbPagePart.part?.label
            if (label != null) {
                statement.bindString(4, label)
                return
            }
            statement.bindNull(4)
        }

        override fun createQuery(): String {
            // nullif(?, 0) stores NULL instead of an id of 0, as for a new DBPagePart built with
            // id 0. Any other id is kept and, through OR REPLACE, replaces the existing part that
            // has that id.
            return "INSERT OR REPLACE INTO `PagePart` (`id`,`pageId`,`order`,`label`) VALUES (nullif(?, 0),?,?,?)"
        }
    }

    /**
     * Links a page part to a recipe. Inserting the same pair again replaces the row instead of
     * failing.
     */
    class PagePartRecipeRefInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<PagePartRecipeCrossRef>(database) {
        override fun bind(statement: SupportSQLiteStatement, entity: PagePartRecipeCrossRef) {
            val ref = entity as PagePartRecipeCrossRef
            statement.bindLong(1, ref.pagePartId)
            statement.bindLong(2, ref.recipeId)
        }

        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `PagePartRecipeCrossRef` (`pagePartId`,`recipeId`) VALUES (?,?)"
        }
    }

    /**
     * Links a page part to an article in PagePartArticleCrossRef, the junction that
     * loadArticlesOfPageParts joins on.
     */
    class PagePartArticleRefInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<PagePartArticleCrossRef>(database) {
        override fun bind(statement: SupportSQLiteStatement, entity: PagePartArticleCrossRef) {
            val ref = entity as PagePartArticleCrossRef
            statement.bindLong(1, ref.pagePartId)
            statement.bindLong(2, ref.articleId)
        }

        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `PagePartArticleCrossRef` (`pagePartId`,`articleId`) VALUES (?,?)"
        }
    }

    /**
     * Links a page part to a tag in PagePartTagCrossRef, the junction that loadTagsOfPageParts
     * reads.
     */
    class PagePartTagRefInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<PagePartTagCrossRef>(database) {
        override fun bind(statement: SupportSQLiteStatement, entity: PagePartTagCrossRef) {
            val ref = entity as PagePartTagCrossRef
            statement.bindLong(1, ref.pagePartId)
            statement.bindLong(2, ref.tagId)
        }

        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `PagePartTagCrossRef` (`pagePartId`,`tagId`) VALUES (?,?)"
        }
    }

    /**
     * Writes into PagePartCTATagCrossRef, the junction that loadCtaTagsOfPageParts reads.
     */
    class PagePartCtaTagRefInsertionAdapter(database: RoomDatabase) : EntityInsertionAdapter<PagePartCtaTagCrossRef>(database) {
        override fun bind(statement: SupportSQLiteStatement, entity: PagePartCtaTagCrossRef) {
            val ref = entity as PagePartCtaTagCrossRef
            statement.bindLong(1, ref.pagePartId)
            statement.bindLong(2, ref.tagId)
        }

        override fun createQuery(): String {
            return "INSERT OR REPLACE INTO `PagePartCTATagCrossRef` (`pagePartId`,`tagId`) VALUES (?,?)"
        }
    }

    /**
     * Deletes one page by id. deletePage binds argument 1 before executing it.
     */
    class DeletePageStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            return "DELETE FROM Page WHERE id = ?"
        }
    }

    /**
     * Removes every row of Page and takes no arguments.
     */
    class ClearPagesStatement(database: RoomDatabase) : SharedSQLiteStatement(database) {
        override fun createQuery(): String {
            return "DELETE FROM Page"
        }
    }
}
