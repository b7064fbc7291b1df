/*
 * Reads and writes a Room cache of channels, their sections and highlights, and product pages.
 * Each observe method runs one query in a transaction and collects its rows' keys into maps of
 * empty slots or lists. It rewinds the cursor, hands those maps to the load helpers, then builds
 * the result from the first row. Each helper fills its map with one IN query per batch of at most
 * MAX_WHERE_ARGS keys and may call further helpers, for example sections to highlight recipes to
 * light recipes to users and favorites. Writes go through insertion adapters, shared delete
 * statements or inherited saves wrapped in withTransaction.
 */
package app.db.dao

import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.withTransaction
import app.database.migrations.FilterCodec
import app.database.migrations.ObjectBlobConverter
import app.db.DaldaLorListCrossRef
import app.db.DaldaLorProduct
import app.db.DBDaldaLorRecipeCategory
import app.db.DBDaldaLor
import app.db.DBLightRecipe
import app.db.FullHighlightRecipe
import app.db.HighlightDocument
import app.db.HighlightRecipe
import app.db.HighlightRecipeWithRecipe
import app.db.RequestPage
import app.db.RequestPageOrder
import app.db.DaldaLorPage
import app.db.DaldaLorSectionType
import app.db.ProductPage
import app.db.Section
import app.db.SectionWithDetails
import com.gardenor.food.db.Database
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.DaldaLorRecipeCategory
import com.gardenor.food.model.DetailedDaldaLor
import com.gardenor.food.model.Document
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.Product
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.User
import com.gardenor.food.model.Video
import com.gardenor.food.store.RequestKey

import java.time.Duration
import java.time.Instant
import java.util.concurrent.Callable

import kotlinx.coroutines.flow.Flow

/**
 * Every load helper fills a map owned by its caller, in place, and keeps nothing between calls.
 * The map's keys decide which rows are queried. List-valued maps get rows appended to the caller's
 * lists, while slot-valued maps get their null slots replaced.
 */
class DaldaLorDao(@JvmField val database: Database) : DaldaLorRepository(database) {
    init {
        // The user adapter is built but never kept.
        UserInsertAdapter(database)
    }

    /**
     * Each adapter compiles its INSERT once per DAO and is reused by every write. All of them use
     * INSERT OR REPLACE, so writing a row whose key already exists overwrites it rather than
     * failing.
     */
    @JvmField
    val productListCrossRefInsertAdapter = ProductListCrossRefInsertAdapter(database)
    @JvmField
    val daldaLorListCrossRefInsertAdapter = DaldaLorListCrossRefInsertAdapter(database)
    @JvmField
    val daldaLorProductInsertAdapter = DaldaLorProductInsertAdapter(database)
    @JvmField
    val daldaLorInsertAdapter = DaldaLorInsertAdapter(database)
    @JvmField
    val daldaLorRecipeCategoryInsertAdapter = DaldaLorRecipeCategoryInsertAdapter(database)
    @JvmField
    val daldaLorSectionInsertAdapter = DaldaLorSectionInsertAdapter(database)
    @JvmField
    val highlightDocumentInsertAdapter = HighlightDocumentInsertAdapter(database)
    @JvmField
    val highlightRecipeInsertAdapter = HighlightRecipeInsertAdapter(database)
    @JvmField
    val detailedDaldaLorInsertAdapter = DetailedDaldaLorInsertAdapter(database)

    /**
     * A shared statement is handed out by acquire, either the cached one when it is free or a new
     * one when another call holds it. Every acquire must be matched by a release, as the delete
     * methods do in their finally blocks.
     */
    @JvmField
    val detailedDaldaLorDeleteStatement = DetailedDaldaLorDeleteStatement(database)
    @JvmField
    val deleteAllDetailedBrandChannelsStatement = DeleteAllDetailedBrandChannelsStatement(database)

