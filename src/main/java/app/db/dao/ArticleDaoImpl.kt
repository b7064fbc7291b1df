/*
 * Implements ArticleDao on Room: suspend methods delete rows or hand inserts to task objects, and
 * Flow methods rebuild an Article, a DBArticle or an ArticlePage each time the tables they list
 * change. Related rows are fetched by batch loaders that take a map keyed by parent id, run one IN
 * (...) query and fill that map in place, splitting more than 999 keys into recursive chunks.
 * Loading nests: getArticleEntity calls loadUsers and loadCompleteArticlePartById, which calls
 * loadArticlePartPhotoById and loadRecipes, which calls loadUsers and loadFavoriteById. Each
 * loader with nested loads reads its cursor twice, collecting child keys, rewinding, letting the
 * children fill their maps, then building objects from them. Embedded photos and videos become
 * null only when every one of their columns is NULL.
 */
package app.db.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.withTransaction
import app.article2.ArticleType
import app.database.migrations.ObjectBlobConverter
import app.db.ArticleListCrossRef
import app.db.ArticlePage
import app.db.DBArticle
import app.db.DBLightArticle
import app.db.ArticlePartPhoto
import app.db.CompleteArticlePart
import app.db.DBArticlePart
import app.db.DBLightRecipe
import app.db.RequestPageOrder
import com.gardenor.food.db.Database
import com.gardenor.food.model.Article
import com.gardenor.food.model.ArticlePart
import com.gardenor.food.model.ArticlePartContent
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.ResultTrendsPage
import com.gardenor.food.model.User
import com.gardenor.food.model.Video
import com.gardenor.food.store.FixedDataRequestKey
import com.gardenor.food.store.RequestKey
import java.time.Duration
import java.time.Instant
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Receives the Database as db and passes it to the ArticleDao base. Every query, statement adapter
 * and transaction below runs against this one db, so each loader and callable shares its
 * connection pool and invalidation tracking.
 */
class ArticleDaoImpl(val db: Database) : ArticleDao(db) {
    /**
     * Each adapter field is built once per DAO from db. Of these, this class only reaches
     * articleDeleteAdapter and articleUpdateAdapter directly; the insert tasks further down
     * receive the whole DAO through their first argument.
     */
    val recipeInsertAdapter = UserInsertAdapter(db)

    val favoriteInsertAdapter = ArticleInsertAdapter(db)

    val requestPageInsertAdapter = DBArticlePartInsertAdapter(db)

    val requestPageOrderInsertAdapter = ArticlePartPhotoInsertAdapter(db)

    val articlePartInsertAdapter = LightArticleInsertAdapter(db)

    val articleListCrossRefInsertAdapter = ArticleListCrossRefInsertAdapter(db)

    /**
     * deleteArticle takes a statement from this adapter, binds the id at index 1, runs it and
     * hands the statement back in its finally block.
     */
    val articleDeleteAdapter = ArticleDeleteByIdQuery(db)

    /**
     * Used by deleteAllArticles, which binds no arguments before running the statement it acquires
     * here.
     */
    val articleUpdateAdapter = ArticleDeleteAllQuery(db)

