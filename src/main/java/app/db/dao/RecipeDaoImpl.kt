/*
 * Implements the recipe store on Room in three ways. Writes go through CoroutinesRoom.execute with
 * inTransaction set, using an insertion adapter, a shared statement bound by a lambda, or a task
 * class that is handed this instance. One-shot reads acquire a RoomSQLiteQuery, bind it and pass
 * it to read, which closes the cursor and releases the statement. Observed reads wrap a bound
 * query in ReusedQuery and give it to createFlow, which re-runs it whenever one of the listed
 * tables changes. Relations load in two steps: ids go into a LongSparseArray with null values,
 * then the database's favoriteDao() loaders fill those entries.
 */
package app.db.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.query
import app.article2.RecipeRating
import app.db.DBLightRecipe
import app.db.DbRecipe
import app.db.RecipeEquipment
import app.db.RecipeInHistory
import app.db.RecipeIngredient
import app.db.RecipeIngredientGroup
import app.db.RecipeListCrossRef
import app.db.RecipePage
import app.db.RecipePhoto
import app.db.RecipePhotoListCrossRef
import app.db.RecipePhotoPage
import app.db.RecipeStep
import app.db.RequestPageOrder
import app.db.SearchHistoryItem
import com.gardenor.food.db.Database
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.User
import java.time.Instant
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * The recipe DAO as Room would generate it: writes go through the insert adapters and shared
 * statements of this folder, reads of light and full recipes through the relation loaders of
 * [FavoriteDao] (the database's favoriteDao()).
 */
class RecipeDaoImpl(@JvmField val database: Database) : RecipeStore(database) {
    /**
     * These adapters and the three statements below are public, unlike the private ones, so any
     * code that holds this instance can use them, including the task classes it passes itself to.
     */
    @JvmField val lightRecipeInsertAdapter = LightRecipeInsertAdapter(database)
    @JvmField val ingredientInsertAdapter = RecipeIngredientInserter(database)
    @JvmField val equipmentInsertAdapter = RecipeEquipmentInserter(database)
    private val recipeInsertAdapter = RecipeInsertAdapter(database)
    private val userInsertAdapter = UserInserter(database)
    private val photoInsertAdapter = RecipePhotoInserter(database)
    private val photoEntryInsertAdapter = RecipePhotoListCrossRefInserter(database)
    private val recipeEntryInsertAdapter = RecipeListCrossRefInserter(database)
    private val ratingInsertAdapter = RecipeRatingInserter(database)
    private val stepInsertAdapter = RecipeStepInserter(database)
    private val ingredientGroupInsertAdapter = RecipeIngredientGroupInserter(database)
    private val historyInsertAdapter = SearchHistoryItemInserter(database)

    /** Deletes every rating (insertRaw). */
    @JvmField val clearStatement: SharedSQLiteStatement = AllRecipeRatingsDeleter(database)
    /** Sets a light recipe's title (updateText). */
    @JvmField val updateKeyStatement: SharedSQLiteStatement = LightRecipeTitleUpdater(database)
    /** Sets a recipe's rating and its time (updateEntry). */
    @JvmField val updateLastSyncStatement: SharedSQLiteStatement = RecipeRatingUpdater(database)
    private val deleteAllStatement = AllRecipesDeleter(database)
    private val deleteStatement = RecipeDeleter(database)
    private val oldHistoryDeleteStatement = OldSearchHistoryDeleter(database)

    /**
     * This is read on each use rather than stored. Callers put ids mapped to null into a
     * LongSparseArray, call a loader and then read the rows back from the same array.
     */
    private val loaders get() = database.favoriteDao()

    override suspend fun insertUsers(list: List<LightRecipe>) {
        // The list goes to InsertLightRecipeListTask, which Room runs with inTransaction set.
        CoroutinesRoom.execute(database, true, InsertLightRecipeListTask(this, list))
    }

    override suspend fun insertRecipeAuthors(users: List<User>) = insert(userInsertAdapter, users)

    /**
     * The insert adapter returns one row id per photo, in list order, and the inserts and their
     * ids come from a single transaction.
     */
    override suspend fun insertPhotos(list: List<RecipePhoto>): LongArray =
        CoroutinesRoom.execute(database, true, Callable { inTransaction { photoInsertAdapter.insertAndReturnIdsArray(list) } })

    override suspend fun insertEntry(recipe: RecipeRating) = insert(ratingInsertAdapter, listOf(recipe))

    override suspend fun insertRecipe(recipe: Recipe) = insert(recipeInsertAdapter, listOf(recipe))

    override suspend fun insertRecipes(items: List<RecipeListCrossRef>) = insert(recipeEntryInsertAdapter, items)

    override suspend fun insertPhotoEntries(list: List<RecipePhotoListCrossRef>) = insert(photoEntryInsertAdapter, list)

    override suspend fun insertSteps(steps: List<RecipeStep>) = insert(stepInsertAdapter, steps)

    override suspend fun fetchPhotoIds(ids: LongArray) {
        CoroutinesRoom.execute(database, true, UpdateTrackedCallable(this, ids))
    }

    override suspend fun updateText(id: Long, text: String) {
        CoroutinesRoom.execute(database, true, UpdateByIdTask(this, text, id))
    }

    override suspend fun insertRaw() {
        CoroutinesRoom.execute(database, true, ClearTableTask(this))
    }

    override suspend fun deleteAll() = execute(deleteAllStatement) {}

    /**
     * The single parameter of oldHistoryDeleteStatement gets time as epoch milliseconds, or SQL
     * NULL when time is null.
     */
    override suspend fun updateLastSync(time: Instant?) = execute(oldHistoryDeleteStatement) {
        if (time == null) bindNull(1) else bindLong(1, time.toEpochMilli())
    }

    override suspend fun deleteRecipe(id: Long) = execute(deleteStatement) { bindLong(1, id) }

    /**
     * The SQL gets one placeholder per id, so three ids give IN (?,?,?), bound at indexes 1 to 3
     * in array order. Whatever QueryIdsCallable builds from the selected ids is returned. The read
     * is not inside a transaction, and the CancellationSignal lets coroutine cancellation stop the
     * query.
     */
    override suspend fun deleteRecipes(ids: LongArray): LongArray {
        val sql = StringBuilder("SELECT id FROM LightRecipe WHERE id IN (")
        appendPlaceholders(sql, ids.size)
        sql.append(")")
        val statement = RoomSQLiteQuery.acquire(sql.toString(), ids.size)
        ids.forEachIndexed { index, id -> statement.bindLong(index + 1, id) }
        return CoroutinesRoom.execute(database, false, CancellationSignal(), QueryIdsCallable(this, statement))
    }

    override fun observeRecipeList(): Flow<List<RecipeInHistory>?> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM SearchHistoryItem ORDER BY timestamp DESC", 0)
        // The flow re-runs when SearchHistoryItem, LightRecipe, User or Favorite changes, and each
        // run emits the whole history, newest timestamp first.
        return CoroutinesRoom.createFlow(database, true, arrayOf("SearchHistoryItem", "LightRecipe", "User", "Favorite"), ReusedQuery(statement) { cursor ->
            val items = ArrayList<SearchHistoryItem>(cursor.count)
            // Columns are taken by position: column 0 goes to the first constructor argument and
            // column 1, read as epoch milliseconds, becomes the Instant.
            while (cursor.moveToNext()) items += SearchHistoryItem(cursor.getLong(0), Instant.ofEpochMilli(cursor.getLong(1)))
            val recipes = LongSparseArray<DBLightRecipe?>()
            // Duplicate recipe ids collapse into one key, so a recipe is loaded once and shared by
            // every history item that names it.
            items.forEach { recipes.put(it.recipeId, null) }
            loaders.loadLightRecipes(recipes)
            // A recipe the loader did not fill stays null in the array, and its history entry then
            // carries null.
            items.map { RecipeInHistory(it, recipes[it.recipeId]) }
        })
    }

    override fun observeRecipe(id: Long): Flow<DBLightRecipe?> {
        val statement = RoomSQLiteQuery.acquire("SELECT id FROM LightRecipe WHERE id = ?", 1)
        statement.bindLong(1, id)
        // When no LightRecipe row has the id, the flow emits null. Otherwise the single key read
        // from the row, which equals id, is filled by the loader.
        return CoroutinesRoom.createFlow(database, true, arrayOf("LightRecipe", "User", "Favorite"), ReusedQuery(statement) { cursor ->
            if (!cursor.moveToFirst()) return@ReusedQuery null
            val recipes = LongSparseArray<DBLightRecipe?>().apply { put(cursor.getLong(0), null) }
            loaders.loadLightRecipes(recipes)
            recipes[id]
        })
    }

    override suspend fun getLastSyncTime(): Instant? {
        // MIN over an empty LimitedHistoryTimestamp table is SQL NULL, so the one row that
        // LastUpdatedQuery reads can hold a null column.
        val statement = RoomSQLiteQuery.acquire("SELECT MIN(timestamp) FROM LimitedHistoryTimestamp", 0)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), LastUpdatedQuery(this, statement))
    }

    override fun observeRecipeWithSteps(id: Long): Flow<DbRecipe?> {
        val statement = RoomSQLiteQuery.acquire("SELECT id FROM Recipe WHERE id = ?", 1)
        statement.bindLong(1, id)
        return CoroutinesRoom.createFlow(
            database, true,
            arrayOf("Recipe", "RecipeIngredientGroup", "RecipeIngredient", "RecipeEquipment", "RecipeStep", "User", "Favorite"),
            ReusedQuery(statement) { cursor ->
                if (!cursor.moveToFirst()) return@ReusedQuery null
                val recipes = LongSparseArray<DbRecipe?>().apply { put(cursor.getLong(0), null) }
                loaders.loadRecipes(recipes)
                recipes[id]
            })
    }

    /**
     * The RequestPage row is chosen by type = name, key = cacheKey and the page number. The
     * statement is handed to ChannelSectionsQuery without being released here.
     */
    override fun observeSearchResults(pageNumber: Int, name: String, cacheKey: String): Flow<RecipePage?> =
        CoroutinesRoom.createFlow(
            database, true, arrayOf("RecipeListCrossRef", "LightRecipe", "User", "Favorite", "RequestPageOrder", "RequestPage"),
            ChannelSectionsQuery(this, requestPageQuery(pageNumber, name, cacheKey))
        )

    /**
     * This flow watches only the photo junction, RecipePhoto and RequestPage tables, so changes
     * elsewhere do not re-emit the page.
     */
    override fun observeFilteredRecipes(pageNumber: Int, name: String, cacheKey: String): Flow<RecipePhotoPage?> =
        CoroutinesRoom.createFlow(
            database, true, arrayOf("RecipePhotoListCrossRef", "RecipePhoto", "RequestPage"),
            RecipeWithItemsQuery(this, requestPageQuery(pageNumber, name, cacheKey))
        )

    override suspend fun findEntry(recipeId: Long): RecipeRating? {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM RecipeRating WHERE recipeId = ?", 1)
        statement.bindLong(1, recipeId)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            // Only the first matching row is read, and toRating maps it. When recipeId has no
            // rating, the result is null.
            read(statement) { cursor -> if (cursor.moveToFirst()) cursor.toRating() else null }
        })
    }

    override fun observeCount(id: Long): Flow<Int?> {
        val statement = RoomSQLiteQuery.acquire("SELECT rating FROM RecipeRating WHERE recipeId = ?", 1)
        statement.bindLong(1, id)
        // This is the one flow here created with inTransaction false. It emits the first matching
        // rating value, or null when there is none.
        return CoroutinesRoom.createFlow(database, false, arrayOf("RecipeRating"), ReusedQuery(statement) { cursor ->
            if (cursor.moveToFirst()) cursor.getInt(0) else null
        })
    }

    override suspend fun loadAllEntries(): Array<RecipeRating?> {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM RecipeRating", 0)
        return CoroutinesRoom.execute(database, false, CancellationSignal(), Callable {
            // cursor.count sets the array size, and each slot advances the cursor once, so slot i
            // holds row i. An empty table gives an empty array.
            read(statement) { cursor -> Array<RecipeRating?>(cursor.count) { cursor.moveToNext(); cursor.toRating() } }
        })
    }

    override suspend fun hasRecipe(recipeId: Long): Int {
        val statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM LightRecipe WHERE id = ?", 1)
        statement.bindLong(1, recipeId)
        // COUNT(*) is 0 when no LightRecipe row has the id. The value SelectIntTask returns is
        // cast to Int.
        return CoroutinesRoom.execute(database, false, CancellationSignal(), SelectIntTask(this, statement)) as Int
    }

    override suspend fun insertDetails(equipment: List<RecipeEquipment>) {
        // The equipment list is copied into a new ArrayList before InsertItemListTask4 receives
        // it.
        CoroutinesRoom.execute(database, true, InsertItemListTask4(this, ArrayList(equipment)))
    }

    override suspend fun recordAccess(item: SearchHistoryItem) = insert(historyInsertAdapter, listOf(item))

    /**
     * As with insertPhotos, the returned ids follow list order and come from one transaction.
     */
    override suspend fun insertIngredientGroups(list: List<RecipeIngredientGroup>): LongArray =
        CoroutinesRoom.execute(database, true, Callable { inTransaction { ingredientGroupInsertAdapter.insertAndReturnIdsArray(list) } })

    override suspend fun insertIngredients(list: List<RecipeIngredient>) {
        CoroutinesRoom.execute(database, true, InsertItemListTask2(this, ArrayList(list)))
    }

    override suspend fun insertAuthor(recipe: LightRecipe) {
        CoroutinesRoom.execute(database, true, InsertLightRecipeTask(this, recipe))
    }

    override suspend fun updateEntry(recipeId: Long, rating: Int, timestamp: Instant?) {
        CoroutinesRoom.execute(database, true, UpdateTimestampTask(this, rating, timestamp, recipeId))
    }

    /**
     * Fills [map] (request page id to its light recipes, each list already in the map) from the
     * pages' cross references, the recipes read with their author and favorite marker.
     */
    fun loadLightRecipePages(map: ArrayMap<String, ArrayList<DBLightRecipe>>) {
        // An empty map returns without querying, so no IN list with zero placeholders is built.
        if (map.isEmpty()) return
        val entries = ArrayList<Pair<String, Long>>()
        // All cross references of the listed pages are collected first, as (page id, recipe id)
        // pairs, so the cursor is closed before any recipe loads.
        inPages(map.keys, "SELECT requestPageId, recipeId FROM RecipeListCrossRef WHERE requestPageId IN (") { cursor ->
            while (cursor.moveToNext()) entries += cursor.getString(0) to cursor.getLong(1)
        }
        val recipes = LongSparseArray<DBLightRecipe?>()
        // A recipe that appears on several pages is put in once and loaded once.
        entries.forEach { (_, recipeId) -> recipes.put(recipeId, null) }
        loaders.loadLightRecipes(recipes)
        // A pair is dropped when the loader left its recipe null or when its page id is not a key
        // of the map. Within a page, recipes are added in the order the cross references were
        // read.
        entries.forEach { (pageId, recipeId) -> recipes[recipeId]?.let { map[pageId]?.add(it) } }
    }

    /** Fills [map] (request page id to its result orders, each list already in the map). */
    fun loadRequestPageOrders(map: ArrayMap<String, ArrayList<RequestPageOrder>>) {
        if (map.isEmpty()) return
        // The nullable type column becomes null. The other three columns are read by their
        // position in this select.
        inPages(map.keys, "SELECT `requestPageId`,`resultId`,`order`,`type` FROM `RequestPageOrder` WHERE `requestPageId` IN (") { cursor ->
            while (cursor.moveToNext()) {
                val order = RequestPageOrder(cursor.getString(0), cursor.getLong(1), cursor.getInt(2), if (cursor.isNull(3)) null else cursor.getString(3))
                // Rows are only appended to lists that already exist in the map, and a page id
                // absent from the map is skipped.
                map[order.requestPageId]?.add(order)
            }
        }
    }

    /** Fills [map] (request page id to its photos, each list already in the map). */
    fun loadRecipePhotos(map: ArrayMap<String, ArrayList<RecipePhoto>>) {
        if (map.isEmpty()) return
        // Column 0 is the page id from the junction. Columns 1 to 3 are RecipePhoto's id, order
        // and savedTimestamp, and columns 4 to 9 are the embedded photo stored under the real
        // prefix.
        inPages(
            map.keys,
            "SELECT _junction.`requestPageId`,`RecipePhoto`.`id`,`order`,`savedTimestamp`,`realid`,`realurl`,`reallegend`,`realcredit`,`realwidth`,`realheight` FROM `RecipePhotoListCrossRef` AS _junction INNER JOIN `RecipePhoto` ON (_junction.`photoId` = `RecipePhoto`.`id`) WHERE _junction.`requestPageId` IN ("
        ) { cursor ->
            while (cursor.moveToNext()) {
                // SQL NULL in an optional photo field becomes null. Legend and credit text is
                // wrapped in PossibleHtmlString, and url (column 5) is read as it is.
                val photo = Photo(
                    if (cursor.isNull(4)) null else cursor.getLong(4),
                    cursor.getString(5),
                    if (cursor.isNull(6)) null else PossibleHtmlString(cursor.getString(6)),
                    if (cursor.isNull(7)) null else PossibleHtmlString(cursor.getString(7)),
                    if (cursor.isNull(8)) null else cursor.getInt(8),
                    if (cursor.isNull(9)) null else cursor.getInt(9),
                )
                val savedTimestamp = if (cursor.isNull(3)) null else Instant.ofEpochMilli(cursor.getLong(3))
                map[cursor.getString(0)]?.add(RecipePhoto(cursor.getLong(1), photo, cursor.getInt(2), savedTimestamp))
            }
        }
    }

    /**
     * The query selects by type, key and page number. For example, requestPageQuery(2, "search",
     * k) binds "search", k and 2L and selects that single page. The caller's callable owns the
     * statement afterwards.
     */
    private fun requestPageQuery(pageNumber: Int, name: String, cacheKey: String): RoomSQLiteQuery {
        val statement = RoomSQLiteQuery.acquire("SELECT * FROM RequestPage WHERE type = ? AND `key` = ? AND pageNumber = ?", 3)
        statement.bindString(1, name)
        statement.bindString(2, cacheKey)
        statement.bindLong(3, pageNumber.toLong())
        return statement
    }

    /**
     * One placeholder per page id is appended and the list is closed. Ids are bound from index 1
     * in the collection's iteration order, and read then runs block before closing and releasing.
     */
    private fun inPages(pageIds: Collection<String>, select: String, block: (Cursor) -> Unit) {
        val sql = StringBuilder(select)
        appendPlaceholders(sql, pageIds.size)
        sql.append(")")
        val statement = RoomSQLiteQuery.acquire(sql.toString(), pageIds.size)
        pageIds.forEachIndexed { index, id -> statement.bindString(index + 1, id) }
        read(statement, block)
    }

    /**
     * The finally block closes the cursor and releases the statement even when block throws, so
     * the statement cannot be used after this call.
     */
    private fun <T> read(statement: RoomSQLiteQuery, block: (Cursor) -> T): T {
        val cursor = query(database, statement, false, null)
        try {
            return block(cursor)
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Columns are mapped by position: column 0 is a Long, column 1 an Int, column 2 a flag that is
     * true when non-zero, and column 3 an optional epoch-millisecond Instant.
     */
    private fun Cursor.toRating() =
        RecipeRating(getLong(0), getInt(1), getInt(2) != 0, if (isNull(3)) null else Instant.ofEpochMilli(getLong(3)))

    /**
     * The transaction is marked successful only after block returns. If block throws,
     * endTransaction runs without that mark and SQLite rolls the work back.
     */
    private fun <T> inTransaction(block: () -> T): T {
        database.beginTransaction()
        try {
            return block().also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    private suspend fun <T> insert(adapter: EntityInsertionAdapter<T>, items: List<T>) {
        // The whole list is inserted in one transaction, so an exception part way through leaves
        // none of it written.
        CoroutinesRoom.execute(database, true, Callable { inTransaction { adapter.insert(items) } })
    }

    /**
     * The shared statement is acquired, and bind sets its 1-based parameters before the update
     * runs in a transaction. The statement is handed back after the update, including when the
     * update throws.
     */
    private suspend fun execute(statement: SharedSQLiteStatement, bind: androidx.sqlite.db.SupportSQLiteStatement.() -> Unit) {
        CoroutinesRoom.execute(database, true, Callable {
            val compiled = statement.acquire()
            compiled.bind()
            try {
                inTransaction { compiled.executeUpdateDelete() }
            } finally {
                statement.release(compiled)
            }
        })
    }

    /**
     * A query whose statement a flow runs again on each change of its tables: the statement is
     * released only when the flow's callable is dropped.
     */
    private inner class ReusedQuery<T>(private val statement: RoomSQLiteQuery, private val block: (Cursor) -> T) : Callable<T> {
        /**
         * The main query and the relation loads that block makes run inside one transaction. The
         * cursor is closed after each run, but the statement stays bound for the next re-run of
         * the flow.
         */
        override fun call(): T = inTransaction {
            val cursor = query(database, statement, false, null)
            try {
                block(cursor)
            } finally {
                cursor.close()
            }
        }

        protected fun finalize() {
            statement.release()
        }
    }
}