    /**
     * Sets each key's slot to the recipe id itself when a `Favorite` row exists for it, and
     * otherwise leaves it null. For example, keys {7, 9} with only 9 favorited end as {7 → null, 9
     * → 9}. Key sets larger than MAX_WHERE_ARGS are split and handled by recursive calls.
     */
    @Suppress("NAME_SHADOWING")
    fun loadFavorites(map: LongSparseArray<Long?>) {
        var map = map
        // With no keys there is nothing to fill, so no query is built or run.
        if (map.isEmpty()) {
            return
        }
        // Splits the keys into batches. The inner loop copies keys into seekerMap until i reaches
        // a multiple of MAX_WHERE_ARGS, then the batch is loaded. For example, 2000 keys run as
        // batches of 999, 999 and 2.
        if (map.size() > MAX_WHERE_ARGS) {
            var seekerMap: LongSparseArray<Long?> = LongSparseArray<Long?>(MAX_WHERE_ARGS)
            var i = 0
            val mapSize = map.size()
            while (i < mapSize) {
                while (i < mapSize) {
                    // Batch slots start null. The recursive call writes its results into
                    // seekerMap, not into the caller's map.
                    seekerMap.put(map.keyAt(i), null)
                    if (++i % MAX_WHERE_ARGS == 0) {
                        break
                    }
                }
                loadFavorites(seekerMap)
                // Copies the filled batch back over the same keys in the caller's map. Without
                // this step the results would stay in the discarded seekerMap.
                map.putAll(seekerMap)
                // A fresh array per batch keeps earlier keys out of the next query.
                seekerMap = LongSparseArray<Long?>(MAX_WHERE_ARGS)
            }
            return
        }
        // Builds `SELECT recipeId FROM Favorite WHERE recipeId IN (?,…)` with one placeholder per
        // key. LongSparseArray keeps its keys sorted, so the arguments bind in ascending id order.
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT ").append("`recipeId`")
        _stringBuilder.append(" FROM ").append("`Favorite`")
        _stringBuilder.append(" WHERE ").append("`recipeId`").append(" IN (")
        val mapIndices = map.size()
        appendPlaceholders(_stringBuilder, mapIndices)
        _stringBuilder.append(")")
        val _argCount = mapIndices + 0
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount)
        var _argIndex = 1
        val size = map.size()
        for (i in 0 until size) {
            _statement.bindLong(_argIndex, map.keyAt(i))
            _argIndex = _argIndex + 1
        }
        // The cursor is closed in the finally block even when reading a row throws.
        val cursor = androidx.room.util.query(database, _statement, false, null)
        try {
            // getColumnIndex returns -1 for a missing column. In that case the method returns with
            // every slot still null.
            val recipeIdCursorIndex = getColumnIndex(cursor, "recipeId")
            if (recipeIdCursorIndex == -1) {
                return
            }
            val favorites = map
            while (cursor.moveToNext()) {
                val recipeId = cursor.getLong(recipeIdCursorIndex)
                // Only keys that were asked for get a value written.
                if (favorites.containsKey(recipeId)) {
                    val _item1: Long?
                    val _tmp: Long?
                    _tmp = if (cursor.isNull(0)) null else cursor.getLong(0)
                    // Column 0 is `recipeId`, so the stored value equals the key it is stored
                    // under.
                    _item1 = _tmp
                    favorites.put(recipeId, _item1)
                }
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Appends a HighlightDocument to the caller's list for each `HighlightDocument` row whose
     * sectionId is among the keys. A section with no rows keeps its list as it was. The lists
     * themselves are shared, so no copy-back is needed after batching.
     */
    @Suppress("NAME_SHADOWING")
    fun loadHighlightDocuments(map: LongSparseArray<ArrayList<HighlightDocument>>) {
        var map = map
        if (map.isEmpty()) {
            return
        }
        // Each batch holds the caller's own list objects, so rows appended by the recursive call
        // land in the original map.
        if (map.size() > MAX_WHERE_ARGS) {
            var seekerMap: LongSparseArray<ArrayList<HighlightDocument>> = LongSparseArray<ArrayList<HighlightDocument>>(MAX_WHERE_ARGS)
            var i = 0
            val mapSize = map.size()
            while (i < mapSize) {
                while (i < mapSize) {
                    seekerMap.put(map.keyAt(i), map.valueAt(i))
                    if (++i % MAX_WHERE_ARGS == 0) {
                        break
                    }
                }
                loadHighlightDocuments(seekerMap)
                seekerMap = LongSparseArray<ArrayList<HighlightDocument>>(MAX_WHERE_ARGS)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        // The column order here fixes the positions 0–11 read below. Changing one means changing
        // the other.
        _stringBuilder.append("SELECT ").append("`channelId`,`sectionId`,`order`,`id`,`title`,`url`,`imageid`,`imageurl`,`imagelegend`,`imagecredit`,`imagewidth`,`imageheight`")
        _stringBuilder.append(" FROM ").append("`HighlightDocument`")
        _stringBuilder.append(" WHERE ").append("`sectionId`").append(" IN (")
        val mapIndices = map.size()
        appendPlaceholders(_stringBuilder, mapIndices)
        _stringBuilder.append(")")
        val _argCount = mapIndices + 0
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount)
        var _argIndex = 1
        val size = map.size()
        for (i in 0 until size) {
            _statement.bindLong(_argIndex, map.keyAt(i))
            _argIndex = _argIndex + 1
        }
        val cursor = androidx.room.util.query(database, _statement, false, null)
        try {
            // A missing sectionId column means no row is read.
            val sectionIdCursorIndex = getColumnIndex(cursor, "sectionId")
            if (sectionIdCursorIndex == -1) {
                return
            }
            val channelIdIndex: Int = 0
            val sectionIdIndex: Int = 1
            val orderIndex: Int = 2
            val documentIdIndex: Int = 3
            val documentTitleIndex: Int = 4
            val documentUrlIndex: Int = 5
            val documentImageIdIndex: Int = 6
            val documentImageUrlIndex: Int = 7
            val documentImageLegendIndex: Int = 8
            val documentImageCreditIndex: Int = 9
            val documentImageWidthIndex: Int = 10
            val documentImageHeightIndex: Int = 11
            val highlights = map
            while (cursor.moveToNext()) {
                val sectionId = cursor.getLong(sectionIdCursorIndex)
                // Rows for sections that were not requested are skipped.
                val highlightsArray = highlights.get(sectionId) ?: continue
                val _item2: HighlightDocument
                val _tmpChannelId: Long
                _tmpChannelId = cursor.getLong(channelIdIndex)
                val _tmpSectionId: Long
                _tmpSectionId = cursor.getLong(sectionIdIndex)
                val _tmpOrder: Int
                _tmpOrder = cursor.getInt(orderIndex)
                val _tmpDocument: Document
                val _tmpId: Long
                _tmpId = cursor.getLong(documentIdIndex)
                val _tmpUrl: String?
                val _tmpUrl_: String?
                _tmpUrl_ = if (cursor.isNull(documentUrlIndex)) null else cursor.getString(documentUrlIndex)
                _tmpUrl = _tmpUrl_
                val _tmpTitle: String?
                val _tmpTitle_: String?
                _tmpTitle_ = if (cursor.isNull(documentTitleIndex)) null else cursor.getString(documentTitleIndex)
                _tmpTitle = _tmpTitle_
                // A Photo is built when any of the six image columns is non-null, and all six NULL
                // give no image. Once a Photo is built, its url column must be non-null, or the !!
                // throws NullPointerException.
                val _tmpImage: Photo?
                if (!(cursor.isNull(documentImageIdIndex) && cursor.isNull(documentImageUrlIndex) && cursor.isNull(documentImageLegendIndex) && cursor.isNull(documentImageCreditIndex) && cursor.isNull(documentImageWidthIndex) && cursor.isNull(documentImageHeightIndex))) {
                    val _tmpId_2: Long?
                    _tmpId_2 = if (cursor.isNull(documentImageIdIndex)) null else cursor.getLong(documentImageIdIndex)
                    val _tmpUrl_2: String?
                    _tmpUrl_2 = if (cursor.isNull(documentImageUrlIndex)) null else cursor.getString(documentImageUrlIndex)
                    val _tmpLegend: PossibleHtmlString?
                    val _tmpLegend_: String?
                    _tmpLegend_ = if (cursor.isNull(documentImageLegendIndex)) null else cursor.getString(documentImageLegendIndex)
                    // Legend and credit text is wrapped in PossibleHtmlString. The insert adapters
                    // write its `original` text back.
                    _tmpLegend = _tmpLegend_?.let(::PossibleHtmlString)
                    val _tmpCredit: PossibleHtmlString?
                    val _tmpCredit_: String?
                    _tmpCredit_ = if (cursor.isNull(documentImageCreditIndex)) null else cursor.getString(documentImageCreditIndex)
                    _tmpCredit = _tmpCredit_?.let(::PossibleHtmlString)
                    val _tmpWidth: Int?
                    _tmpWidth = if (cursor.isNull(documentImageWidthIndex)) null else cursor.getInt(documentImageWidthIndex)
                    val _tmpHeight: Int?
                    _tmpHeight = if (cursor.isNull(documentImageHeightIndex)) null else cursor.getInt(documentImageHeightIndex)
                    _tmpImage = Photo(_tmpId_2, _tmpUrl_2!!, _tmpLegend, _tmpCredit, _tmpWidth, _tmpHeight)
                } else {
                    _tmpImage = null
                }
                // Document takes id, title, url and image, with title before url, the opposite of
                // the order in which they were read.
                _tmpDocument = Document(_tmpId, _tmpTitle, _tmpUrl, _tmpImage)
                _item2 = HighlightDocument(_tmpChannelId, _tmpSectionId, _tmpDocument, _tmpOrder)
                highlightsArray.add(_item2)
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Appends a FullHighlightRecipe for each `HighlightRecipe` row of the requested section ids.
     * It makes two passes over one cursor. The first pass collects recipe ids and loads those
     * recipes, and the second pairs each row with its loaded recipe.
     */
    @Suppress("NAME_SHADOWING")
    fun loadHighlightRecipes(map: LongSparseArray<ArrayList<FullHighlightRecipe>>) {
        var map = map
        if (map.isEmpty()) {
            return
        }
        if (map.size() > MAX_WHERE_ARGS) {
            var seekerMap: LongSparseArray<ArrayList<FullHighlightRecipe>> = LongSparseArray<ArrayList<FullHighlightRecipe>>(MAX_WHERE_ARGS)
            var i = 0
            val mapSize = map.size()
            while (i < mapSize) {
                while (i < mapSize) {
                    seekerMap.put(map.keyAt(i), map.valueAt(i))
                    if (++i % MAX_WHERE_ARGS == 0) {
                        break
                    }
                }
                loadHighlightRecipes(seekerMap)
                seekerMap = LongSparseArray<ArrayList<FullHighlightRecipe>>(MAX_WHERE_ARGS)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT ").append("`channelId`,`sectionId`,`recipeId`,`order`")
        _stringBuilder.append(" FROM ").append("`HighlightRecipe`")
        _stringBuilder.append(" WHERE ").append("`sectionId`").append(" IN (")
        val mapIndices = map.size()
        appendPlaceholders(_stringBuilder, mapIndices)
        _stringBuilder.append(")")
        val _argCount = mapIndices + 0
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount)
        var _argIndex = 1
        val size = map.size()
        for (i in 0 until size) {
            _statement.bindLong(_argIndex, map.keyAt(i))
            _argIndex = _argIndex + 1
        }
        val cursor = androidx.room.util.query(database, _statement, true, null)
        try {
            val sectionIdCursorIndex = getColumnIndex(cursor, "sectionId")
            if (sectionIdCursorIndex == -1) {
                return
            }
            // The keys are recipe ids with null slots, which loadLightRecipes fills. A recipe
            // highlighted in several sections becomes one key and is loaded once.
            val recipeMap = LongSparseArray<DBLightRecipe?>()
            while (cursor.moveToNext()) {
                val recipeId = cursor.getLong(2)
                recipeMap.put(recipeId, null)
            }
            // Rewinds to before the first row. Without this, the second loop's moveToNext would
            // return false at once and no entry would be built.
            cursor.moveToPosition(-1)
            loadLightRecipes(recipeMap)
            val highlights = map
            while (cursor.moveToNext()) {
                val sectionId = cursor.getLong(sectionIdCursorIndex)
                val highlightsArray = highlights.get(sectionId) ?: continue
                val _item1: FullHighlightRecipe
                val _item: HighlightRecipe
                val _tmpChannelId: Long
                // Reads by fixed position 0–3, matching the SELECT list.
                _tmpChannelId = cursor.getLong(0)
                val _tmpSectionId: Long
                _tmpSectionId = cursor.getLong(1)
                val _tmpRecipeId: Long
                _tmpRecipeId = cursor.getLong(2)
                val _tmpOrder: Int
                _tmpOrder = cursor.getInt(3)
                _item = HighlightRecipe(_tmpChannelId, _tmpSectionId, _tmpRecipeId, _tmpOrder)
                // The recipe is null when no `LightRecipe` row has that id. The entry is still
                // added with the null recipe.
                val _item2: DBLightRecipe? = recipeMap.get(cursor.getLong(2))
                _item1 = FullHighlightRecipe(_item, _item2)
                highlightsArray.add(_item1)
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Replaces each null slot with a DBLightRecipe: the `LightRecipe` row, its author from
     * `User`, and its favorite flag. Ids without a row keep null.
     */
    @Suppress("NAME_SHADOWING")
    fun loadLightRecipes(map: LongSparseArray<DBLightRecipe?>) {
        var map = map
        if (map.isEmpty()) {
            return
        }
        // Uses the same batching as loadFavorites, with putAll copying each filled batch back into
        // the caller's map.
        if (map.size() > MAX_WHERE_ARGS) {
            var seekerMap: LongSparseArray<DBLightRecipe?> = LongSparseArray<DBLightRecipe?>(MAX_WHERE_ARGS)
            var i = 0
            val mapSize = map.size()
            while (i < mapSize) {
                while (i < mapSize) {
                    seekerMap.put(map.keyAt(i), null)
                    if (++i % MAX_WHERE_ARGS == 0) {
                        break
                    }
                }
                loadLightRecipes(seekerMap)
                map.putAll(seekerMap)
                seekerMap = LongSparseArray<DBLightRecipe?>(MAX_WHERE_ARGS)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        // Selects 27 columns. Positions 0–9 hold the recipe fields, 10–15 the cover, 16–20 the
        // video and 21–26 the video's cover. The fixed indices read below depend on this order.
        _stringBuilder.append("SELECT ").append("`id`,`title`,`authorId`,`isSponsored`,`rateTotal`,`rateCount`,`cost`,`difficulty`,`totalTime`,`savedTimestamp`,`coverid`,`coverurl`,`coverlegend`,`covercredit`,`coverwidth`,`coverheight`,`videoid`,`videourl`,`videodailymotionId`,`videotitle`,`videoduration`,`videocoverid`,`videocoverurl`,`videocoverlegend`,`videocovercredit`,`videocoverwidth`,`videocoverheight`")
        _stringBuilder.append(" FROM ").append("`LightRecipe`")
        _stringBuilder.append(" WHERE ").append("`id`").append(" IN (")
        val mapIndices = map.size()
        appendPlaceholders(_stringBuilder, mapIndices)
        _stringBuilder.append(")")
        val _argCount = mapIndices + 0
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount)
        var _argIndex = 1
        val size = map.size()
        for (i in 0 until size) {
            _statement.bindLong(_argIndex, map.keyAt(i))
            _argIndex = _argIndex + 1
        }
        val cursor = androidx.room.util.query(database, _statement, true, null)
        try {
            val idCursorIndex = getColumnIndex(cursor, "id")
            if (idCursorIndex == -1) {
                return
            }
            // The first pass collects every author id and recipe id, so users and favorites load
            // with one query per batch before any recipe is built.
            val userMap = LongSparseArray<User?>()
            val favoriteMap = LongSparseArray<Long?>()
            while (cursor.moveToNext()) {
                val authorId = cursor.getLong(2)
                userMap.put(authorId, null)
                val recipeId = cursor.getLong(0)
                favoriteMap.put(recipeId, null)
            }
            cursor.moveToPosition(-1)
            // Both loads must finish before the second pass, which only reads userMap and
            // favoriteMap.
            loadUsers(userMap)
            loadFavorites(favoriteMap)
            val recipes = map
            while (cursor.moveToNext()) {
                val recipeId = cursor.getLong(idCursorIndex)
                if (!recipes.containsKey(recipeId)) {
                    continue
                }
                val _item2: DBLightRecipe
                val _tmpRecipe: LightRecipe
                val _tmpId: Long
                _tmpId = cursor.getLong(0)
                val _tmpTitle: String?
                _tmpTitle = if (cursor.isNull(1)) null else cursor.getString(1)
                val _tmpAuthorId: Long
                _tmpAuthorId = cursor.getLong(2)
                val _tmpIsSponsored: Boolean
                // Booleans are stored as integers, and any non-zero value reads as true.
                _tmpIsSponsored = cursor.getInt(3) != 0
                val _tmpRateTotal: Long
                _tmpRateTotal = cursor.getLong(4)
                val _tmpRateCount: Long
                _tmpRateCount = cursor.getLong(5)
                val _tmpCost: Int?
                _tmpCost = if (cursor.isNull(6)) null else cursor.getInt(6)
                val _tmpDifficulty: Int?
                _tmpDifficulty = if (cursor.isNull(7)) null else cursor.getInt(7)
                val _tmpTotalTime: Duration?
                val _tmp: ByteArray?
                _tmp = if (cursor.isNull(8)) null else cursor.getBlob(8)
                // The blob is decoded to a Duration; a NULL column passes null.
                _tmpTotalTime = ObjectBlobConverter.decode(_tmp)
                val _tmpSavedTimestamp: Instant?
                val _tmpSavedTimestamp_: Long?
                _tmpSavedTimestamp_ = if (cursor.isNull(9)) null else cursor.getLong(9)
                // Timestamps are epoch milliseconds, matching the toEpochMilli calls in the
                // adapters.
                _tmpSavedTimestamp = _tmpSavedTimestamp_?.let(Instant::ofEpochMilli)
                // The cover follows the same rule as every Photo. It exists when any of columns
                // 10–15 is non-null, and its url must then be non-null.
                val _tmpCover: Photo?
                if (!(cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12) && cursor.isNull(13) && cursor.isNull(14) && cursor.isNull(15))) {
                    val _tmpId_2: Long?
                    _tmpId_2 = if (cursor.isNull(10)) null else cursor.getLong(10)
                    val _tmpUrl: String?
                    _tmpUrl = if (cursor.isNull(11)) null else cursor.getString(11)
                    val _tmpLegend: PossibleHtmlString?
                    val _tmpLegend_: String?
                    _tmpLegend_ = if (cursor.isNull(12)) null else cursor.getString(12)
                    _tmpLegend = _tmpLegend_?.let(::PossibleHtmlString)
                    val _tmpCredit: PossibleHtmlString?
                    val _tmpCredit_: String?
                    _tmpCredit_ = if (cursor.isNull(13)) null else cursor.getString(13)
                    _tmpCredit = _tmpCredit_?.let(::PossibleHtmlString)
                    val _tmpWidth: Int?
                    _tmpWidth = if (cursor.isNull(14)) null else cursor.getInt(14)
                    val _tmpHeight: Int?
                    _tmpHeight = if (cursor.isNull(15)) null else cursor.getInt(15)
                    _tmpCover = Photo(_tmpId_2, _tmpUrl!!, _tmpLegend, _tmpCredit, _tmpWidth, _tmpHeight)
                } else {
                    _tmpCover = null
                }
                // A Video exists when any of its eleven columns, cover included, is non-null. The
                // video cover then follows the Photo rule on columns 21–26.
                val _tmpVideo: Video?
                if (!(cursor.isNull(16) && cursor.isNull(17) && cursor.isNull(18) && cursor.isNull(19) && cursor.isNull(20) && cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25) && cursor.isNull(26))) {
                    val _tmpId_3: Long
                    _tmpId_3 = cursor.getLong(16)
                    val _tmpUrl_2: String?
                    _tmpUrl_2 = if (cursor.isNull(17)) null else cursor.getString(17)
                    val _tmpDailymotionId: String?
                    _tmpDailymotionId = if (cursor.isNull(18)) null else cursor.getString(18)
                    val _tmpTitle_2: String?
                    _tmpTitle_2 = if (cursor.isNull(19)) null else cursor.getString(19)
                    val _tmpDuration: Duration?
                    val _tmp_2: ByteArray?
                    _tmp_2 = if (cursor.isNull(20)) null else cursor.getBlob(20)
                    _tmpDuration = ObjectBlobConverter.decode(_tmp_2)
                    // A NULL duration blob decodes to null and throws here, which aborts the whole
                    // load, not just this recipe.
                    if (_tmpDuration == null) {
                        throw IllegalStateException("Expected non-null java.time.Duration, but it was null.")
                    }
                    val _tmpCover_2: Photo?
                    if (!(cursor.isNull(21) && cursor.isNull(22) && cursor.isNull(23) && cursor.isNull(24) && cursor.isNull(25) && cursor.isNull(26))) {
                        val _tmpId_4: Long?
                        _tmpId_4 = if (cursor.isNull(21)) null else cursor.getLong(21)
                        val _tmpUrl_3: String?
                        _tmpUrl_3 = if (cursor.isNull(22)) null else cursor.getString(22)
                        val _tmpLegend_2: PossibleHtmlString?
                        val _tmpLegend_2_: String?
                        _tmpLegend_2_ = if (cursor.isNull(23)) null else cursor.getString(23)
                        _tmpLegend_2 = _tmpLegend_2_?.let(::PossibleHtmlString)
                        val _tmpCredit_2: PossibleHtmlString?
                        val _tmpCredit_2_: String?
                        _tmpCredit_2_ = if (cursor.isNull(24)) null else cursor.getString(24)
                        _tmpCredit_2 = _tmpCredit_2_?.let(::PossibleHtmlString)
                        val _tmpWidth_2: Int?
                        _tmpWidth_2 = if (cursor.isNull(25)) null else cursor.getInt(25)
                        val _tmpHeight_2: Int?
                        _tmpHeight_2 = if (cursor.isNull(26)) null else cursor.getInt(26)
                        _tmpCover_2 = Photo(_tmpId_4, _tmpUrl_3!!, _tmpLegend_2, _tmpCredit_2, _tmpWidth_2, _tmpHeight_2)
                    } else {
                        _tmpCover_2 = null
                    }
                    _tmpVideo = Video(_tmpId_3, _tmpUrl_2, _tmpDailymotionId, _tmpTitle_2, _tmpCover_2, _tmpDuration)
                } else {
                    _tmpVideo = null
                }
                // A NULL title throws NullPointerException here.
                _tmpRecipe = LightRecipe(_tmpId, _tmpTitle!!, _tmpAuthorId, _tmpIsSponsored, _tmpRateTotal, _tmpRateCount, _tmpCover, _tmpVideo, _tmpCost, _tmpDifficulty, _tmpTotalTime, _tmpSavedTimestamp)
                // The author stays null when no `User` row exists for authorId.
                val _tmpAuthor: User? = userMap.get(cursor.getLong(2))
                // The value is the recipe id when the recipe is favorited and null otherwise, as
                // loadFavorites fills it.
                val _item1: Long? = favoriteMap.get(cursor.getLong(0))
                _item2 = DBLightRecipe(_tmpRecipe, _tmpAuthor, _item1)
                // Replaces the requested null slot with the built recipe.
                recipes.put(recipeId, _item2)
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Appends a RequestPageOrder for each `RequestPageOrder` row whose requestPageId is among the
     * string keys. Entries arrive in cursor order, and nothing here sorts them by their `order`
     * field.
     */
    fun loadRequestPageOrders(map: ArrayMap<String, ArrayList<RequestPageOrder>>) {
        if (map.isEmpty()) {
            return
        }
        // Batches through one seekerMap, cleared for each chunk. The chunk count rounds up, so
        // 2000 keys give (2000 + 998) / 999 = 3 chunks of 999, 999 and 2. Clearing works because
        // the values are the caller's lists and each recursive call finishes before the next
        // clear.
        if (map.size > MAX_WHERE_ARGS) {
            val seekerMap = ArrayMap<String, ArrayList<RequestPageOrder>>(MAX_WHERE_ARGS)
            val _tmpKeySet = map.keys
            val _tmpInputSize = _tmpKeySet.size
            val _tmpChunkCount = (_tmpInputSize + (MAX_WHERE_ARGS - 1)) / MAX_WHERE_ARGS
            var _tmpiKey = 0
            for (_tmpBatch in 0 until _tmpChunkCount) {
                seekerMap.clear()
                var _tmpIndex = 0
                while (_tmpIndex < MAX_WHERE_ARGS && _tmpiKey < _tmpInputSize) {
                    seekerMap.put(map.keyAt(_tmpiKey), map.valueAt(_tmpiKey))
                    _tmpiKey++
                    _tmpIndex++
                }
                loadRequestPageOrders(seekerMap)
            }
            return
        }
        val _tmpKeySet_1 = map.keys
        val _stringBuilder = StringBuilder()
        _stringBuilder.append("SELECT ").append("`requestPageId`,`resultId`,`order`,`type`")
        _stringBuilder.append(" FROM ").append("`RequestPageOrder`")
        _stringBuilder.append(" WHERE ").append("`requestPageId`").append(" IN (")
        val _tmpSize = map.size
        appendPlaceholders(_stringBuilder, _tmpSize)
        _stringBuilder.append(")")
        val _tmpArgCount = _tmpSize + 0
        val _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _tmpArgCount)
        var _tmpIndex_1 = 1
        // Keys bind in the ArrayMap's iteration order. A null key binds NULL, which an SQL IN list
        // never matches.
        for (_item in _tmpKeySet_1) {
            if (_item == null) {
                _stmt.bindNull(_tmpIndex_1)
            } else {
                _stmt.bindString(_tmpIndex_1, _item)
            }
            _tmpIndex_1 = _tmpIndex_1 + 1
        }
        val _cursor = androidx.room.util.query(database, _stmt, false, null)
        try {
            val _cursorIndexOfRequestPageId = getColumnIndex(_cursor, "requestPageId")
            if (_cursorIndexOfRequestPageId == -1) {
                return
            }
            val _tmpRequestPageIdIndex: Int = 0
            val _tmpResultIdIndex: Int = 1
            val _tmpOrderIndex: Int = 2
            val _tmpTypeIndex: Int = 3
            while (_cursor.moveToNext()) {
                val _tmpKey: String
                // The row's list is looked up by this text, so map keys must equal the stored
                // requestPageId exactly.
                _tmpKey = _cursor.getString(_cursorIndexOfRequestPageId)
                val _tmpValuesArray = map[_tmpKey]
                if (_tmpValuesArray == null) {
                    continue
                }
                val _item_1: RequestPageOrder
                val _tmpRequestPageId: String?
                _tmpRequestPageId = if (_cursor.isNull(_tmpRequestPageIdIndex)) null else _cursor.getString(_tmpRequestPageIdIndex)
                val _tmpResultId: Long
                _tmpResultId = _cursor.getLong(_tmpResultIdIndex)
                val _tmpOrder: Int
                _tmpOrder = _cursor.getInt(_tmpOrderIndex)
                val _tmpType: String?
                _tmpType = if (_cursor.isNull(_tmpTypeIndex)) null else _cursor.getString(_tmpTypeIndex)
                // A NULL requestPageId would throw at !!.
                _item_1 = RequestPageOrder(_tmpRequestPageId!!, _tmpResultId, _tmpOrder, _tmpType)
                _tmpValuesArray.add(_item_1)
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Fills each null slot with the `User` row of that id, avatar included, and ids without a row
     * stay null. Batches copy back with putAll, as in loadFavorites.
     */
    @Suppress("NAME_SHADOWING")
    fun loadUsers(map: LongSparseArray<User?>) {
        var map = map
        if (map.isEmpty()) {
            return
        }
        if (map.size() > MAX_WHERE_ARGS) {
            var seekerMap: LongSparseArray<User?> = LongSparseArray<User?>(MAX_WHERE_ARGS)
            var i = 0
            val mapSize = map.size()
            while (i < mapSize) {
                while (i < mapSize) {
                    seekerMap.put(map.keyAt(i), null)
                    if (++i % MAX_WHERE_ARGS == 0) {
                        break
                    }
                }
                loadUsers(seekerMap)
                map.putAll(seekerMap)
                seekerMap = LongSparseArray<User?>(MAX_WHERE_ARGS)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        // Positions 0–10 read below follow this column order, with the avatar in 5–10.
        _stringBuilder.append("SELECT ").append("`id`,`firstName`,`lastName`,`nickname`,`isBrand`,`avatarid`,`avatarurl`,`avatarlegend`,`avatarcredit`,`avatarwidth`,`avatarheight`")
        _stringBuilder.append(" FROM ").append("`User`")
        _stringBuilder.append(" WHERE ").append("`id`").append(" IN (")
        val mapIndices = map.size()
        appendPlaceholders(_stringBuilder, mapIndices)
        _stringBuilder.append(")")
        val _argCount = mapIndices + 0
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount)
        var _argIndex = 1
        val size = map.size()
        for (i in 0 until size) {
            _statement.bindLong(_argIndex, map.keyAt(i))
            _argIndex = _argIndex + 1
        }
        val cursor = androidx.room.util.query(database, _statement, false, null)
        try {
            val idCursorIndex = getColumnIndex(cursor, "id")
            if (idCursorIndex == -1) {
                return
            }
            val users = map
            while (cursor.moveToNext()) {
                val userId = cursor.getLong(idCursorIndex)
                if (users.containsKey(userId)) {
                    val _item_1: User
                    val _tmpId: Long
                    _tmpId = cursor.getLong(0)
                    val _tmpFirstName: String?
                    _tmpFirstName = if (cursor.isNull(1)) null else cursor.getString(1)
                    val _tmpLastName: String?
                    _tmpLastName = if (cursor.isNull(2)) null else cursor.getString(2)
                    val _tmpNickName: String?
                    _tmpNickName = if (cursor.isNull(3)) null else cursor.getString(3)
                    val _tmpIsBrand: Boolean
                    // Any non-zero isBrand value reads as true.
                    _tmpIsBrand = cursor.getInt(4) != 0
                    // The avatar is built when any of columns 5–10 is non-null, and its url must
                    // then be non-null.
                    val _tmpAvatar: Photo?
                    if (!(cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7) && cursor.isNull(8) && cursor.isNull(9) && cursor.isNull(10))) {
                        val _tmpId_2: Long?
                        _tmpId_2 = if (cursor.isNull(5)) null else cursor.getLong(5)
                        val _tmpUrl: String?
                        _tmpUrl = if (cursor.isNull(6)) null else cursor.getString(6)
                        val _tmpLegend: PossibleHtmlString?
                        val _tmpLegend_: String?
                        _tmpLegend_ = if (cursor.isNull(7)) null else cursor.getString(7)
                        _tmpLegend = _tmpLegend_?.let(::PossibleHtmlString)
                        val _tmpCredit: PossibleHtmlString?
                        val _tmpCredit_: String?
                        _tmpCredit_ = if (cursor.isNull(8)) null else cursor.getString(8)
                        _tmpCredit = _tmpCredit_?.let(::PossibleHtmlString)
                        val _tmpWidth: Int?
                        _tmpWidth = if (cursor.isNull(9)) null else cursor.getInt(9)
                        val _tmpHeight: Int?
                        _tmpHeight = if (cursor.isNull(10)) null else cursor.getInt(10)
                        _tmpAvatar = Photo(_tmpId_2, _tmpUrl!!, _tmpLegend, _tmpCredit, _tmpWidth, _tmpHeight)
                    } else {
                        _tmpAvatar = null
                    }
                    // User takes the avatar second, before the names, unlike the column order.
                    _item_1 = User(_tmpId, _tmpAvatar, _tmpFirstName, _tmpLastName, _tmpNickName, _tmpIsBrand)
                    users.put(userId, _item_1)
                }
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Appends the channels linked to each requested page by joining `DaldaLorListCrossRef` to
     * `DaldaLor`. A channel linked to several requested pages is added to each page's list.
     */
    fun loadBrandChannels(map: ArrayMap<String, ArrayList<DaldaLor>>) {
        if (map.isEmpty()) {
            return
        }
        // Batches the same way as loadRequestPageOrders, and appends go straight into the caller's
        // lists.
        if (map.size > MAX_WHERE_ARGS) {
            val seekerMap = ArrayMap<String, ArrayList<DaldaLor>>(MAX_WHERE_ARGS)
            val _tmpKeySet = map.keys
            val _tmpInputSize = _tmpKeySet.size
            val _tmpChunkCount = (_tmpInputSize + (MAX_WHERE_ARGS - 1)) / MAX_WHERE_ARGS
            var _tmpiKey = 0
            for (_tmpBatch in 0 until _tmpChunkCount) {
                seekerMap.clear()
                var _tmpIndex = 0
                while (_tmpIndex < MAX_WHERE_ARGS && _tmpiKey < _tmpInputSize) {
                    seekerMap.put(map.keyAt(_tmpiKey), map.valueAt(_tmpiKey))
                    _tmpiKey++
                    _tmpIndex++
                }
                loadBrandChannels(seekerMap)
            }
            return
        }
        val _tmpKeySet_1 = map.keys
        val _stringBuilder = StringBuilder()
        // The last selected column, position 15, is the junction's requestPageId. It decides which
        // page's list receives each joined channel.
        _stringBuilder.append("SELECT ").append("`DaldaLor`.`id` AS `id`,`DaldaLor`.`title` AS `title`,`DaldaLor`.`savedTimestamp` AS `savedTimestamp`,`DaldaLor`.`iconid` AS `iconid`,`DaldaLor`.`iconurl` AS `iconurl`,`DaldaLor`.`iconlegend` AS `iconlegend`,`DaldaLor`.`iconcredit` AS `iconcredit`,`DaldaLor`.`iconwidth` AS `iconwidth`,`DaldaLor`.`iconheight` AS `iconheight`,`DaldaLor`.`coverid` AS `coverid`,`DaldaLor`.`coverurl` AS `coverurl`,`DaldaLor`.`coverlegend` AS `coverlegend`,`DaldaLor`.`covercredit` AS `covercredit`,`DaldaLor`.`coverwidth` AS `coverwidth`,`DaldaLor`.`coverheight` AS `coverheight`,_junction.`requestPageId`")
        _stringBuilder.append(" FROM `DaldaLorListCrossRef` AS _junction")
        // An inner join, so link rows whose channelId has no `DaldaLor` row produce nothing.
        _stringBuilder.append(" INNER JOIN `DaldaLor` ON (_junction.`channelId` = `DaldaLor`.`id`)")
        _stringBuilder.append(" WHERE ")
        _stringBuilder.append("_junction.`requestPageId`")
        _stringBuilder.append(" IN (")
        val _tmpSize = map.size
        appendPlaceholders(_stringBuilder, _tmpSize)
        _stringBuilder.append(")")
        val _tmpArgCount = _tmpSize + 0
        val _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _tmpArgCount)
        var _tmpIndex_1 = 1
        for (_item in _tmpKeySet_1) {
            if (_item == null) {
                _stmt.bindNull(_tmpIndex_1)
            } else {
                _stmt.bindString(_tmpIndex_1, _item)
            }
            _tmpIndex_1 = _tmpIndex_1 + 1
        }
        val _cursor = androidx.room.util.query(database, _stmt, false, null)
        try {
            val _tmpIdIndex: Int = 0
            val _tmpTitleIndex: Int = 1
            val _tmpSavedTimestampIndex: Int = 2
            val _tmpIconIdIndex: Int = 3
            val _tmpIconUrlIndex: Int = 4
            val _tmpIconLegendIndex: Int = 5
            val _tmpIconCreditIndex: Int = 6
            val _tmpIconWidthIndex: Int = 7
            val _tmpIconHeightIndex: Int = 8
            val _tmpCoverIdIndex: Int = 9
            val _tmpCoverUrlIndex: Int = 10
            val _tmpCoverLegendIndex: Int = 11
            val _tmpCoverCreditIndex: Int = 12
            val _tmpCoverWidthIndex: Int = 13
            val _tmpCoverHeightIndex: Int = 14
            val _tmpRequestPageIdIndex: Int = 15
            while (_cursor.moveToNext()) {
                val _tmpKey: String
                // The key is read without a null check. Only keys present in the map collect
                // channels.
                _tmpKey = _cursor.getString(_tmpRequestPageIdIndex)
                val _tmpValuesArray = map[_tmpKey]
                if (_tmpValuesArray == null) {
                    continue
                }
                val _item_1: DaldaLor
                val _tmpId: Long
                _tmpId = _cursor.getLong(_tmpIdIndex)
                val _tmpTitle: String?
                _tmpTitle = if (_cursor.isNull(_tmpTitleIndex)) null else _cursor.getString(_tmpTitleIndex)
                val _tmpSavedTimestamp: Instant?
                val _tmpSavedTimestamp_: Long?
                _tmpSavedTimestamp_ = if (_cursor.isNull(_tmpSavedTimestampIndex)) null else _cursor.getLong(_tmpSavedTimestampIndex)
                _tmpSavedTimestamp = _tmpSavedTimestamp_?.let(Instant::ofEpochMilli)
                // The icon and cover each follow the Photo rule over their own six columns, 3–8
                // and 9–14.
                val _tmpIcon: Photo?
                if (!(_cursor.isNull(_tmpIconIdIndex) && _cursor.isNull(_tmpIconUrlIndex) && _cursor.isNull(_tmpIconLegendIndex) && _cursor.isNull(_tmpIconCreditIndex) && _cursor.isNull(_tmpIconWidthIndex) && _cursor.isNull(_tmpIconHeightIndex))) {
                    val _tmpId_2: Long?
                    _tmpId_2 = if (_cursor.isNull(_tmpIconIdIndex)) null else _cursor.getLong(_tmpIconIdIndex)
                    val _tmpUrl: String?
                    _tmpUrl = if (_cursor.isNull(_tmpIconUrlIndex)) null else _cursor.getString(_tmpIconUrlIndex)
                    val _tmpLegend: PossibleHtmlString?
                    val _tmpLegend_: String?
                    _tmpLegend_ = if (_cursor.isNull(_tmpIconLegendIndex)) null else _cursor.getString(_tmpIconLegendIndex)
                    _tmpLegend = _tmpLegend_?.let(::PossibleHtmlString)
                    val _tmpCredit: PossibleHtmlString?
                    val _tmpCredit_: String?
                    _tmpCredit_ = if (_cursor.isNull(_tmpIconCreditIndex)) null else _cursor.getString(_tmpIconCreditIndex)
                    _tmpCredit = _tmpCredit_?.let(::PossibleHtmlString)
                    val _tmpWidth: Int?
                    _tmpWidth = if (_cursor.isNull(_tmpIconWidthIndex)) null else _cursor.getInt(_tmpIconWidthIndex)
                    val _tmpHeight: Int?
                    _tmpHeight = if (_cursor.isNull(_tmpIconHeightIndex)) null else _cursor.getInt(_tmpIconHeightIndex)
                    _tmpIcon = Photo(_tmpId_2, _tmpUrl!!, _tmpLegend, _tmpCredit, _tmpWidth, _tmpHeight)
                } else {
                    _tmpIcon = null
                }
                val _tmpCover: Photo?
                if (!(_cursor.isNull(_tmpCoverIdIndex) && _cursor.isNull(_tmpCoverUrlIndex) && _cursor.isNull(_tmpCoverLegendIndex) && _cursor.isNull(_tmpCoverCreditIndex) && _cursor.isNull(_tmpCoverWidthIndex) && _cursor.isNull(_tmpCoverHeightIndex))) {
                    val _tmpId_2_2: Long?
                    _tmpId_2_2 = if (_cursor.isNull(_tmpCoverIdIndex)) null else _cursor.getLong(_tmpCoverIdIndex)
                    val _tmpUrl_2: String?
                    _tmpUrl_2 = if (_cursor.isNull(_tmpCoverUrlIndex)) null else _cursor.getString(_tmpCoverUrlIndex)
                    val _tmpLegend_2: PossibleHtmlString?
                    val _tmpLegend_2_: String?
                    _tmpLegend_2_ = if (_cursor.isNull(_tmpCoverLegendIndex)) null else _cursor.getString(_tmpCoverLegendIndex)
                    _tmpLegend_2 = _tmpLegend_2_?.let(::PossibleHtmlString)
                    val _tmpCredit_2: PossibleHtmlString?
                    val _tmpCredit_2_: String?
                    _tmpCredit_2_ = if (_cursor.isNull(_tmpCoverCreditIndex)) null else _cursor.getString(_tmpCoverCreditIndex)
                    _tmpCredit_2 = _tmpCredit_2_?.let(::PossibleHtmlString)
                    val _tmpWidth_2: Int?
                    _tmpWidth_2 = if (_cursor.isNull(_tmpCoverWidthIndex)) null else _cursor.getInt(_tmpCoverWidthIndex)
                    val _tmpHeight_2: Int?
                    _tmpHeight_2 = if (_cursor.isNull(_tmpCoverHeightIndex)) null else _cursor.getInt(_tmpCoverHeightIndex)
                    _tmpCover = Photo(_tmpId_2_2, _tmpUrl_2!!, _tmpLegend_2, _tmpCredit_2, _tmpWidth_2, _tmpHeight_2)
                } else {
                    _tmpCover = null
                }
                // DaldaLor takes icon, then cover, then timestamp.
                _item_1 = DaldaLor(_tmpId, _tmpTitle, _tmpIcon, _tmpCover, _tmpSavedTimestamp)
                _tmpValuesArray.add(_item_1)
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Appends the products linked to each requested page by joining `ProductListCrossRef` to
     * `DaldaLorProduct`. A product linked to several pages lands in each page's list.
     */
    fun loadDaldaLorProducts(map: ArrayMap<String, ArrayList<DaldaLorProduct>>) {
        if (map.isEmpty()) {
            return
        }
        // Batches the same way as loadRequestPageOrders.
        if (map.size > MAX_WHERE_ARGS) {
            val seekerMap = ArrayMap<String, ArrayList<DaldaLorProduct>>(MAX_WHERE_ARGS)
            val _tmpKeySet = map.keys
            val _tmpInputSize = _tmpKeySet.size
            val _tmpChunkCount = (_tmpInputSize + (MAX_WHERE_ARGS - 1)) / MAX_WHERE_ARGS
            var _tmpiKey = 0
            for (_tmpBatch in 0 until _tmpChunkCount) {
                seekerMap.clear()
                var _tmpIndex = 0
                while (_tmpIndex < MAX_WHERE_ARGS && _tmpiKey < _tmpInputSize) {
                    seekerMap.put(map.keyAt(_tmpiKey), map.valueAt(_tmpiKey))
                    _tmpiKey++
                    _tmpIndex++
                }
                loadDaldaLorProducts(seekerMap)
            }
            return
        }
        val _tmpKeySet_1 = map.keys
        val _stringBuilder = StringBuilder()
        // The last selected column, position 10, is the junction's requestPageId, which picks the
        // target list.
        _stringBuilder.append("SELECT ").append("`DaldaLorProduct`.`id` AS `id`,`DaldaLorProduct`.`savedTimestamp` AS `savedTimestamp`,`DaldaLorProduct`.`title` AS `title`,`DaldaLorProduct`.`url` AS `url`,`DaldaLorProduct`.`coverid` AS `coverid`,`DaldaLorProduct`.`coverurl` AS `coverurl`,`DaldaLorProduct`.`coverlegend` AS `coverlegend`,`DaldaLorProduct`.`covercredit` AS `covercredit`,`DaldaLorProduct`.`coverwidth` AS `coverwidth`,`DaldaLorProduct`.`coverheight` AS `coverheight`,_junction.`requestPageId`")
        _stringBuilder.append(" FROM `ProductListCrossRef` AS _junction")
        // An inner join, so links to a missing `DaldaLorProduct` row are dropped.
        _stringBuilder.append(" INNER JOIN `DaldaLorProduct` ON (_junction.`productId` = `DaldaLorProduct`.`id`)")
        _stringBuilder.append(" WHERE ")
        _stringBuilder.append("_junction.`requestPageId`")
        _stringBuilder.append(" IN (")
        val _tmpSize = map.size
        appendPlaceholders(_stringBuilder, _tmpSize)
        _stringBuilder.append(")")
        val _tmpArgCount = _tmpSize + 0
        val _stmt = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _tmpArgCount)
        var _tmpIndex_1 = 1
        for (_item in _tmpKeySet_1) {
            if (_item == null) {
                _stmt.bindNull(_tmpIndex_1)
            } else {
                _stmt.bindString(_tmpIndex_1, _item)
            }
            _tmpIndex_1 = _tmpIndex_1 + 1
        }
        val _cursor = androidx.room.util.query(database, _stmt, false, null)
        try {
            val _tmpIdIndex: Int = 0
            val _tmpSavedTimestampIndex: Int = 1
            val _tmpTitleIndex: Int = 2
            val _tmpUrlIndex: Int = 3
            val _tmpCoverIdIndex: Int = 4
            val _tmpCoverUrlIndex: Int = 5
            val _tmpCoverLegendIndex: Int = 6
            val _tmpCoverCreditIndex: Int = 7
            val _tmpCoverWidthIndex: Int = 8
            val _tmpCoverHeightIndex: Int = 9
            val _tmpRequestPageIdIndex: Int = 10
            while (_cursor.moveToNext()) {
                val _tmpKey: String
                _tmpKey = _cursor.getString(_tmpRequestPageIdIndex)
                val _tmpValuesArray = map[_tmpKey]
                if (_tmpValuesArray == null) {
                    continue
                }
                val _item_1: DaldaLorProduct
                val _tmpId: Long
                _tmpId = _cursor.getLong(_tmpIdIndex)
                val _tmpSavedTimestamp: Instant?
                val _tmpSavedTimestamp_: Long?
                _tmpSavedTimestamp_ = if (_cursor.isNull(_tmpSavedTimestampIndex)) null else _cursor.getLong(_tmpSavedTimestampIndex)
                _tmpSavedTimestamp = _tmpSavedTimestamp_?.let(Instant::ofEpochMilli)
                // A NULL title reaches the !! when the Product is built and throws.
                val _tmpTitle: String?
                _tmpTitle = if (_cursor.isNull(_tmpTitleIndex)) null else _cursor.getString(_tmpTitleIndex)
                val _tmpUrl: String?
                _tmpUrl = if (_cursor.isNull(_tmpUrlIndex)) null else _cursor.getString(_tmpUrlIndex)
                // The cover is built when any of columns 4–9 is non-null, and its url must then be
                // non-null.
                val _tmpCover: Photo?
                if (!(_cursor.isNull(_tmpCoverIdIndex) && _cursor.isNull(_tmpCoverUrlIndex) && _cursor.isNull(_tmpCoverLegendIndex) && _cursor.isNull(_tmpCoverCreditIndex) && _cursor.isNull(_tmpCoverWidthIndex) && _cursor.isNull(_tmpCoverHeightIndex))) {
                    val _tmpId_2: Long?
                    _tmpId_2 = if (_cursor.isNull(_tmpCoverIdIndex)) null else _cursor.getLong(_tmpCoverIdIndex)
                    val _tmpUrl_2: String?
                    _tmpUrl_2 = if (_cursor.isNull(_tmpCoverUrlIndex)) null else _cursor.getString(_tmpCoverUrlIndex)
                    val _tmpLegend: PossibleHtmlString?
                    val _tmpLegend_: String?
                    _tmpLegend_ = if (_cursor.isNull(_tmpCoverLegendIndex)) null else _cursor.getString(_tmpCoverLegendIndex)
                    _tmpLegend = _tmpLegend_?.let(::PossibleHtmlString)
                    val _tmpCredit: PossibleHtmlString?
                    val _tmpCredit_: String?
                    _tmpCredit_ = if (_cursor.isNull(_tmpCoverCreditIndex)) null else _cursor.getString(_tmpCoverCreditIndex)
                    _tmpCredit = _tmpCredit_?.let(::PossibleHtmlString)
                    val _tmpWidth: Int?
                    _tmpWidth = if (_cursor.isNull(_tmpCoverWidthIndex)) null else _cursor.getInt(_tmpCoverWidthIndex)
                    val _tmpHeight: Int?
                    _tmpHeight = if (_cursor.isNull(_tmpCoverHeightIndex)) null else _cursor.getInt(_tmpCoverHeightIndex)
                    _tmpCover = Photo(_tmpId_2, _tmpUrl_2!!, _tmpLegend, _tmpCredit, _tmpWidth, _tmpHeight)
                } else {
                    _tmpCover = null
                }
                // Title, url and cover are nested into a Product, which DaldaLorProduct wraps
                // with id and timestamp.
                val _tmpProduct: Product = Product(_tmpTitle!!, _tmpUrl, _tmpCover)
                _item_1 = DaldaLorProduct(_tmpId, _tmpProduct, _tmpSavedTimestamp)
                _tmpValuesArray.add(_item_1)
            }
        } finally {
            _cursor.close()
        }
    }

    /**
     * Appends a DBDaldaLorRecipeCategory for each `DaldaLorRecipeCategory` row of the requested
     * section ids. The lists are shared with the caller, so batches need no copy-back.
     */
    @Suppress("NAME_SHADOWING")
    fun loadDaldaLorRecipeCategories(map: LongSparseArray<ArrayList<DBDaldaLorRecipeCategory>>) {
        var map = map
        if (map.isEmpty()) {
            return
        }
        if (map.size() > MAX_WHERE_ARGS) {
            var seekerMap: LongSparseArray<ArrayList<DBDaldaLorRecipeCategory>> = LongSparseArray<ArrayList<DBDaldaLorRecipeCategory>>(MAX_WHERE_ARGS)
            var i = 0
            val mapSize = map.size()
            while (i < mapSize) {
                while (i < mapSize) {
                    seekerMap.put(map.keyAt(i), map.valueAt(i))
                    if (++i % MAX_WHERE_ARGS == 0) {
                        break
                    }
                }
                loadDaldaLorRecipeCategories(seekerMap)
                seekerMap = LongSparseArray<ArrayList<DBDaldaLorRecipeCategory>>(MAX_WHERE_ARGS)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        // The positions read below are 0–5 in this order: channelId, sectionId, order, id, name,
        // total.
        _stringBuilder.append("SELECT ").append("`channelId`,`sectionId`,`order`,`id`,`name`,`total`")
        _stringBuilder.append(" FROM ").append("`DaldaLorRecipeCategory`")
        _stringBuilder.append(" WHERE ").append("`sectionId`").append(" IN (")
        val mapIndices = map.size()
        appendPlaceholders(_stringBuilder, mapIndices)
        _stringBuilder.append(")")
        val _argCount = mapIndices + 0
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount)
        var _argIndex = 1
        val size = map.size()
        for (i in 0 until size) {
            _statement.bindLong(_argIndex, map.keyAt(i))
            _argIndex = _argIndex + 1
        }
        val cursor = androidx.room.util.query(database, _statement, false, null)
        try {
            val sectionIdCursorIndex = getColumnIndex(cursor, "sectionId")
            if (sectionIdCursorIndex == -1) {
                return
            }
            val channelIdIndex: Int = 0
            val sectionIdIndex: Int = 1
            val orderIndex: Int = 2
            val categoryIdIndex: Int = 3
            val categoryNameIndex: Int = 4
            val categoryTotalIndex: Int = 5
            val recipeCategories = map
            while (cursor.moveToNext()) {
                val sectionId = cursor.getLong(sectionIdCursorIndex)
                // Rows for sections that were not requested are skipped.
                val recipeCategoryArray = recipeCategories.get(sectionId) ?: continue
                val _item2: DBDaldaLorRecipeCategory
                val _tmpChannelId: Long
                _tmpChannelId = cursor.getLong(channelIdIndex)
                val _tmpSectionId: Long
                _tmpSectionId = cursor.getLong(sectionIdIndex)
                val _tmpOrder: Int
                _tmpOrder = cursor.getInt(orderIndex)
                val _tmpCategory: DaldaLorRecipeCategory
                val _tmpId: String?
                _tmpId = if (cursor.isNull(categoryIdIndex)) null else cursor.getString(categoryIdIndex)
                val _tmpName: String?
                _tmpName = if (cursor.isNull(categoryNameIndex)) null else cursor.getString(categoryNameIndex)
                val _tmpTotal: Int
                _tmpTotal = cursor.getInt(categoryTotalIndex)
                // The category id and name must be non-null, or the !! throws.
                _tmpCategory = DaldaLorRecipeCategory(_tmpId!!, _tmpName!!, _tmpTotal)
                _item2 = DBDaldaLorRecipeCategory(_tmpChannelId, _tmpSectionId, _tmpCategory, _tmpOrder)
                recipeCategoryArray.add(_item2)
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Appends a SectionWithDetails for each `DaldaLorSection` row of the requested channel
     * ids. Highlight recipes, highlight documents and recipe categories for every section are
     * loaded before any entry is built.
     */
    @Suppress("NAME_SHADOWING")
    fun loadDaldaLorSections(map: LongSparseArray<ArrayList<SectionWithDetails>>) {
        var map = map
        if (map.isEmpty()) {
            return
        }
        if (map.size() > MAX_WHERE_ARGS) {
            var seekerMap: LongSparseArray<ArrayList<SectionWithDetails>> = LongSparseArray<ArrayList<SectionWithDetails>>(MAX_WHERE_ARGS)
            var i = 0
            val mapSize = map.size()
            while (i < mapSize) {
                while (i < mapSize) {
                    seekerMap.put(map.keyAt(i), map.valueAt(i))
                    if (++i % MAX_WHERE_ARGS == 0) {
                        break
                    }
                }
                loadDaldaLorSections(seekerMap)
                seekerMap = LongSparseArray<ArrayList<SectionWithDetails>>(MAX_WHERE_ARGS)
            }
            return
        }
        val _stringBuilder = StringBuilder()
        // The positions read below are 0–4 in this order: id, sectionId, type, channelId, total.
        _stringBuilder.append("SELECT ").append("`id`,`sectionId`,`type`,`channelId`,`total`")
        _stringBuilder.append(" FROM ").append("`DaldaLorSection`")
        _stringBuilder.append(" WHERE ").append("`channelId`").append(" IN (")
        val mapIndices = map.size()
        appendPlaceholders(_stringBuilder, mapIndices)
        _stringBuilder.append(")")
        val _argCount = mapIndices + 0
        val _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount)
        var _argIndex = 1
        val size = map.size()
        for (i in 0 until size) {
            _statement.bindLong(_argIndex, map.keyAt(i))
            _argIndex = _argIndex + 1
        }
        val cursor = androidx.room.util.query(database, _statement, true, null)
        try {
            // A missing channelId column leaves every channel's list empty.
            val channelIdCursorIndex = getColumnIndex(cursor, "channelId")
            if (channelIdCursorIndex == -1) {
                return
            }
            // The three child maps are keyed by the section row's `id` (position 0), which each
            // child loader matches against its own sectionId column. For example, a
            // `DaldaLorSection` row with id 5 gathers the highlight recipes, documents and
            // categories whose sectionId is 5.
            val sectionsMap = LongSparseArray<ArrayList<FullHighlightRecipe>>()
            val documentsMap = LongSparseArray<ArrayList<HighlightDocument>>()
            val categoriesMap = LongSparseArray<ArrayList<DBDaldaLorRecipeCategory>>()
            while (cursor.moveToNext()) {
                val sectionId = cursor.getLong(0)
                // Each id gets one empty list, even when several rows share that id.
                if (sectionsMap.get(sectionId) == null) {
                    sectionsMap.put(sectionId, ArrayList<FullHighlightRecipe>())
                }
                val sectionId_ = cursor.getLong(0)
                if (documentsMap.get(sectionId_) == null) {
                    documentsMap.put(sectionId_, ArrayList<HighlightDocument>())
                }
                val sectionId_2 = cursor.getLong(0)
                if (categoriesMap.get(sectionId_2) == null) {
                    categoriesMap.put(sectionId_2, ArrayList<DBDaldaLorRecipeCategory>())
                }
            }
            // Rewinds so the second pass sees every row again.
            cursor.moveToPosition(-1)
            // All three child loads finish before the second pass, which only reads their maps.
            loadHighlightRecipes(sectionsMap)
            loadHighlightDocuments(documentsMap)
            loadDaldaLorRecipeCategories(categoriesMap)
            val channels = map
            while (cursor.moveToNext()) {
                val channelId = cursor.getLong(channelIdCursorIndex)
                // Rows for channels that were not requested are skipped.
                val channelSectionArray = channels.get(channelId) ?: continue
                val _item3: SectionWithDetails
                val _item2: Section
                val _tmpId: Long
                _tmpId = cursor.getLong(0)
                val _tmpSectionId: Long
                _tmpSectionId = cursor.getLong(1)
                val _tmpType: DaldaLorSectionType
                val _item: String?
                _item = if (cursor.isNull(2)) null else cursor.getString(2)
                // The type is stored as the constant's name. A NULL type throws at !!, and an
                // unknown name makes valueOf throw IllegalArgumentException.
                _tmpType = DaldaLorSectionType.valueOf(_item!!)
                val _tmpChannelId: Long
                _tmpChannelId = cursor.getLong(3)
                val _tmpTotal: Int
                _tmpTotal = cursor.getInt(4)
                _item2 = Section(_tmpId, _tmpSectionId, _tmpType, _tmpChannelId, _tmpTotal)
                // Falls back to an empty list, though the first pass already created one for every
                // id.
                val _item_1: ArrayList<FullHighlightRecipe> = sectionsMap.get(cursor.getLong(0)) ?: ArrayList()
                val _item_2: ArrayList<HighlightDocument> = documentsMap.get(cursor.getLong(0)) ?: ArrayList()
                val _item_3: ArrayList<DBDaldaLorRecipeCategory> = categoriesMap.get(cursor.getLong(0)) ?: ArrayList()
                _item3 = SectionWithDetails(_item2, _item_1, _item_2, _item_3)
                channelSectionArray.add(_item3)
            }
        } finally {
            cursor.close()
        }
    }

    /**
     * Runs on Room's transaction executor. The statement is released only after endTransaction. If
     * the delete throws, setTransactionSuccessful is skipped and the transaction rolls back.
     */
    override suspend fun deleteAllChannels() {
        CoroutinesRoom.execute(database, true, Callable {
            val _stmt = deleteAllDetailedBrandChannelsStatement.acquire()
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
                Unit
            } finally {
                database.endTransaction()
                deleteAllDetailedBrandChannelsStatement.release(_stmt)
            }
        })
    }

    /**
     * Binds the id at index 1 before the transaction starts. An id with no row deletes nothing and
     * does not fail.
     */
    override suspend fun deleteChannel(id: Long) {
        CoroutinesRoom.execute(database, true, Callable {
            val _stmt = detailedDaldaLorDeleteStatement.acquire()
            _stmt.bindLong(1, id)
            database.beginTransaction()
            try {
                _stmt.executeUpdateDelete()
                database.setTransactionSuccessful()
                Unit
            } finally {
                database.endTransaction()
                detailedDaldaLorDeleteStatement.release(_stmt)
            }
        })
    }

    /**
     * Emits the channel with the given id together with its detailed sections, or null when no row
     * has that id. createFlow reruns call() whenever any listed table changes. So editing a user,
     * favorite or recipe shown in a section re-emits the whole channel.
     */
    override fun observeChannel(id: Long): Flow<DBDaldaLor?> {
        // Acquired once and reused by every rerun of call(). It is released in finalize.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM DetailedDaldaLor WHERE id = ?", 1)
        _statement.bindLong(1, id)
        // Lists every table read by the nested loaders. A table missing from this list would
        // change without a new emission.
        val _tableNames = arrayOf("User", "Favorite", "LightRecipe", "HighlightRecipe", "HighlightDocument",
                "DaldaLorRecipeCategory", "DaldaLorSection", "DetailedDaldaLor")
        return CoroutinesRoom.createFlow(database, true, _tableNames, object : Callable<DBDaldaLor?> {
            override fun call(): DBDaldaLor? {
                // One transaction spans the main query and all nested loads, so every load reads
                // the same database state.
                database.beginTransaction()
                try {
                    val _cursor = androidx.room.util.query(database, _statement, true, null)
                    try {
                        // getColumnIndexOrThrow fails loudly on a missing column, unlike the
                        // helpers, which return quietly.
                        val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfTitle = getColumnIndexOrThrow(_cursor, "title")
                        val _cursorIndexOfSavedTimestamp = getColumnIndexOrThrow(_cursor, "savedTimestamp")
                        val _cursorIndexOfIconId = getColumnIndexOrThrow(_cursor, "iconid")
                        val _cursorIndexOfIconUrl = getColumnIndexOrThrow(_cursor, "iconurl")
                        val _cursorIndexOfIconLegend = getColumnIndexOrThrow(_cursor, "iconlegend")
                        val _cursorIndexOfIconCredit = getColumnIndexOrThrow(_cursor, "iconcredit")
                        val _cursorIndexOfIconWidth = getColumnIndexOrThrow(_cursor, "iconwidth")
                        val _cursorIndexOfIconHeight = getColumnIndexOrThrow(_cursor, "iconheight")
                        val _cursorIndexOfCoverId = getColumnIndexOrThrow(_cursor, "coverid")
                        val _cursorIndexOfCoverUrl = getColumnIndexOrThrow(_cursor, "coverurl")
                        val _cursorIndexOfCoverLegend = getColumnIndexOrThrow(_cursor, "coverlegend")
                        val _cursorIndexOfCoverCredit = getColumnIndexOrThrow(_cursor, "covercredit")
                        val _cursorIndexOfCoverWidth = getColumnIndexOrThrow(_cursor, "coverwidth")
                        val _cursorIndexOfCoverHeight = getColumnIndexOrThrow(_cursor, "coverheight")
                        // Sections are keyed by channel id, matching the `channelId` filter in
                        // loadDaldaLorSections.
                        val _sections = LongSparseArray<ArrayList<SectionWithDetails>>()
                        // Every row's id gets a list and is loaded, though only the first row
                        // becomes the result.
                        while (_cursor.moveToNext()) {
                            val _tmpKey = _cursor.getLong(_cursorIndexOfId)
                            if (_sections.get(_tmpKey) == null) {
                                _sections.put(_tmpKey, ArrayList())
                            }
                        }
                        _cursor.moveToPosition(-1)
                        loadDaldaLorSections(_sections)
                        val _result: DBDaldaLor?
                        if (_cursor.moveToFirst()) {
                            val _tmpId: Long = _cursor.getLong(_cursorIndexOfId)
                            val _tmpTitle: String? = if (_cursor.isNull(_cursorIndexOfTitle)) null else _cursor.getString(_cursorIndexOfTitle)
                            val _tmpSavedTimestamp_: Long? = if (_cursor.isNull(_cursorIndexOfSavedTimestamp)) null else _cursor.getLong(_cursorIndexOfSavedTimestamp)
                            val _tmpSavedTimestamp: Instant? = _tmpSavedTimestamp_?.let(Instant::ofEpochMilli)
                            val _tmpIcon: Photo?
                            if (!(_cursor.isNull(_cursorIndexOfIconId) && _cursor.isNull(_cursorIndexOfIconUrl) && _cursor.isNull(_cursorIndexOfIconLegend) && _cursor.isNull(_cursorIndexOfIconCredit) && _cursor.isNull(_cursorIndexOfIconWidth) && _cursor.isNull(_cursorIndexOfIconHeight))) {
                                val _tmpIconId: Long? = if (_cursor.isNull(_cursorIndexOfIconId)) null else _cursor.getLong(_cursorIndexOfIconId)
                                val _tmpIconUrl: String? = if (_cursor.isNull(_cursorIndexOfIconUrl)) null else _cursor.getString(_cursorIndexOfIconUrl)
                                val _tmpIconLegend_: String? = if (_cursor.isNull(_cursorIndexOfIconLegend)) null else _cursor.getString(_cursorIndexOfIconLegend)
                                val _tmpIconLegend: PossibleHtmlString? = _tmpIconLegend_?.let(::PossibleHtmlString)
                                val _tmpIconCredit_: String? = if (_cursor.isNull(_cursorIndexOfIconCredit)) null else _cursor.getString(_cursorIndexOfIconCredit)
                                val _tmpIconCredit: PossibleHtmlString? = _tmpIconCredit_?.let(::PossibleHtmlString)
                                val _tmpIconWidth: Int? = if (_cursor.isNull(_cursorIndexOfIconWidth)) null else _cursor.getInt(_cursorIndexOfIconWidth)
                                val _tmpIconHeight: Int? = if (_cursor.isNull(_cursorIndexOfIconHeight)) null else _cursor.getInt(_cursorIndexOfIconHeight)
                                _tmpIcon = Photo(_tmpIconId, _tmpIconUrl!!, _tmpIconLegend, _tmpIconCredit, _tmpIconWidth, _tmpIconHeight)
                            } else {
                                _tmpIcon = null
                            }
                            val _tmpCover: Photo?
                            if (!(_cursor.isNull(_cursorIndexOfCoverId) && _cursor.isNull(_cursorIndexOfCoverUrl) && _cursor.isNull(_cursorIndexOfCoverLegend) && _cursor.isNull(_cursorIndexOfCoverCredit) && _cursor.isNull(_cursorIndexOfCoverWidth) && _cursor.isNull(_cursorIndexOfCoverHeight))) {
                                val _tmpCoverId: Long? = if (_cursor.isNull(_cursorIndexOfCoverId)) null else _cursor.getLong(_cursorIndexOfCoverId)
                                val _tmpCoverUrl: String? = if (_cursor.isNull(_cursorIndexOfCoverUrl)) null else _cursor.getString(_cursorIndexOfCoverUrl)
                                val _tmpCoverLegend_: String? = if (_cursor.isNull(_cursorIndexOfCoverLegend)) null else _cursor.getString(_cursorIndexOfCoverLegend)
                                val _tmpCoverLegend: PossibleHtmlString? = _tmpCoverLegend_?.let(::PossibleHtmlString)
                                val _tmpCoverCredit_: String? = if (_cursor.isNull(_cursorIndexOfCoverCredit)) null else _cursor.getString(_cursorIndexOfCoverCredit)
                                val _tmpCoverCredit: PossibleHtmlString? = _tmpCoverCredit_?.let(::PossibleHtmlString)
                                val _tmpCoverWidth: Int? = if (_cursor.isNull(_cursorIndexOfCoverWidth)) null else _cursor.getInt(_cursorIndexOfCoverWidth)
                                val _tmpCoverHeight: Int? = if (_cursor.isNull(_cursorIndexOfCoverHeight)) null else _cursor.getInt(_cursorIndexOfCoverHeight)
                                _tmpCover = Photo(_tmpCoverId, _tmpCoverUrl!!, _tmpCoverLegend, _tmpCoverCredit, _tmpCoverWidth, _tmpCoverHeight)
                            } else {
                                _tmpCover = null
                            }
                            // The channel gets an empty list here; its sections travel beside it
                            // in DBDaldaLor.
                            val _tmpChannel = DetailedDaldaLor(_tmpId, _tmpTitle, _tmpIcon, _tmpCover, emptyList(), _tmpSavedTimestamp)
                            val _tmpSections: ArrayList<SectionWithDetails> = _sections.get(_cursor.getLong(_cursorIndexOfId)) ?: ArrayList()
                            _result = DBDaldaLor(_tmpChannel, _tmpSections)
                        } else {
                            _result = null
                        }
                        // Marked successful even for a null result. Nothing is written, so
                        // committing only ends the read.
                        database.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    database.endTransaction()
                }
            }

            // Runs when the Callable is garbage-collected and returns the statement to Room's
            // pool. Until then, each table change may rerun call() with the same bound id.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits the first `RequestPage` row of type 'brandChannels' with its linked channels and its
     * orders, or null when there is none. Both lists are keyed by the page's `id` column, which
     * the link and order tables store as requestPageId.
     */
    override fun observeAllChannels(): Flow<DaldaLorPage?> {
        // The type is part of the SQL text, so the statement takes no arguments.
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM RequestPage WHERE type = 'brandChannels'", 0)
        val _tableNames = arrayOf("DaldaLorListCrossRef", "DaldaLor", "RequestPageOrder", "RequestPage")
        return CoroutinesRoom.createFlow(database, true, _tableNames, object : Callable<DaldaLorPage?> {
            override fun call(): DaldaLorPage? {
                database.beginTransaction()
                try {
                    val _cursor = androidx.room.util.query(database, _statement, true, null)
                    try {
                        val _cursorIndexOfKey = getColumnIndexOrThrow(_cursor, "key")
                        val _cursorIndexOfPageNumber = getColumnIndexOrThrow(_cursor, "pageNumber")
                        val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                        val _cursorIndexOfTotalCount = getColumnIndexOrThrow(_cursor, "totalCount")
                        val _cursorIndexOfFilters = getColumnIndexOrThrow(_cursor, "filters")
                        val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfSavedTimestamp = getColumnIndexOrThrow(_cursor, "savedTimestamp")
                        val _brandChannels = ArrayMap<String, ArrayList<DaldaLor>>()
                        val _orders = ArrayMap<String, ArrayList<RequestPageOrder>>()
                        // Gives every matching page id an empty list in both maps. Each matching
                        // page is loaded even though only the first is returned; for example,
                        // three such pages put three keys into each IN query.
                        while (_cursor.moveToNext()) {
                            val _tmpKey = _cursor.getString(_cursorIndexOfId)
                            if (_brandChannels[_tmpKey] == null) {
                                _brandChannels.put(_tmpKey, ArrayList())
                            }
                            val _tmpKey_1 = _cursor.getString(_cursorIndexOfId)
                            if (_orders[_tmpKey_1] == null) {
                                _orders.put(_tmpKey_1, ArrayList())
                            }
                        }
                        _cursor.moveToPosition(-1)
                        loadBrandChannels(_brandChannels)
                        loadRequestPageOrders(_orders)
                        val _result: DaldaLorPage?
                        if (_cursor.moveToFirst()) {
                            val _tmpKey: String? = if (_cursor.isNull(_cursorIndexOfKey)) null else _cursor.getString(_cursorIndexOfKey)
                            val _tmpPageNumber: Int = _cursor.getInt(_cursorIndexOfPageNumber)
                            val _tmpType: String? = if (_cursor.isNull(_cursorIndexOfType)) null else _cursor.getString(_cursorIndexOfType)
                            val _tmpTotalCount: Int = _cursor.getInt(_cursorIndexOfTotalCount)
                            val _tmp: ByteArray? = if (_cursor.isNull(_cursorIndexOfFilters)) null else _cursor.getBlob(_cursorIndexOfFilters)
                            // FilterCodec decodes the stored blob, and a NULL column passes null
                            // to it.
                            val _tmpFilters = FilterCodec.decode(_tmp)
                            val _tmpId: String? = if (_cursor.isNull(_cursorIndexOfId)) null else _cursor.getString(_cursorIndexOfId)
                            val _tmpSavedTimestamp_: Long? = if (_cursor.isNull(_cursorIndexOfSavedTimestamp)) null else _cursor.getLong(_cursorIndexOfSavedTimestamp)
                            val _tmpSavedTimestamp: Instant? = _tmpSavedTimestamp_?.let(Instant::ofEpochMilli)
                            // A NULL savedTimestamp throws IllegalStateException instead of
                            // building a page.
                            if (_tmpSavedTimestamp == null) {
                                throw IllegalStateException("Expected non-null java.time.Instant, but it was null.")
                            }
                            // key, type and id must be non-null, or !! throws.
                            val _tmpPage = RequestPage(_tmpKey!!, _tmpPageNumber, _tmpType!!, _tmpTotalCount, _tmpFilters, _tmpId!!, _tmpSavedTimestamp)
                            val _tmpBrandChannels: ArrayList<DaldaLor> = _brandChannels[_cursor.getString(_cursorIndexOfId)] ?: ArrayList()
                            val _tmpOrders: ArrayList<RequestPageOrder> = _orders[_cursor.getString(_cursorIndexOfId)] ?: ArrayList()
                            _result = DaldaLorPage(_tmpPage, _tmpBrandChannels, _tmpOrders)
                        } else {
                            _result = null
                        }
                        database.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    database.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Emits the `RequestPage` for one type, key and page number, together with its products and
     * orders, or null when no such page exists. It reruns on changes to any of the four listed
     * tables.
     */
    override fun observeChannelPage(pageNumber: Int, type: String?, key: String?): Flow<ProductPage?> {
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM RequestPage WHERE type = ? AND `key` = ? AND pageNumber = ?", 3)
        // A null type or key binds NULL. `= NULL` is never true in SQL, so such a call always
        // emits null.
        if (type == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, type)
        }
        if (key == null) {
            _statement.bindNull(2)
        } else {
            _statement.bindString(2, key)
        }
        _statement.bindLong(3, pageNumber.toLong())
        val _tableNames = arrayOf("ProductListCrossRef", "DaldaLorProduct", "RequestPageOrder", "RequestPage")
        return CoroutinesRoom.createFlow(database, true, _tableNames, object : Callable<ProductPage?> {
            override fun call(): ProductPage? {
                database.beginTransaction()
                try {
                    val _cursor = androidx.room.util.query(database, _statement, true, null)
                    try {
                        val _cursorIndexOfKey = getColumnIndexOrThrow(_cursor, "key")
                        val _cursorIndexOfPageNumber = getColumnIndexOrThrow(_cursor, "pageNumber")
                        val _cursorIndexOfType = getColumnIndexOrThrow(_cursor, "type")
                        val _cursorIndexOfTotalCount = getColumnIndexOrThrow(_cursor, "totalCount")
                        val _cursorIndexOfFilters = getColumnIndexOrThrow(_cursor, "filters")
                        val _cursorIndexOfId = getColumnIndexOrThrow(_cursor, "id")
                        val _cursorIndexOfSavedTimestamp = getColumnIndexOrThrow(_cursor, "savedTimestamp")
                        // Products and orders are keyed by the page's id, as in observeAllChannels.
                        val _products = ArrayMap<String, ArrayList<DaldaLorProduct>>()
                        val _orders = ArrayMap<String, ArrayList<RequestPageOrder>>()
                        // One read of the id column keys both maps.
                        while (_cursor.moveToNext()) {
                            val _tmpKey = _cursor.getString(_cursorIndexOfId)
                            if (_products[_tmpKey] == null) {
                                _products.put(_tmpKey, ArrayList())
                            }
                            if (_orders[_tmpKey] == null) {
                                _orders.put(_tmpKey, ArrayList())
                            }
                        }
                        _cursor.moveToPosition(-1)
                        loadDaldaLorProducts(_products)
                        loadRequestPageOrders(_orders)
                        val _result: ProductPage?
                        if (_cursor.moveToFirst()) {
                            // A NULL savedTimestamp throws before the page is built.
                            val _tmpSavedTimestamp = (if (_cursor.isNull(_cursorIndexOfSavedTimestamp)) null else _cursor.getLong(_cursorIndexOfSavedTimestamp))
                                ?.let(Instant::ofEpochMilli)
                                ?: throw IllegalStateException("Expected non-null java.time.Instant, but it was null.")
                            val _tmpPage = RequestPage(
                                _cursor.getString(_cursorIndexOfKey),
                                _cursor.getInt(_cursorIndexOfPageNumber),
                                _cursor.getString(_cursorIndexOfType),
                                _cursor.getInt(_cursorIndexOfTotalCount),
                                FilterCodec.decode(if (_cursor.isNull(_cursorIndexOfFilters)) null else _cursor.getBlob(_cursorIndexOfFilters)),
                                _cursor.getString(_cursorIndexOfId),
                                _tmpSavedTimestamp
                            )
                            // The lists are looked up with the same id column that keyed them in
                            // the first pass.
                            val _tmpId = _cursor.getString(_cursorIndexOfId)
                            _result = ProductPage(_tmpPage, _products[_tmpId] ?: ArrayList(), _orders[_tmpId] ?: ArrayList())
                        } else {
                            _result = null
                        }
                        database.setTransactionSuccessful()
                        return _result
                    } finally {
                        _cursor.close()
                    }
                } finally {
                    database.endTransaction()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * The inherited multi-step saves run in one transaction, so a failure part-way leaves nothing
     * of the page written.
     */
    override suspend fun saveChannels(page: ResultPage<DaldaLor>) =
        database.withTransaction { super.saveChannels(page) }

    /**
     * withTransaction commits when the inherited save returns and rolls back everything it wrote
     * if it throws.
     */
    override suspend fun saveDetailedChannel(channel: DetailedDaldaLor) =
        database.withTransaction { super.saveDetailedChannel(channel) }

    /**
     * Wraps the inherited save in one transaction, like saveChannels.
     */
    override suspend fun saveChannelRecipes(recipes: List<HighlightRecipeWithRecipe>) =
        database.withTransaction { super.saveChannelRecipes(recipes) }

    /**
     * Wraps the inherited save in one transaction, like saveChannels.
     */
    override suspend fun saveProducts(requestKey: RequestKey, page: ResultPage<Product>) =
        database.withTransaction { super.saveProducts(requestKey, page) }

    /**
     * Each insert runs its task (or its adapter) in a transaction on Room's query executor.
     */
    override suspend fun insertChannelRefs(refs: List<DaldaLorListCrossRef>) = insert(daldaLorListCrossRefInsertAdapter, refs)

    /**
     * The list is copied into a new ArrayList before it reaches the task, so later changes to the
     * caller's list are not seen.
     */
    override suspend fun insertHighlights(highlights: List<HighlightDocument>) {
        CoroutinesRoom.execute(database, true, InsertArticleIdListTask(this, ArrayList(highlights)))
    }

    override suspend fun insertDetailedChannel(channel: DetailedDaldaLor) {
        CoroutinesRoom.execute(database, true, InsertDaldaLorTask(this, channel))
    }

    /**
     * Copies the list before handing it to the task, like insertHighlights.
     */
    override suspend fun insertRecipeRefs(highlights: List<HighlightRecipe>) {
        CoroutinesRoom.execute(database, true, InsertChannelListTask(this, ArrayList(highlights)))
    }

    override suspend fun insertChannels(channels: List<DaldaLor>) = insert(daldaLorInsertAdapter, channels)

    /**
     * Returns one row id per product, in list order, from inserts made inside a single
     * transaction.
     */
    override suspend fun insertProducts(products: List<DaldaLorProduct>): LongArray =
        CoroutinesRoom.execute(database, true, Callable { inTransaction { daldaLorProductInsertAdapter.insertAndReturnIdsArray(products) } })

    override suspend fun insertProductPage(refs: List<app.db.ProductListCrossRef>) = insert(productListCrossRefInsertAdapter, refs)

    override suspend fun insertCategories(categories: List<DBDaldaLorRecipeCategory>) = insert(daldaLorRecipeCategoryInsertAdapter, categories)

    /**
     * The task's result is cast to Long. A result of any other type makes the cast throw
     * ClassCastException.
     */
    override suspend fun insertSection(sections: Section): Long =
        CoroutinesRoom.execute(database, true, InsertRowIdTask(this, sections)) as Long

    /**
     * Commits only when block returns. The result is taken and marked successful before
     * endTransaction commits. If block throws, setTransactionSuccessful is skipped, endTransaction
     * rolls back and the exception propagates.
     */
    private fun <T> inTransaction(block: () -> T): T {
        database.beginTransaction()
        try {
            return block().also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Inserts the whole list in one transaction, so a row that fails leaves none of the list
     * written. No row ids are returned.
     */
    private suspend fun <T> insert(adapter: EntityInsertionAdapter<T>, items: List<T>) {
        CoroutinesRoom.execute(database, true, Callable { inTransaction { adapter.insert(items) } })
    }

    private companion object {
        // Upper bound of bind arguments in a single query.
        const val MAX_WHERE_ARGS = 999
    }
}