    /**
     * Loads LightRecipe rows for the ids taken from map, together with each recipe's author and
     * favorite value, and builds a DBLightRecipe for every row whose id passes map.containsKey(...).
     */
    fun loadRecipes(map: LongSparseArray<DBLightRecipe?>) {
        // An empty map issues no query, so a caller may pass the map straight from its first pass
        // even when that pass found no rows.
        if (map.isEmpty()) {
            return
        }
        if (map.size() > 999) {
            // max 999 elements, we divide in chunk of max 999, then call loadRecipes with the child part
            var tmpMap = LongSparseArray<DBLightRecipe?>(999)
            // Example: 2500 keys run loadRecipes on chunks of 999, 999 and 502. SQLite's
            // long-standing default limit of 999 host parameters is why a chunk never exceeds that
            // size.
            val limit = map.size()
            var mapIndex = 0
            var count = 0
            while (mapIndex < limit) {
                // Only keys are copied into the chunk; its values start null and are filled by the
                // recursive call.
                tmpMap.put(map.keyAt(mapIndex), null)
                mapIndex++
                if (++count == 999) {
                    loadRecipes(tmpMap)
                    // The recursive call wrote into tmpMap, not map, so this copy is what makes
                    // the built DBLightRecipe values visible to the caller.
                    map.putAll(tmpMap)
                    // A fresh array is needed because the filled one was already copied; reusing
                    // it would send the previous 999 keys again.
                    tmpMap = LongSparseArray(999)
                    count = 0
                }
            }
            // Flushes the last partial chunk, such as the 502 keys left over from 2500.
            if (count > 0) {
                loadRecipes(tmpMap)
                map.putAll(tmpMap)
            }
            // Returns because the chunks have already filled map; falling through would bind more
            // parameters than the limit.
            return
        }
        val builder = StringBuilder("SELECT `id`,`title`,`authorId`,`isSponsored`,`rateTotal`,`rateCount`,`cost`,`difficulty`,`totalTime`,`savedTimestamp`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight` FROM `LightRecipe` WHERE `id` IN (")
        // appendPlaceholders writes one ? per key separated by commas, so 3 keys end the SQL in IN
        // (?,?,?) and inputSize is 3.
        val inputSize = map.size().also { appendPlaceholders(builder, it); builder.append(")") }
        // acquire hands out a pooled RoomSQLiteQuery sized for inputSize arguments; the argument
        // count must equal the number of placeholders.
        val query = RoomSQLiteQuery.acquire(builder.toString(), inputSize)
        var argIndex = 1
        for (i in 0 until map.size()) {
            // Arguments are 1-based: key i is bound at index i+1. The also block binds with the
            // current value and the +1 then advances it.
            argIndex = argIndex.also { query.bindLong(it, map.keyAt(i)) } + 1
        }
        // The copy flag is true here, where rows are read in two passes, and false in the loaders
        // that read their cursor once.
        val cursor: Cursor = androidx.room.util.query(db, query, true, null)
        try {
            // With no id column the method returns and map keeps its null placeholders; the
            // finally block still closes the cursor.
            val _cursorIndexOfId = getColumnIndex(cursor, "id")
            if (_cursorIndexOfId == -1) {
                return
            }
            // Author ids come from column 2 and recipe ids from column 0. A LongSparseArray keeps
            // one entry per key, so recipes sharing an author query that author once.
            val _tmpMapAuthor = LongSparseArray<User?>()
            val _tmpMapDBLightRecipe = LongSparseArray<Long?>()
            while (cursor.moveToNext()) {
                _tmpMapAuthor.put(cursor.getLong(2), null)
                _tmpMapDBLightRecipe.put(cursor.getLong(0), null)
            }
            // Rewinds to before the first row so the second loop visits every row again.
            cursor.moveToPosition(-1)
            // Both loaders must finish before the second pass reads _tmpMapAuthor and
            // _tmpMapDBLightRecipe.
            loadUsers(_tmpMapAuthor)
            // loadFavoriteById leaves a recipe id null unless a Favorite row exists for it, in
            // which case the value becomes that recipe id.
            loadFavoriteById(_tmpMapDBLightRecipe)
            while (cursor.moveToNext()) {
                val _tmpKey1 = cursor.getLong(_cursorIndexOfId)
                // Only ids the caller asked for are built; each row returned by the IN query
                // carries one of them.
                if (map.containsKey(_tmpKey1)) {
                    val _tmpId1 = cursor.getLong(0)
                    val _tmpTitle1: String? = if (cursor.isNull(1)) null else cursor.getString(1)
                    val _tmpAuthorId = cursor.getLong(2)
                    // Booleans are stored as integers; any non-zero value reads as true, zero as
                    // false.
                    val _tmpIsSponsored = cursor.getInt(3) != 0
                    val _tmpRateTotal = cursor.getLong(4)
                    val _tmpRateCount = cursor.getLong(5)
                    val _tmpCost: Int? = if (cursor.isNull(6)) null else cursor.getInt(6)
                    val _tmpDifficulty: Int? = if (cursor.isNull(7)) null else cursor.getInt(7)
                    // totalTime is stored as a blob and turned back into its object by
                    // ObjectBlobConverter.decode; a NULL column passes null to the converter.
                    val _tmp_totalTime_1: ByteArray? = if (cursor.isNull(8)) null else cursor.getBlob(8)
                    val _tmpTotalTime = ObjectBlobConverter.decode(_tmp_totalTime_1)
                    // savedTimestamp holds epoch milliseconds, so a stored 1500 reads as 1.5
                    // seconds after the epoch; NULL gives a null Instant.
                    val _tmpSavedTimestamp: Instant? =
                            if (cursor.isNull(9)) null else Instant.ofEpochMilli(cursor.getLong(9))
                    // The cover spans columns 10 to 15 and is null only when all six are NULL. If
                    // any one is set, the url in column 11 must be non-null or the !! below throws
                    // NullPointerException.
                    val _tmpCover: Photo?
                    if (cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13) &&
                            cursor.isNull(14) && cursor.isNull(15)) {
                        _tmpCover = null
                    } else {
                        val _tmpId_1: Long? = if (cursor.isNull(10)) null else cursor.getLong(10)
                        val _tmpUrl: String? = if (cursor.isNull(11)) null else cursor.getString(11)
                        val _tmpLegend: PossibleHtmlString? =
                                (if (cursor.isNull(12)) null else cursor.getString(12))?.let { PossibleHtmlString(it) }
                        val _tmpCredit: PossibleHtmlString? =
                                (if (cursor.isNull(13)) null else cursor.getString(13))?.let { PossibleHtmlString(it) }
                        val _tmpWidth: Int? = if (cursor.isNull(14)) null else cursor.getInt(14)
                        val _tmpHeight: Int? = if (cursor.isNull(15)) null else cursor.getInt(15)
                        _tmpCover =
                                Photo(_tmpId_1, _tmpUrl!!, _tmpLegend, _tmpCredit, _tmpWidth, _tmpHeight)
                    }
                    // The video spans columns 16 to 26, which include its own cover in columns 21
                    // to 26; a single non-NULL column among them creates a Video.
                    val _tmpVideo: Video?
                    if (cursor.isNull(16) && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19) &&
                            cursor.isNull(20) && cursor.isNull(21) && cursor.isNull(22) &&
                            cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25) && cursor.isNull(26)) {
                        _tmpVideo = null
                    } else {
                        val _tmpId_2 = cursor.getLong(16)
                        val _tmpUrl_1: String? = if (cursor.isNull(17)) null else cursor.getString(17)
                        val _tmpDailymotionId: String? = if (cursor.isNull(18)) null else cursor.getString(18)
                        val _tmpTitle_1: String? = if (cursor.isNull(19)) null else cursor.getString(19)
                        // This loader decodes the duration blob with ObjectBlobConverter, while
                        // the other mappers decode it with the wire Duration ADAPTER. A row that
                        // has a video but a NULL duration ends in IllegalStateException from
                        // error().
                        val _tmpDuration: Duration =
                                ObjectBlobConverter.decode(if (cursor.isNull(20)) null else cursor.getBlob(20))
                                        ?: error("Expected non-null java.time.Duration, but it was null.")
                        // Same six-column rule as the recipe cover, shifted to columns 21 to 26
                        // with the url in column 22.
                        val _tmpCover_1: Photo?
                        if (cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23) &&
                                cursor.isNull(24) && cursor.isNull(25) && cursor.isNull(26)) {
                            _tmpCover_1 = null
                        } else {
                            val _tmpId_3: Long? = if (cursor.isNull(21)) null else cursor.getLong(21)
                            val _tmpUrl_2: String? = if (cursor.isNull(22)) null else cursor.getString(22)
                            val _tmpLegend_1: PossibleHtmlString? =
                                    (if (cursor.isNull(23)) null else cursor.getString(23))?.let { PossibleHtmlString(it) }
                            val _tmpCredit_1: PossibleHtmlString? =
                                    (if (cursor.isNull(24)) null else cursor.getString(24))?.let { PossibleHtmlString(it) }
                            val _tmpWidth_1: Int? = if (cursor.isNull(25)) null else cursor.getInt(25)
                            val _tmpHeight_1: Int? = if (cursor.isNull(26)) null else cursor.getInt(26)
                            _tmpCover_1 = Photo(_tmpId_3, _tmpUrl_2!!, _tmpLegend_1, _tmpCredit_1,
                                _tmpWidth_1, _tmpHeight_1)
                        }
                        _tmpVideo = Video(_tmpId_2, _tmpUrl_1, _tmpDailymotionId, _tmpTitle_1,
                                _tmpCover_1, _tmpDuration)
                    }
                    // The title must be non-null here; a NULL title column throws from !!.
                    val _tmpItem_1 = LightRecipe(_tmpId1, _tmpTitle1!!, _tmpAuthorId,
                            _tmpIsSponsored, _tmpRateTotal, _tmpRateCount, _tmpCover, _tmpVideo,
                            _tmpCost, _tmpDifficulty,
                            _tmpTotalTime, _tmpSavedTimestamp)
                    // Lookups read the maps the nested loaders filled; an author or favorite that
                    // was not found stays null in the DBLightRecipe.
                    val _tmpAuthor: User? = _tmpMapAuthor.get(cursor.getLong(2), null)
                    val _tmpFavorite: Long? = _tmpMapDBLightRecipe.get(cursor.getLong(0), null)
                    // Replaces the null placeholder for this id with the built DBLightRecipe; map
                    // is the loader's only output.
                    map.put(_tmpKey1, DBLightRecipe(_tmpItem_1, _tmpAuthor, _tmpFavorite))
                }
            }
        } finally {
            // Runs on every path, including the early return when the id column is missing.
            cursor.close()
        }
    }

    /**
     * Keyed by requestPageId: each non-null list gets one RequestPageOrder per matching row. A key
     * whose value is null receives nothing, so a caller must put an empty list for every page it
     * wants filled.
     */
    fun loadRequestPageOrderByPageId(map: ArrayMap<String, ArrayList<RequestPageOrder>?>) {
        val keySet = map.keys
        if (keySet.isEmpty()) {
            return
        }
        if (map.size > 999) {
            // The chunk carries the caller's own lists, so rows are appended to them directly and
            // nothing is copied back after each recursive call.
            var tmpMap = ArrayMap<String, ArrayList<RequestPageOrder>?>(999)
            val limit = map.size
            var mapIndex = 0
            var count = 0
            while (mapIndex < limit) {
                tmpMap.put(map.keyAt(mapIndex), map.valueAt(mapIndex))
                mapIndex++
                if (++count == 999) {
                    loadRequestPageOrderByPageId(tmpMap)
                    tmpMap = ArrayMap(999)
                    count = 0
                }
            }
            if (count > 0) {
                loadRequestPageOrderByPageId(tmpMap)
            }
            return
        }
        val builder = StringBuilder("SELECT `requestPageId`,`resultId`,`order`,`type` FROM `RequestPageOrder` WHERE `requestPageId` IN (")
        val inputSize = keySet.size
        appendPlaceholders(builder, inputSize)
        val query = RoomSQLiteQuery.acquire(builder.append(")").toString(), inputSize)
        var argIndex = 1
        // Binding follows the ArrayMap's iteration order; the index only has to line up with the
        // placeholder count.
        for (item in keySet) {
            if (item == null) {
                // A NULL argument inside IN never compares equal to any value, so a null key
                // matches no row and its list stays as it was.
                query.bindNull(argIndex)
            } else {
                query.bindString(argIndex, item)
            }
            argIndex++
        }
        // The cursor is read in a single pass, so the copy flag is false.
        val cursor: Cursor = androidx.room.util.query(db, query, false, null)
        try {
            val _cursorIndexOfRequestPageId = getColumnIndex(cursor, "requestPageId")
            if (_cursorIndexOfRequestPageId == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val _tmpKey: String = cursor.getString(_cursorIndexOfRequestPageId)
                // getOrDefault returns null for a page id absent from map, and such rows are
                // skipped.
                val _tmpRelation: ArrayList<RequestPageOrder>? = map.getOrDefault(_tmpKey, null)
                if (_tmpRelation != null) {
                    val _tmpRequestPageId: String? = if (cursor.isNull(0)) null else cursor.getString(0)
                    val _tmpResultId = cursor.getLong(1)
                    val _tmpOrder = cursor.getInt(2)
                    val _tmpType: String? = if (cursor.isNull(3)) null else cursor.getString(3)
                    // requestPageId must be non-null or !! throws; type may remain null.
                    _tmpRelation.add(RequestPageOrder(_tmpRequestPageId!!, _tmpResultId, _tmpOrder, _tmpType))
                }
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Same batching as loadRecipes. It is called from loadRecipes, loadLightArticleById and
     * observeDBArticle with author ids collected in their first pass.
     */
    fun loadUsers(map: LongSparseArray<User?>) {
        // Empty input returns before any query, which happens when a caller's first pass collected
        // no author ids.
        if (map.isEmpty()) {
            return
        }
        if (map.size() > 999) {
            var tmpMap = LongSparseArray<User?>(999)
            val limit = map.size()
            var mapIndex = 0
            var count = 0
            while (mapIndex < limit) {
                tmpMap.put(map.keyAt(mapIndex), null)
                mapIndex++
                if (++count == 999) {
                    loadUsers(tmpMap)
                    // As in loadRecipes, each filled chunk's values are copied back into the
                    // caller's map.
                    map.putAll(tmpMap)
                    tmpMap = LongSparseArray(999)
                    count = 0
                }
            }
            if (count > 0) {
                loadUsers(tmpMap)
                map.putAll(tmpMap)
            }
            return
        }
        val builder = StringBuilder("SELECT `id`,`firstName`,`lastName`,`nickname`,`isBrand`,`avatarid`,`avatarurl`,`avatarlegend`,`avatarcredit`,`avatarwidth`,`avatarheight` FROM `User` WHERE `id` IN (")
        val inputSize = map.size().also { appendPlaceholders(builder, it); builder.append(")") }
        val query = RoomSQLiteQuery.acquire(builder.toString(), inputSize)
        var argIndex = 1
        for (i in 0 until map.size()) {
            argIndex = argIndex.also { query.bindLong(it, map.keyAt(i)) } + 1
        }
        // The cursor is read once, so no copy is requested.
        val cursor: Cursor = androidx.room.util.query(db, query, false, null)
        try {
            val _cursorIndexOfId = getColumnIndex(cursor, "id")
            if (_cursorIndexOfId == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val _tmpKey = cursor.getLong(_cursorIndexOfId)
                // Only requested ids are replaced; a user with no row keeps its null placeholder
                // and later lookups get null.
                if (map.containsKey(_tmpKey)) {
                    val _tmpId = cursor.getLong(0)
                    val _tmpFirstName: String? = if (cursor.isNull(1)) null else cursor.getString(1)
                    val _tmpLastName: String? = if (cursor.isNull(2)) null else cursor.getString(2)
                    val _tmpNickname: String? = if (cursor.isNull(3)) null else cursor.getString(3)
                    // isBrand is stored as an integer; any non-zero value means true.
                    val _tmpIsBrand = cursor.getInt(4) != 0
                    // The avatar spans columns 5 to 10 and stays null only when all six are NULL;
                    // otherwise the url in column 6 must be present or !! throws.
                    val _tmpAvatar: Photo?
                    if (cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8) &&
                            cursor.isNull(9) && cursor.isNull(10)) {
                        _tmpAvatar = null
                    } else {
                        val _tmpId_1: Long? = if (cursor.isNull(5)) null else cursor.getLong(5)
                        val _tmpUrl: String? = if (cursor.isNull(6)) null else cursor.getString(6)
                        val _tmpLegend: PossibleHtmlString? =
                                (if (cursor.isNull(7)) null else cursor.getString(7))?.let { PossibleHtmlString(it) }
                        val _tmpCredit: PossibleHtmlString? =
                                (if (cursor.isNull(8)) null else cursor.getString(8))?.let { PossibleHtmlString(it) }
                        val _tmpWidth: Int? = if (cursor.isNull(9)) null else cursor.getInt(9)
                        val _tmpHeight: Int? = if (cursor.isNull(10)) null else cursor.getInt(10)
                        _tmpAvatar =
                                Photo(_tmpId_1, _tmpUrl!!, _tmpLegend, _tmpCredit, _tmpWidth, _tmpHeight)
                    }
                    // User takes the avatar as its second argument, ahead of the name fields,
                    // which differs from the column order of the SELECT.
                    map.put(_tmpKey, User(_tmpId, _tmpAvatar, _tmpFirstName, _tmpLastName, _tmpNickname,
                            _tmpIsBrand))
                }
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Looks up one LightArticle row by id through CoroutinesRoom.execute with inTransaction true.
     * The CancellationSignal is cancelled by Room when the calling coroutine is cancelled, and
     * LightArticleCallable maps the cursor.
     */
    override suspend fun getLightArticleEntity(id: Long): DBLightArticle? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM LightArticle WHERE id = ?", 1)
        query.bindLong(1, id)
        val cancellationSignal = CancellationSignal()
        return CoroutinesRoom.execute(db, true, cancellationSignal, LightArticleCallable(this, query))
    }

    /**
     * Keyed by article part id: each non-null list receives one ArticlePartPhoto per row whose
     * articlePartId matches. Because the values are the caller's lists, chunks above 999 keys add
     * to them without any copying back.
     */
    fun loadArticlePartPhotoById(map: LongSparseArray<ArrayList<ArticlePartPhoto>?>) {
        if (map.isEmpty()) {
            return
        }
        if (map.size() > 999) {
            var tmpMap = LongSparseArray<ArrayList<ArticlePartPhoto>?>(999)
            val limit = map.size()
            var mapIndex = 0
            var count = 0
            while (mapIndex < limit) {
                tmpMap.put(map.keyAt(mapIndex), map.valueAt(mapIndex))
                mapIndex++
                if (++count == 999) {
                    loadArticlePartPhotoById(tmpMap)
                    tmpMap = LongSparseArray(999)
                    count = 0
                }
            }
            if (count > 0) {
                loadArticlePartPhotoById(tmpMap)
            }
            return
        }
        val builder = StringBuilder("SELECT `id`,`articlePartId`,`order`,`innerid`,`innerurl`,`innerlegend`,`innercredit`,`innerwidth`,`innerheight` FROM `ArticlePartPhoto` WHERE `articlePartId` IN (")
        val inputSize = map.size().also { appendPlaceholders(builder, it); builder.append(")") }
        val query = RoomSQLiteQuery.acquire(builder.toString(), inputSize)
        var argIndex = 1
        for (i in 0 until map.size()) {
            argIndex = argIndex.also { query.bindLong(it, map.keyAt(i)) } + 1
        }
        val cursor: Cursor = androidx.room.util.query(db, query, false, null)
        try {
            val _cursorIndexOfArticlePartId = getColumnIndex(cursor, "articlePartId")
            if (_cursorIndexOfArticlePartId == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val _tmpKey = cursor.getLong(_cursorIndexOfArticlePartId)
                // A part with no photo rows keeps whatever list its caller put there, usually
                // empty.
                val _tmpRelation: ArrayList<ArticlePartPhoto>? = map.get(_tmpKey, null)
                if (_tmpRelation != null) {
                    val _tmpId = cursor.getLong(0)
                    val _tmpArticlePartId = cursor.getLong(1)
                    val _tmpOrder = cursor.getInt(2)
                    val _tmpId_1: Long? = if (cursor.isNull(3)) null else cursor.getLong(3)
                    val _tmpUrl: String? = if (cursor.isNull(4)) null else cursor.getString(4)
                    val _tmpLegend: PossibleHtmlString? =
                            (if (cursor.isNull(5)) null else cursor.getString(5))?.let { PossibleHtmlString(it) }
                    val _tmpCredit: PossibleHtmlString? =
                            (if (cursor.isNull(6)) null else cursor.getString(6))?.let { PossibleHtmlString(it) }
                    val _tmpWidth: Int? = if (cursor.isNull(7)) null else cursor.getInt(7)
                    val _tmpHeight: Int? = if (cursor.isNull(8)) null else cursor.getInt(8)
                    // Every photo row yields a Photo, with no all-NULL check as on embedded
                    // covers; its url in column 4 must be non-null or !! throws.
                    val _tmpPhoto = Photo(_tmpId_1, _tmpUrl!!, _tmpLegend, _tmpCredit, _tmpWidth,
                            _tmpHeight)
                    _tmpRelation.add(ArticlePartPhoto(_tmpId, _tmpPhoto, _tmpArticlePartId, _tmpOrder))
                }
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Keyed by article id: each non-null list gets one CompleteArticlePart per DBArticlePart row
     * of that article, holding the part, its photos and its DBLightRecipe. Nested loaders run
     * between the two passes over the same cursor.
     */
    fun loadCompleteArticlePartById(map: LongSparseArray<ArrayList<CompleteArticlePart>?>) {
        if (map.isEmpty()) {
            return
        }
        if (map.size() > 999) {
            var tmpMap = LongSparseArray<ArrayList<CompleteArticlePart>?>(999)
            val limit = map.size()
            var mapIndex = 0
            var count = 0
            while (mapIndex < limit) {
                tmpMap.put(map.keyAt(mapIndex), map.valueAt(mapIndex))
                mapIndex++
                if (++count == 999) {
                    loadCompleteArticlePartById(tmpMap)
                    tmpMap = LongSparseArray(999)
                    count = 0
                }
            }
            if (count > 0) {
                loadCompleteArticlePartById(tmpMap)
            }
            return
        }
        val builder = StringBuilder("SELECT `id`,`articleId`,`order`,`innertitle`,`innerrecipeId`,`innercontent`,`innercontentLength` FROM `DBArticlePart` WHERE `articleId` IN (")
        val inputSize = map.size().also { appendPlaceholders(builder, it); builder.append(")") }
        val query = RoomSQLiteQuery.acquire(builder.toString(), inputSize)
        var argIndex = 1
        for (i in 0 until map.size()) {
            argIndex = argIndex.also { query.bindLong(it, map.keyAt(i)) } + 1
        }
        // The copy flag is true because the rows are read twice.
        val cursor: Cursor = androidx.room.util.query(db, query, true, null)
        try {
            val _cursorIndexOfArticleId = getColumnIndex(cursor, "articleId")
            if (_cursorIndexOfArticleId == -1) {
                return
            }
            // Photos are keyed by part id from column 0 and recipes by innerrecipeId from column
            // 4; every part gets an empty photo list even when it has no photos.
            val _tmpMapPhotos = LongSparseArray<ArrayList<ArticlePartPhoto>?>()
            val _tmpMapRecipe = LongSparseArray<DBLightRecipe?>()
            while (cursor.moveToNext()) {
                val _tmpKey = cursor.getLong(0)
                // The null check keeps one list per part id, so a repeated id would not replace a
                // list already created.
                if (_tmpMapPhotos.get(_tmpKey, null) == null) {
                    _tmpMapPhotos.put(_tmpKey, ArrayList())
                }
                _tmpMapRecipe.put(cursor.getLong(4), null)
            }
            cursor.moveToPosition(-1)
            // Photos and recipes must be loaded before the second pass; without them every part
            // would get an empty photo list and a null recipe.
            loadArticlePartPhotoById(_tmpMapPhotos)
            // loadRecipes also loads each recipe's author and favorite, so the values that come
            // back in _tmpMapRecipe already carry both.
            loadRecipes(_tmpMapRecipe)
            while (cursor.moveToNext()) {
                // Grouping uses the articleId column, while photo lookups below use the part id in
                // column 0.
                val _tmpRelation: ArrayList<CompleteArticlePart>? =
                        map.get(cursor.getLong(_cursorIndexOfArticleId), null)
                if (_tmpRelation != null) {
                    val _tmpId = cursor.getLong(0)
                    val _tmpArticleId = cursor.getLong(1)
                    val _tmpOrder = cursor.getInt(2)
                    val _tmpTitle: String? = if (cursor.isNull(3)) null else cursor.getString(3)
                    val _tmpRecipeId = cursor.getLong(4)
                    val _tmpContent: ArticlePartContent?
                    if (cursor.isNull(5) && cursor.isNull(6)) {
                        _tmpContent = null
                    } else {
                        val _tmpText: String? = if (cursor.isNull(5)) null else cursor.getString(5)
                        val _tmpLength = cursor.getInt(6)
                        _tmpContent = ArticlePartContent(_tmpText!!, _tmpLength)
                    }
                    // ArticlePart is built with null and an empty list in its third and fifth
                    // positions; the photos and recipe are passed beside it in
                    // CompleteArticlePart.
                    val _tmpData = ArticlePart(_tmpTitle, _tmpContent, null, _tmpRecipeId, emptyList())
                    val _tmpPart = DBArticlePart(_tmpId, _tmpData, _tmpArticleId, _tmpOrder)
                    val _tmpPhotos: ArrayList<ArticlePartPhoto> =
                            _tmpMapPhotos.get(cursor.getLong(0), null) ?: ArrayList()
                    val _tmpRecipe: DBLightRecipe? = _tmpMapRecipe.get(cursor.getLong(4), null)
                    _tmpRelation.add(CompleteArticlePart(_tmpPart, _tmpPhotos, _tmpRecipe))
                }
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Keyed by recipe id with null placeholders. Only recipeId is selected, so a favorited recipe
     * gets its own id as its value: keys 7 and 9 with only 7 in Favorite end as 7 to 7 and 9 to
     * null.
     */
    fun loadFavoriteById(map: LongSparseArray<Long?>) {
        if (map.isEmpty()) {
            return
        }
        if (map.size() > 999) {
            var tmpMap = LongSparseArray<Long?>(999)
            val limit = map.size()
            var mapIndex = 0
            var count = 0
            while (mapIndex < limit) {
                tmpMap.put(map.keyAt(mapIndex), null)
                mapIndex++
                if (++count == 999) {
                    loadFavoriteById(tmpMap)
                    map.putAll(tmpMap)
                    tmpMap = LongSparseArray(999)
                    count = 0
                }
            }
            if (count > 0) {
                loadFavoriteById(tmpMap)
                map.putAll(tmpMap)
            }
            return
        }
        val builder = StringBuilder("SELECT `recipeId` FROM `Favorite` WHERE `recipeId` IN (")
        val inputSize = map.size().also { appendPlaceholders(builder, it); builder.append(")") }
        val query = RoomSQLiteQuery.acquire(builder.toString(), inputSize)
        var argIndex = 1
        for (i in 0 until map.size()) {
            argIndex = argIndex.also { query.bindLong(it, map.keyAt(i)) } + 1
        }
        val cursor: Cursor = androidx.room.util.query(db, query, false, null)
        try {
            val _cursorIndexOfRecipeId = getColumnIndex(cursor, "recipeId")
            if (_cursorIndexOfRecipeId == -1) {
                return
            }
            while (cursor.moveToNext()) {
                val _tmpKey = cursor.getLong(_cursorIndexOfRecipeId)
                // containsKey limits updates to ids the caller asked for.
                if (map.containsKey(_tmpKey)) {
                    // Column 0 is recipeId itself, so the stored value equals the key unless the
                    // column is NULL.
                    map.put(_tmpKey, if (cursor.isNull(0)) null else cursor.getLong(0))
                }
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Keyed by requestPageId. Appends one DBLightArticle per junction row, so an article listed
     * on several pages appears once under each page.
     */
    fun loadLightArticleById(map: ArrayMap<String, ArrayList<DBLightArticle>?>) {
        val keySet = map.keys
        if (keySet.isEmpty()) {
            return
        }
        if (map.size > 999) {
            var tmpMap = ArrayMap<String, ArrayList<DBLightArticle>?>(999)
            val limit = map.size
            var mapIndex = 0
            var count = 0
            while (mapIndex < limit) {
                tmpMap.put(map.keyAt(mapIndex), map.valueAt(mapIndex))
                mapIndex++
                if (++count == 999) {
                    loadLightArticleById(tmpMap)
                    tmpMap = ArrayMap(999)
                    count = 0
                }
            }
            if (count > 0) {
                loadLightArticleById(tmpMap)
            }
            return
        }
        // Joins ArticleListCrossRef to LightArticle and appends the junction's requestPageId as
        // the last selected column, after the 24 LightArticle columns at indices 0 to 23.
        val builder = StringBuilder("SELECT `LightArticle`.`id` AS `id`,`LightArticle`.`title` AS `title`,`LightArticle`.`type` AS `type`,`LightArticle`.`url` AS `url`,`LightArticle`.`authorId` AS `authorId`,`LightArticle`.`isSponsored` AS `isSponsored`,`LightArticle`.`savedTimestamp` AS `savedTimestamp`,`LightArticle`.`photoid` AS `photoid`,`LightArticle`.`photourl` AS `photourl`,`LightArticle`.`photolegend` AS `photolegend`,`LightArticle`.`photocredit` AS `photocredit`,`LightArticle`.`photowidth` AS `photowidth`,`LightArticle`.`photoheight` AS `photoheight`,`LightArticle`.`videoid` AS `videoid`,`LightArticle`.`videourl` AS `videourl`,`LightArticle`.`videodailymotionId` AS `videodailymotionId`,`LightArticle`.`videotitle` AS `videotitle`,`LightArticle`.`videoduration` AS `videoduration`,`LightArticle`.`videocoverid` AS `videocoverid`,`LightArticle`.`videocoverurl` AS `videocoverurl`,`LightArticle`.`videocoverlegend` AS `videocoverlegend`,`LightArticle`.`videocovercredit` AS `videocovercredit`,`LightArticle`.`videocoverwidth` AS `videocoverwidth`,`LightArticle`.`videocoverheight` AS `videocoverheight`,_junction.`requestPageId` FROM `ArticleListCrossRef` AS _junction INNER JOIN `LightArticle` ON (_junction.`articleId` = `LightArticle`.`id`) WHERE _junction.`requestPageId` IN (")
        val inputSize = keySet.size
        appendPlaceholders(builder, inputSize)
        val query = RoomSQLiteQuery.acquire(builder.append(")").toString(), inputSize)
        var argIndex = 1
        for (item in keySet) {
            if (item == null) {
                query.bindNull(argIndex)
            } else {
                query.bindString(argIndex, item)
            }
            argIndex++
        }
        // The copy flag is true since the cursor is walked twice.
        val cursor: Cursor = androidx.room.util.query(db, query, true, null)
        try {
            // Reads use fixed positions that follow the SELECT list: authorId is column 4, the
            // photo spans 7 to 12 and the video 13 to 23.
            val _tmpMapAuthor = LongSparseArray<User?>()
            while (cursor.moveToNext()) {
                _tmpMapAuthor.put(cursor.getLong(4), null)
            }
            cursor.moveToPosition(-1)
            // Authors must be in _tmpMapAuthor before the second pass builds DBLightArticle values
            // from it.
            loadUsers(_tmpMapAuthor)
            while (cursor.moveToNext()) {
                // column 24 holds the junction's requestPageId
                val _tmpRelation: ArrayList<DBLightArticle>? = map.getOrDefault(cursor.getString(24),
                        null)
                if (_tmpRelation != null) {
                    val _tmpArticleId = cursor.getLong(0)
                    val _tmpTitle: String? = if (cursor.isNull(1)) null else cursor.getString(1)
                    val _tmp_type: String? = if (cursor.isNull(2)) null else cursor.getString(2)
                    // type is stored as a label string and mapped back through
                    // ArticleType.fromLabel; a NULL column gives a null type.
                    val _tmpType: ArticleType? = if (_tmp_type != null) ArticleType.fromLabel(_tmp_type) else null
                    val _tmpUrl: String? = if (cursor.isNull(3)) null else cursor.getString(3)
                    val _tmpAuthorId = cursor.getLong(4)
                    val _tmpIsSponsored = cursor.getInt(5) != 0
                    val _tmpSavedTimestamp: Instant? =
                            if (cursor.isNull(6)) null else Instant.ofEpochMilli(cursor.getLong(6))
                    // The photo in columns 7 to 12 follows the all-NULL rule, with the url in
                    // column 8 required once any of the six is set.
                    val _tmpCover: Photo?
                    if (cursor.isNull(7) && cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10) &&
                            cursor.isNull(11) && cursor.isNull(12)) {
                        _tmpCover = null
                    } else {
                        val _tmpId: Long? = if (cursor.isNull(7)) null else cursor.getLong(7)
                        val _tmpUrl_1: String? = if (cursor.isNull(8)) null else cursor.getString(8)
                        val _tmpLegend: PossibleHtmlString? =
                                (if (cursor.isNull(9)) null else cursor.getString(9))?.let { PossibleHtmlString(it) }
                        val _tmpCredit: PossibleHtmlString? =
                                (if (cursor.isNull(10)) null else cursor.getString(10))?.let { PossibleHtmlString(it) }
                        val _tmpWidth: Int? = if (cursor.isNull(11)) null else cursor.getInt(11)
                        val _tmpHeight: Int? = if (cursor.isNull(12)) null else cursor.getInt(12)
                        _tmpCover =
                                Photo(_tmpId, _tmpUrl_1!!, _tmpLegend, _tmpCredit, _tmpWidth, _tmpHeight)
                    }
                    val _tmpVideo: Video?
                    if (cursor.isNull(13) && cursor.isNull(14) && cursor.isNull(15) && cursor.isNull(16) &&
                            cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19) &&
                            cursor.isNull(20) && cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23)) {
                        _tmpVideo = null
                    } else {
                        val _tmpId_1 = cursor.getLong(13)
                        val _tmpUrl_2: String? = if (cursor.isNull(14)) null else cursor.getString(14)
                        val _tmpDailymotionId: String? = if (cursor.isNull(15)) null else cursor.getString(15)
                        val _tmpTitle_1: String? = if (cursor.isNull(16)) null else cursor.getString(16)
                        // The duration blob is decoded by the ADAPTER of the wire Duration message
                        // and rebuilt from seconds and nanos: seconds 90 with nanos 500000000 give
                        // 90.5 seconds.
                        val _tmp_duration_1: ByteArray? = if (cursor.isNull(17)) null else cursor.getBlob(17)
                        val _tmp_2: Duration? = if (_tmp_duration_1 != null) {
                            val wireDuration = com.gardenor.food.wire.util.Duration.ADAPTER.decode(_tmp_duration_1)
                            Duration.ofSeconds(wireDuration.seconds, wireDuration.nanos.toLong())
                        } else {
                            null
                        }
                        // A video whose duration column is NULL throws IllegalStateException here,
                        // aborting the whole load.
                        val _tmpDuration: Duration =
                                _tmp_2 ?: error("Expected non-null java.time.Duration, but it was null.")
                        // The video cover spans columns 18 to 23 and needs its url in column 19
                        // once any of them is set.
                        val _tmpCover_1: Photo?
                        if (cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20) &&
                                cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23)) {
                            _tmpCover_1 = null
                        } else {
                            val _tmpId_2: Long? = if (cursor.isNull(18)) null else cursor.getLong(18)
                            val _tmpUrl_3: String? = if (cursor.isNull(19)) null else cursor.getString(19)
                            val _tmpLegend_1: PossibleHtmlString? =
                                    (if (cursor.isNull(20)) null else cursor.getString(20))?.let { PossibleHtmlString(it) }
                            val _tmpCredit_1: PossibleHtmlString? =
                                    (if (cursor.isNull(21)) null else cursor.getString(21))?.let { PossibleHtmlString(it) }
                            val _tmpWidth_1: Int? = if (cursor.isNull(22)) null else cursor.getInt(22)
                            val _tmpHeight_1: Int? = if (cursor.isNull(23)) null else cursor.getInt(23)
                            _tmpCover_1 = Photo(_tmpId_2, _tmpUrl_3!!, _tmpLegend_1, _tmpCredit_1,
                                _tmpWidth_1, _tmpHeight_1)
                        }
                        _tmpVideo = Video(_tmpId_1, _tmpUrl_2, _tmpDailymotionId, _tmpTitle_1,
                                _tmpCover_1, _tmpDuration)
                    }
                    // The title must be non-null; type, url, cover, video and timestamp may be
                    // null.
                    val _tmpArticle = LightArticle(_tmpArticleId, _tmpTitle!!, _tmpType, _tmpUrl,
                            _tmpAuthorId, _tmpIsSponsored, _tmpCover, _tmpVideo, _tmpSavedTimestamp)
                    // The author is found by the same column 4 gathered in the first pass; a
                    // missing user gives null.
                    val _tmpAuthor: User? = _tmpMapAuthor.get(cursor.getLong(4), null)
                    _tmpRelation.add(DBLightArticle(_tmpArticle, _tmpAuthor))
                }
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * The Callable runs through androidx.room.CoroutinesRoom.b, like the insert methods below.
     */
    override suspend fun deleteAllArticles() {
        // The statement is acquired inside the callable, so every run gets one from
        // articleUpdateAdapter and gives it back in the finally block.
        val callable = Callable {
            val statement = articleUpdateAdapter.acquire()
            // db.setTransactionSuccessful() is reached only when Q() returns normally. The finally always runs db.endTransaction() and
            // hands the statement back through articleUpdateAdapter.release(statement), even when Q()
            // throws.
            db.beginTransaction()
            try {
                // executeUpdateDelete returns the affected row count, which is dropped here; the
                // callable yields Unit.
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
                articleUpdateAdapter.release(statement)
            }
        }
        // inTransaction true sends the callable to Room's transaction executor; execute suspends
        // until it finishes and rethrows any exception it raised.
        CoroutinesRoom.execute(db, true, callable)
    }

    override suspend fun deleteArticle(id: Long) {
        // Same shape as deleteAll. The id is placed into the statement before db.beginTransaction() runs.
        val callable = Callable {
            val statement = articleDeleteAdapter.acquire()
            // The id occupies index 1 of the statement acquired from articleDeleteAdapter.
            statement.bindLong(1, id)
            db.beginTransaction()
            try {
                statement.executeUpdateDelete()
                db.setTransactionSuccessful()
                Unit
            } finally {
                db.endTransaction()
                articleDeleteAdapter.release(statement)
            }
        }
        // Suspends until the callable has ended its transaction, whether it committed or threw.
        CoroutinesRoom.execute(db, true, callable)
    }

    /**
     * Returns a Flow that reruns the Article query each time Room reports a write to the Article
     * table, emitting null when no row has the id. Only Article is observed, so writes to other
     * tables emit nothing new.
     */
    override fun observeArticle(id: Long): Flow<Article?> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM Article WHERE id = ?", 1)
        query.bindLong(1, id)
        val tables = arrayOf("Article")
        // The same query object is reused by every call(). finalize calls query.release() only when this
        // callable is garbage-collected, not after each run.
        val callable = object : Callable<Article?> {
            override fun call(): Article? {
                // The cursor is read once, up to its first row, so no copy is requested.
                val cursor: Cursor = androidx.room.util.query(db, query, false, null)
                try {
                    // getColumnIndexOrThrow throws IllegalArgumentException when a column is
                    // missing, whereas the batch loaders return early on -1.
                    val _cursorIndexOfId = getColumnIndexOrThrow(cursor, "id")
                    val _cursorIndexOfType = getColumnIndexOrThrow(cursor, "type")
                    val _cursorIndexOfTitle = getColumnIndexOrThrow(cursor, "title")
                    val _cursorIndexOfUrl = getColumnIndexOrThrow(cursor, "url")
                    val _cursorIndexOfPublicationDate = getColumnIndexOrThrow(cursor, "publicationDate")
                    val _cursorIndexOfUpdateDate = getColumnIndexOrThrow(cursor, "updateDate")
                    val _cursorIndexOfHeader = getColumnIndexOrThrow(cursor, "header")
                    val _cursorIndexOfContent = getColumnIndexOrThrow(cursor, "content")
                    val _cursorIndexOfAuthorId = getColumnIndexOrThrow(cursor, "authorId")
                    val _cursorIndexOfIsSponsored = getColumnIndexOrThrow(cursor, "isSponsored")
                    val _cursorIndexOfSavedTimestamp = getColumnIndexOrThrow(cursor, "savedTimestamp")
                    val _cursorIndexOfPhotoid = getColumnIndexOrThrow(cursor, "photoid")
                    val _cursorIndexOfPhotourl = getColumnIndexOrThrow(cursor, "photourl")
                    val _cursorIndexOfPhotolegend = getColumnIndexOrThrow(cursor, "photolegend")
                    val _cursorIndexOfPhotocredit = getColumnIndexOrThrow(cursor, "photocredit")
                    val _cursorIndexOfPhotowidth = getColumnIndexOrThrow(cursor, "photowidth")
                    val _cursorIndexOfPhotoheight = getColumnIndexOrThrow(cursor, "photoheight")
                    val _cursorIndexOfVideoid = getColumnIndexOrThrow(cursor, "videoid")
                    val _cursorIndexOfVideourl = getColumnIndexOrThrow(cursor, "videourl")
                    val _cursorIndexOfVideodailymotionId = getColumnIndexOrThrow(cursor, "videodailymotionId")
                    val _cursorIndexOfVideotitle = getColumnIndexOrThrow(cursor, "videotitle")
                    val _cursorIndexOfVideoduration = getColumnIndexOrThrow(cursor, "videoduration")
                    val _cursorIndexOfVideocoverid = getColumnIndexOrThrow(cursor, "videocoverid")
                    val _cursorIndexOfVideocoverurl = getColumnIndexOrThrow(cursor, "videocoverurl")
                    val _cursorIndexOfVideocoverlegend = getColumnIndexOrThrow(cursor, "videocoverlegend")
                    val _cursorIndexOfVideocovercredit = getColumnIndexOrThrow(cursor, "videocovercredit")
                    val _cursorIndexOfVideocoverwidth = getColumnIndexOrThrow(cursor, "videocoverwidth")
                    val _cursorIndexOfVideocoverheight = getColumnIndexOrThrow(cursor, "videocoverheight")
                    val _result: Article?
                    if (cursor.moveToFirst()) {
                        val _tmpId = cursor.getLong(_cursorIndexOfId)
                        val _tmp_type: String? =
                                if (cursor.isNull(_cursorIndexOfType)) null else cursor.getString(_cursorIndexOfType)
                        val _tmpType: ArticleType? = if (_tmp_type != null) ArticleType.fromLabel(_tmp_type) else null
                        val _tmpTitle: String? =
                                if (cursor.isNull(_cursorIndexOfTitle)) null else cursor.getString(_cursorIndexOfTitle)
                        val _tmpUrl: String? =
                                if (cursor.isNull(_cursorIndexOfUrl)) null else cursor.getString(_cursorIndexOfUrl)
                        val _tmp: String? = if (cursor.isNull(_cursorIndexOfPublicationDate)) null
                                else cursor.getString(_cursorIndexOfPublicationDate)
                        // Dates are stored as text and parsed with ISO_DATE_TIME; text without an
                        // offset or zone, or any unparsable value, makes ZonedDateTime.parse throw
                        // DateTimeParseException.
                        val _tmpPublicationDate: ZonedDateTime? =
                                if (_tmp != null) ZonedDateTime.parse(_tmp, DateTimeFormatter.ISO_DATE_TIME) else null
                        val _tmp_1: String? = if (cursor.isNull(_cursorIndexOfUpdateDate)) null
                                else cursor.getString(_cursorIndexOfUpdateDate)
                        val _tmpUpdateDate: ZonedDateTime? =
                                if (_tmp_1 != null) ZonedDateTime.parse(_tmp_1, DateTimeFormatter.ISO_DATE_TIME) else null
                        val _tmpHeader: String? =
                                if (cursor.isNull(_cursorIndexOfHeader)) null else cursor.getString(_cursorIndexOfHeader)
                        val _tmpContent: String? =
                                if (cursor.isNull(_cursorIndexOfContent)) null else cursor.getString(_cursorIndexOfContent)
                        val _tmpAuthorId = cursor.getLong(_cursorIndexOfAuthorId)
                        val _tmpIsSponsored = cursor.getInt(_cursorIndexOfIsSponsored) != 0
                        // savedTimestamp is epoch milliseconds, as in the batch loaders.
                        val _tmpSavedTimestamp: Instant? = if (cursor.isNull(_cursorIndexOfSavedTimestamp)) null
                                else Instant.ofEpochMilli(cursor.getLong(_cursorIndexOfSavedTimestamp))
                        // The cover follows the six-column rule: null only when all are NULL,
                        // otherwise photourl must be non-null or !! throws.
                        val _tmpCover: Photo?
                        if (cursor.isNull(_cursorIndexOfPhotoid) && cursor.isNull(_cursorIndexOfPhotourl) &&
                                cursor.isNull(_cursorIndexOfPhotolegend) && cursor.isNull(_cursorIndexOfPhotocredit)
                                && cursor.isNull(_cursorIndexOfPhotowidth) &&
                                cursor.isNull(_cursorIndexOfPhotoheight)) {
                            _tmpCover = null
                        } else {
                            val _tmpId_1: Long? =
                                    if (cursor.isNull(_cursorIndexOfPhotoid)) null else cursor.getLong(_cursorIndexOfPhotoid)
                            val _tmpUrl_1: String? =
                                    if (cursor.isNull(_cursorIndexOfPhotourl)) null else cursor.getString(_cursorIndexOfPhotourl)
                            val _tmpLegend: PossibleHtmlString? = (if (cursor.isNull(_cursorIndexOfPhotolegend)) null
                                    else cursor.getString(_cursorIndexOfPhotolegend))?.let { PossibleHtmlString(it) }
                            val _tmpCredit: PossibleHtmlString? = (if (cursor.isNull(_cursorIndexOfPhotocredit)) null
                                    else cursor.getString(_cursorIndexOfPhotocredit))?.let { PossibleHtmlString(it) }
                            val _tmpWidth: Int? =
                                    if (cursor.isNull(_cursorIndexOfPhotowidth)) null else cursor.getInt(_cursorIndexOfPhotowidth)
                            val _tmpHeight: Int? =
                                    if (cursor.isNull(_cursorIndexOfPhotoheight)) null else cursor.getInt(_cursorIndexOfPhotoheight)
                            _tmpCover =
                                    Photo(_tmpId_1, _tmpUrl_1!!, _tmpLegend, _tmpCredit, _tmpWidth, _tmpHeight)
                        }
                        // Any one non-NULL column among the eleven video columns, the cover ones
                        // included, creates a Video.
                        val _tmpVideo: Video?
                        if (cursor.isNull(_cursorIndexOfVideoid) && cursor.isNull(_cursorIndexOfVideourl) &&
                                cursor.isNull(_cursorIndexOfVideodailymotionId) &&
                                cursor.isNull(_cursorIndexOfVideotitle) &&
                                cursor.isNull(_cursorIndexOfVideoduration) &&
                                cursor.isNull(_cursorIndexOfVideocoverid) &&
                                cursor.isNull(_cursorIndexOfVideocoverurl) &&
                                cursor.isNull(_cursorIndexOfVideocoverlegend) &&
                                cursor.isNull(_cursorIndexOfVideocovercredit) &&
                                cursor.isNull(_cursorIndexOfVideocoverwidth) &&
                                cursor.isNull(_cursorIndexOfVideocoverheight)) {
                            _tmpVideo = null
                        } else {
                            val _tmpId_2 = cursor.getLong(_cursorIndexOfVideoid)
                            val _tmpUrl_2: String? =
                                    if (cursor.isNull(_cursorIndexOfVideourl)) null else cursor.getString(_cursorIndexOfVideourl)
                            val _tmpDailymotionId: String? = if (cursor.isNull(_cursorIndexOfVideodailymotionId)) null
                                    else cursor.getString(_cursorIndexOfVideodailymotionId)
                            val _tmpTitle_1: String? =
                                    if (cursor.isNull(_cursorIndexOfVideotitle)) null else cursor.getString(_cursorIndexOfVideotitle)
                            val _tmp_duration: ByteArray? =
                                    if (cursor.isNull(_cursorIndexOfVideoduration)) null else cursor.getBlob(_cursorIndexOfVideoduration)
                            // Same wire Duration decoding as loadLightArticleById; seconds and
                            // nanos rebuild a java.time.Duration.
                            val _tmp_2: Duration? = if (_tmp_duration != null) {
                                val wireDuration = com.gardenor.food.wire.util.Duration.ADAPTER.decode(_tmp_duration)
                                Duration.ofSeconds(wireDuration.seconds, wireDuration.nanos.toLong())
                            } else {
                                null
                            }
                            // A video with a NULL duration throws IllegalStateException, which
                            // ends this emission with an error.
                            val _tmpDuration: Duration =
                                    _tmp_2 ?: error("Expected non-null java.time.Duration, but it was null.")
                            val _tmpCover_1: Photo?
                            if (cursor.isNull(_cursorIndexOfVideocoverid) &&
                                    cursor.isNull(_cursorIndexOfVideocoverurl) &&
                                    cursor.isNull(_cursorIndexOfVideocoverlegend) &&
                                    cursor.isNull(_cursorIndexOfVideocovercredit) &&
                                    cursor.isNull(_cursorIndexOfVideocoverwidth) &&
                                    cursor.isNull(_cursorIndexOfVideocoverheight)) {
                                _tmpCover_1 = null
                            } else {
                                val _tmpId_3: Long? = if (cursor.isNull(_cursorIndexOfVideocoverid)) null
                                        else cursor.getLong(_cursorIndexOfVideocoverid)
                                val _tmpUrl_3: String? = if (cursor.isNull(_cursorIndexOfVideocoverurl)) null
                                        else cursor.getString(_cursorIndexOfVideocoverurl)
                                val _tmpLegend_1: PossibleHtmlString? = (if (cursor.isNull(_cursorIndexOfVideocoverlegend)) null
                                        else cursor.getString(_cursorIndexOfVideocoverlegend))?.let { PossibleHtmlString(it) }
                                val _tmpCredit_1: PossibleHtmlString? = (if (cursor.isNull(_cursorIndexOfVideocovercredit)) null
                                        else cursor.getString(_cursorIndexOfVideocovercredit))?.let { PossibleHtmlString(it) }
                                val _tmpWidth_1: Int? = if (cursor.isNull(_cursorIndexOfVideocoverwidth)) null
                                        else cursor.getInt(_cursorIndexOfVideocoverwidth)
                                val _tmpHeight_1: Int? = if (cursor.isNull(_cursorIndexOfVideocoverheight)) null
                                        else cursor.getInt(_cursorIndexOfVideocoverheight)
                                _tmpCover_1 = Photo(_tmpId_3, _tmpUrl_3!!, _tmpLegend_1, _tmpCredit_1,
                                    _tmpWidth_1, _tmpHeight_1)
                            }
                            _tmpVideo = Video(_tmpId_2, _tmpUrl_2, _tmpDailymotionId, _tmpTitle_1,
                                    _tmpCover_1, _tmpDuration)
                        }
                        // The title must be non-null or !! throws; the other fields may be null.
                        _result = Article(_tmpId, _tmpType, _tmpTitle!!, _tmpUrl, _tmpPublicationDate,
                                _tmpUpdateDate, _tmpHeader, _tmpContent, _tmpCover, _tmpVideo, _tmpAuthorId,
                                _tmpIsSponsored, _tmpSavedTimestamp)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    cursor.close()
                }
            }

            protected fun finalize() {
                query.release()
            }
        }
        // The flow's second argument is false, so the query runs outside a transaction; each write
        // to Article re-runs the callable with the same bound id.
        return CoroutinesRoom.createFlow(db, false, tables, callable)
    }

    /**
     * Returns a Flow of the article with its author and all its parts, each part carrying photos
     * and a recipe with that recipe's author and favorite. The six observed tables are exactly
     * those read by the nested loaders, so a write to any of them re-runs the whole load.
     */
    override fun getArticleEntity(id: Long): Flow<DBArticle?> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM Article WHERE id = ?", 1)
        query.bindLong(1, id)
        val tables = arrayOf("User", "ArticlePartPhoto", "Favorite", "LightRecipe", "DBArticlePart", "Article")
        val callable = object : Callable<DBArticle?> {
            override fun call(): DBArticle? {
                // Every read, including the nested loaders, sits between db.beginTransaction() and db.endTransaction(). db.setTransactionSuccessful()
                // runs only after the result has been built.
                db.beginTransaction()
                try {
                    // The copy flag is true because the cursor is walked twice: once to gather
                    // keys, once to map.
                    val cursor: Cursor = androidx.room.util.query(db, query, true, null)
                    try {
                        val _cursorIndexOfId = getColumnIndexOrThrow(cursor, "id")
                        val _cursorIndexOfType = getColumnIndexOrThrow(cursor, "type")
                        val _cursorIndexOfTitle = getColumnIndexOrThrow(cursor, "title")
                        val _cursorIndexOfUrl = getColumnIndexOrThrow(cursor, "url")
                        val _cursorIndexOfPublicationDate = getColumnIndexOrThrow(cursor, "publicationDate")
                        val _cursorIndexOfUpdateDate = getColumnIndexOrThrow(cursor, "updateDate")
                        val _cursorIndexOfHeader = getColumnIndexOrThrow(cursor, "header")
                        val _cursorIndexOfContent = getColumnIndexOrThrow(cursor, "content")
                        val _cursorIndexOfAuthorId = getColumnIndexOrThrow(cursor, "authorId")
                        val _cursorIndexOfIsSponsored = getColumnIndexOrThrow(cursor, "isSponsored")
                        val _cursorIndexOfSavedTimestamp = getColumnIndexOrThrow(cursor, "savedTimestamp")
                        val _cursorIndexOfPhotoid = getColumnIndexOrThrow(cursor, "photoid")
                        val _cursorIndexOfPhotourl = getColumnIndexOrThrow(cursor, "photourl")
                        val _cursorIndexOfPhotolegend = getColumnIndexOrThrow(cursor, "photolegend")
                        val _cursorIndexOfPhotocredit = getColumnIndexOrThrow(cursor, "photocredit")
                        val _cursorIndexOfPhotowidth = getColumnIndexOrThrow(cursor, "photowidth")
                        val _cursorIndexOfPhotoheight = getColumnIndexOrThrow(cursor, "photoheight")
                        val _cursorIndexOfVideoid = getColumnIndexOrThrow(cursor, "videoid")
                        val _cursorIndexOfVideourl = getColumnIndexOrThrow(cursor, "videourl")
                        val _cursorIndexOfVideodailymotionId = getColumnIndexOrThrow(cursor, "videodailymotionId")
                        val _cursorIndexOfVideotitle = getColumnIndexOrThrow(cursor, "videotitle")
                        val _cursorIndexOfVideoduration = getColumnIndexOrThrow(cursor, "videoduration")
                        val _cursorIndexOfVideocoverid = getColumnIndexOrThrow(cursor, "videocoverid")
                        val _cursorIndexOfVideocoverurl = getColumnIndexOrThrow(cursor, "videocoverurl")
                        val _cursorIndexOfVideocoverlegend = getColumnIndexOrThrow(cursor, "videocoverlegend")
                        val _cursorIndexOfVideocovercredit = getColumnIndexOrThrow(cursor, "videocovercredit")
                        val _cursorIndexOfVideocoverwidth = getColumnIndexOrThrow(cursor, "videocoverwidth")
                        val _cursorIndexOfVideocoverheight = getColumnIndexOrThrow(cursor, "videocoverheight")
                        // Keys are gathered from every row, though only the first row is mapped
                        // below.
                        val _tmpMapAuthor = LongSparseArray<User?>()
                        val _tmpMapParts = LongSparseArray<ArrayList<CompleteArticlePart>?>()
                        while (cursor.moveToNext()) {
                            _tmpMapAuthor.put(cursor.getLong(_cursorIndexOfAuthorId), null)
                            val _tmpKey = cursor.getLong(_cursorIndexOfId)
                            // Each article id gets one empty list, which
                            // loadCompleteArticlePartById fills in place.
                            if (_tmpMapParts.get(_tmpKey, null) == null) {
                                _tmpMapParts.put(_tmpKey, ArrayList())
                            }
                        }
                        cursor.moveToPosition(-1)
                        // Order matters: users and parts must be in their maps before the result
                        // is built from them, and the parts load itself pulls photos, recipes,
                        // recipe authors and favorites.
                        loadUsers(_tmpMapAuthor)
                        loadCompleteArticlePartById(_tmpMapParts)
                        val _result: DBArticle?
                        if (cursor.moveToFirst()) {
                            val _tmpId = cursor.getLong(_cursorIndexOfId)
                            val _tmp_type: String? =
                                    if (cursor.isNull(_cursorIndexOfType)) null else cursor.getString(_cursorIndexOfType)
                            // The type label goes through ArticleType.fromLabel; a NULL column
                            // yields a null type.
                            val _tmpType: ArticleType? = if (_tmp_type != null) ArticleType.fromLabel(_tmp_type) else null
                            val _tmpTitle: String? =
                                    if (cursor.isNull(_cursorIndexOfTitle)) null else cursor.getString(_cursorIndexOfTitle)
                            val _tmpUrl: String? =
                                    if (cursor.isNull(_cursorIndexOfUrl)) null else cursor.getString(_cursorIndexOfUrl)
                            val _tmp: String? = if (cursor.isNull(_cursorIndexOfPublicationDate)) null
                                    else cursor.getString(_cursorIndexOfPublicationDate)
                            // Same ISO_DATE_TIME parsing as in observeArticle; a malformed date
                            // throws inside the transaction and the emission fails.
                            val _tmpPublicationDate: ZonedDateTime? =
                                    if (_tmp != null) ZonedDateTime.parse(_tmp, DateTimeFormatter.ISO_DATE_TIME) else null
                            val _tmp_1: String? = if (cursor.isNull(_cursorIndexOfUpdateDate)) null
                                    else cursor.getString(_cursorIndexOfUpdateDate)
                            val _tmpUpdateDate: ZonedDateTime? =
                                    if (_tmp_1 != null) ZonedDateTime.parse(_tmp_1, DateTimeFormatter.ISO_DATE_TIME) else null
                            val _tmpHeader: String? =
                                    if (cursor.isNull(_cursorIndexOfHeader)) null else cursor.getString(_cursorIndexOfHeader)
                            val _tmpContent: String? =
                                    if (cursor.isNull(_cursorIndexOfContent)) null else cursor.getString(_cursorIndexOfContent)
                            val _tmpAuthorId = cursor.getLong(_cursorIndexOfAuthorId)
                            val _tmpIsSponsored = cursor.getInt(_cursorIndexOfIsSponsored) != 0
                            val _tmpSavedTimestamp: Instant? = if (cursor.isNull(_cursorIndexOfSavedTimestamp)) null
                                    else Instant.ofEpochMilli(cursor.getLong(_cursorIndexOfSavedTimestamp))
                            // Cover rule as before: null only when all six photo columns are NULL,
                            // otherwise photourl is required.
                            val _tmpCover: Photo?
                            if (cursor.isNull(_cursorIndexOfPhotoid) && cursor.isNull(_cursorIndexOfPhotourl) &&
                                    cursor.isNull(_cursorIndexOfPhotolegend) && cursor.isNull(_cursorIndexOfPhotocredit)
                                    && cursor.isNull(_cursorIndexOfPhotowidth) &&
                                    cursor.isNull(_cursorIndexOfPhotoheight)) {
                                _tmpCover = null
                            } else {
                                val _tmpId_1: Long? =
                                        if (cursor.isNull(_cursorIndexOfPhotoid)) null else cursor.getLong(_cursorIndexOfPhotoid)
                                val _tmpUrl_1: String? =
                                        if (cursor.isNull(_cursorIndexOfPhotourl)) null else cursor.getString(_cursorIndexOfPhotourl)
                                val _tmpLegend: PossibleHtmlString? = (if (cursor.isNull(_cursorIndexOfPhotolegend)) null
                                        else cursor.getString(_cursorIndexOfPhotolegend))?.let { PossibleHtmlString(it) }
                                val _tmpCredit: PossibleHtmlString? = (if (cursor.isNull(_cursorIndexOfPhotocredit)) null
                                        else cursor.getString(_cursorIndexOfPhotocredit))?.let { PossibleHtmlString(it) }
                                val _tmpWidth: Int? =
                                        if (cursor.isNull(_cursorIndexOfPhotowidth)) null else cursor.getInt(_cursorIndexOfPhotowidth)
                                val _tmpHeight: Int? =
                                        if (cursor.isNull(_cursorIndexOfPhotoheight)) null else cursor.getInt(_cursorIndexOfPhotoheight)
                                _tmpCover =
                                        Photo(_tmpId_1, _tmpUrl_1!!, _tmpLegend, _tmpCredit, _tmpWidth, _tmpHeight)
                            }
                            val _tmpVideo: Video?
                            if (cursor.isNull(_cursorIndexOfVideoid) && cursor.isNull(_cursorIndexOfVideourl) &&
                                    cursor.isNull(_cursorIndexOfVideodailymotionId) &&
                                    cursor.isNull(_cursorIndexOfVideotitle) &&
                                    cursor.isNull(_cursorIndexOfVideoduration) &&
                                    cursor.isNull(_cursorIndexOfVideocoverid) &&
                                    cursor.isNull(_cursorIndexOfVideocoverurl) &&
                                    cursor.isNull(_cursorIndexOfVideocoverlegend) &&
                                    cursor.isNull(_cursorIndexOfVideocovercredit) &&
                                    cursor.isNull(_cursorIndexOfVideocoverwidth) &&
                                    cursor.isNull(_cursorIndexOfVideocoverheight)) {
                                _tmpVideo = null
                            } else {
                                val _tmpId_2 = cursor.getLong(_cursorIndexOfVideoid)
                                val _tmpUrl_2: String? =
                                        if (cursor.isNull(_cursorIndexOfVideourl)) null else cursor.getString(_cursorIndexOfVideourl)
                                val _tmpDailymotionId: String? = if (cursor.isNull(_cursorIndexOfVideodailymotionId)) null
                                        else cursor.getString(_cursorIndexOfVideodailymotionId)
                                val _tmpTitle_1: String? =
                                        if (cursor.isNull(_cursorIndexOfVideotitle)) null else cursor.getString(_cursorIndexOfVideotitle)
                                val _tmp_duration: ByteArray? =
                                        if (cursor.isNull(_cursorIndexOfVideoduration)) null else cursor.getBlob(_cursorIndexOfVideoduration)
                                // The duration blob is decoded through the wire Duration ADAPTER;
                                // a NULL duration on an existing video throws.
                                val _tmp_2: Duration? = if (_tmp_duration != null) {
                                    val wireDuration = com.gardenor.food.wire.util.Duration.ADAPTER.decode(_tmp_duration)
                                    Duration.ofSeconds(wireDuration.seconds, wireDuration.nanos.toLong())
                                } else {
                                    null
                                }
                                val _tmpDuration: Duration =
                                        _tmp_2 ?: error("Expected non-null java.time.Duration, but it was null.")
                                val _tmpCover_1: Photo?
                                if (cursor.isNull(_cursorIndexOfVideocoverid) &&
                                        cursor.isNull(_cursorIndexOfVideocoverurl) &&
                                        cursor.isNull(_cursorIndexOfVideocoverlegend) &&
                                        cursor.isNull(_cursorIndexOfVideocovercredit) &&
                                        cursor.isNull(_cursorIndexOfVideocoverwidth) &&
                                        cursor.isNull(_cursorIndexOfVideocoverheight)) {
                                    _tmpCover_1 = null
                                } else {
                                    val _tmpId_3: Long? = if (cursor.isNull(_cursorIndexOfVideocoverid)) null
                                            else cursor.getLong(_cursorIndexOfVideocoverid)
                                    val _tmpUrl_3: String? = if (cursor.isNull(_cursorIndexOfVideocoverurl)) null
                                            else cursor.getString(_cursorIndexOfVideocoverurl)
                                    val _tmpLegend_1: PossibleHtmlString? = (if (cursor.isNull(_cursorIndexOfVideocoverlegend)) null
                                            else cursor.getString(_cursorIndexOfVideocoverlegend))?.let { PossibleHtmlString(it) }
                                    val _tmpCredit_1: PossibleHtmlString? = (if (cursor.isNull(_cursorIndexOfVideocovercredit)) null
                                            else cursor.getString(_cursorIndexOfVideocovercredit))?.let { PossibleHtmlString(it) }
                                    val _tmpWidth_1: Int? = if (cursor.isNull(_cursorIndexOfVideocoverwidth)) null
                                            else cursor.getInt(_cursorIndexOfVideocoverwidth)
                                    val _tmpHeight_1: Int? = if (cursor.isNull(_cursorIndexOfVideocoverheight)) null
                                            else cursor.getInt(_cursorIndexOfVideocoverheight)
                                    _tmpCover_1 = Photo(_tmpId_3, _tmpUrl_3!!, _tmpLegend_1, _tmpCredit_1,
                                        _tmpWidth_1, _tmpHeight_1)
                                }
                                _tmpVideo = Video(_tmpId_2, _tmpUrl_2, _tmpDailymotionId, _tmpTitle_1,
                                        _tmpCover_1, _tmpDuration)
                            }
                            // The title must be non-null or !! throws.
                            val _tmpArticle = Article(_tmpId, _tmpType, _tmpTitle!!, _tmpUrl, _tmpPublicationDate,
                                    _tmpUpdateDate, _tmpHeader, _tmpContent, _tmpCover, _tmpVideo, _tmpAuthorId,
                                    _tmpIsSponsored, _tmpSavedTimestamp)
                            val _tmpAuthor: User? = _tmpMapAuthor.get(cursor.getLong(_cursorIndexOfAuthorId), null)
                            // An article without parts gets the list created in the first pass,
                            // which stays empty.
                            val _tmpParts: ArrayList<CompleteArticlePart> =
                                    _tmpMapParts.get(cursor.getLong(_cursorIndexOfId), null) ?: ArrayList()
                            _result = DBArticle(_tmpArticle, _tmpAuthor, _tmpParts)
                        } else {
                            _result = null
                        }
                        // Skipped when mapping throws. In that case the inner finally closes the
                        // cursor first, and the outer finally then calls db.endTransaction().
                        db.setTransactionSuccessful()
                        return _result
                    } finally {
                        cursor.close()
                    }
                } finally {
                    db.endTransaction()
                }
            }

            protected fun finalize() {
                query.release()
            }
        }
        // The six tables passed here decide which writes re-run the callable; each run begins and
        // ends its own transaction around the reads.
        return CoroutinesRoom.createFlow(db, true, tables, callable)
    }

    /**
     * Emits the stored ArticlePage for a type, key and page number, with CachedPageCallable doing
     * the mapping. The flow observes five tables, so writes to page orders, articles, junction
     * rows or users re-run it.
     */
    override fun searchArticles(pageNumber: Int, type: String?, key: String?): Flow<ArticlePage?> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM RequestPage WHERE type = ? AND `key` = ? AND pageNumber = ?", 3)
        // A null type or key binds NULL, and a comparison with NULL is never true in SQL, so such
        // a call matches no RequestPage row.
        if (type == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, type)
        }
        if (key == null) {
            query.bindNull(2)
        } else {
            query.bindString(2, key)
        }
        // pageNumber is widened to Long because bindLong is the only integer binding on the query.
        query.bindLong(3, pageNumber.toLong())
        val tables = arrayOf("User", "ArticleListCrossRef", "LightArticle", "RequestPageOrder", "RequestPage")
        return CoroutinesRoom.createFlow(db, true, tables, CachedPageCallable(this, query))
    }

    /**
     * The @Transaction methods of ArticleDao run their base logic in one transaction, while the
     * insert methods each run a task that writes through its adapter in a transaction of its own.
     */
    override suspend fun insertArticle(article: Article) {
        // withTransaction suspends and runs the base insertArticle inside one transaction; if it
        // throws, all its writes are rolled back.
        db.withTransaction { super.insertArticle(article) }
    }

    override suspend fun upsertArticle(article: Article) {
        // Runs InsertArticleTask with inTransaction true; the task receives this DAO and the
        // article.
        CoroutinesRoom.execute(db, true, InsertArticleTask(this, article))
    }

    override suspend fun saveResultPage(key: RequestKey, page: ResultPage<LightArticle>) {
        // Writes made by the base saveResultPage commit together or, when it throws, not at all.
        db.withTransaction { super.saveResultPage(key, page) }
    }

    override suspend fun insertUserRows(articles: List<LightArticle>) {
        // Runs InsertItemListTask3 for the list; the task receives this DAO as its first argument.
        CoroutinesRoom.execute(db, true, InsertItemListTask3(this, articles))
    }

    /**
     * Returns the LongArray that SelectRowIdsTask produces for the given entities.
     */
    override suspend fun insertPhotoRows(entities: ArrayList<DBArticlePart>): LongArray =
        CoroutinesRoom.execute(db, true, SelectRowIdsTask(this, entities))

    override suspend fun insertArticleRecipes(articleId: Long, items: List<ArticlePart>) {
        // The base insertArticleRecipes runs for articleId and items inside one transaction.
        db.withTransaction { super.insertArticleRecipes(articleId, items) }
    }

    override suspend fun insertArticlePartRows(entities: ArrayList<ArticlePartPhoto>) {
        // Runs InsertItemListTask with the given entities through CoroutinesRoom.execute with
        // inTransaction true.
        CoroutinesRoom.execute(db, true, InsertItemListTask(this, entities))
    }

    override suspend fun insertLightArticles(articles: List<LightArticle>) {
        // The base insertLightArticles runs inside one transaction, so a failure leaves none of
        // its writes behind.
        db.withTransaction { super.insertLightArticles(articles) }
    }

    override suspend fun insertLightArticleRows(entities: ArrayList<ArticleListCrossRef>) {
        // Runs InsertItemListTask5 with the junction entities, inTransaction true.
        CoroutinesRoom.execute(db, true, InsertItemListTask5(this, entities))
    }

    override suspend fun insertUsers(users: List<User>) {
        // Runs InsertItemListTask6 with the users, inTransaction true.
        CoroutinesRoom.execute(db, true, InsertItemListTask6(this, users))
    }

    override suspend fun saveTrendsPage(key: FixedDataRequestKey, page: ResultTrendsPage<LightArticle>) {
        // The base saveTrendsPage runs inside one transaction, like saveResultPage.
        db.withTransaction { super.saveTrendsPage(key, page) }
    }
}
