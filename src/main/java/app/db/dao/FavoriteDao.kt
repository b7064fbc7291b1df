/*
 * Reads and writes the Favorite table on a Room database, and rebuilds favorites together with
 * their full recipe graphs. Writes run inside transactions through CoroutinesRoom.execute, using
 * pre-built insert or delete statements. Reads bind their arguments into a RoomSQLiteQuery and
 * pass it to a Callable, which owns the cursor and releases the query when it finishes.
 * getFavoritesFlow reads Favorite rows and then calls loadRecipes and loadLightRecipes, which in
 * turn call the ingredient group, ingredient, equipment, step, user and favorite-id loaders. Each
 * loader takes a LongSparseArray whose keys are the ids to fetch and fills its values in place,
 * splitting key sets larger than 999 into batches.
 */
package app.db.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.collection.LongSparseArray
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.common.collect.ListMultimap
import com.gardenor.food.ads.AdsTargetingValue
import com.gardenor.food.ads.TargetingCodec
import com.gardenor.food.model.Advice
import com.gardenor.food.model.Equipment
import com.gardenor.food.model.Ingredient
import com.gardenor.food.model.IngredientUnit
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.NutritionalValues
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.Recipe
import com.gardenor.food.model.RecipeTimeDetails
import com.gardenor.food.model.Serving
import com.gardenor.food.model.Step
import com.gardenor.food.model.StepContent
import com.gardenor.food.model.User
import com.gardenor.food.model.Video
import app.database.migrations.ListMultimapConverter
import app.database.migrations.ObjectBlobConverter
import app.db.DbRecipe
import app.db.Favorite
import app.db.FavoriteAndRecipe
import app.db.DBLightRecipe
import app.db.IngredientGroupWithIngredients
import app.db.RecipeEquipment
import app.db.RecipeIngredient
import app.db.RecipeIngredientGroup
import app.db.RecipeStep
import java.time.Duration
import java.time.Instant
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import app.data.DatabaseConverters

/**
 * DAO over __db. Each public method builds its own statement and closes its own cursor, so callers
 * only await the suspend results or collect the flows. The public load methods can also be called
 * directly, but they expect to run inside a transaction opened by the caller, as getFavoritesFlow
 * does.
 */
class FavoriteDao(
	val __db: RoomDatabase
) : RecipeDao() {
  /**
   * Fetched lazily from __db the first time loadRecipes decodes an advice value, and reused after
   * that. The null check runs inside synchronized(this), so two concurrent loads cannot both fetch
   * it.
   */
  var __adviceConverter: DatabaseConverters? = null

  /**
   * Binds a Favorite into an INSERT OR REPLACE statement; insertFavorite uses it.
   */
  val __insertAdapterOfFavorite: FavoriteInsertAdapter

  /**
   * Shared compiled DELETE keyed on recipeId. Each acquire must be paired with a release, and
   * deleteFavorite does this in its finally block.
   */
  val __deleteAdapterOfFavorite: FavoriteDeleteAdapter

  /**
   * Shared compiled statement that empties the Favorite table.
   */
  val __deleteAllAdapterOfFavorite: FavoriteDeleteAllAdapter

  /**
   * The adapters are built once per DAO instance, so their compiled statements are reused across
   * calls instead of being prepared each time.
   */
  init {
    this.__insertAdapterOfFavorite = FavoriteInsertAdapter(__db)
    this.__deleteAdapterOfFavorite = FavoriteDeleteAdapter(__db)
    this.__deleteAllAdapterOfFavorite = FavoriteDeleteAllAdapter(__db)
  }

  /**
   * Passing true sends the callable down Room's transactional path, and the callable also opens
   * its own transaction. setTransactionSuccessful is reached only if insert returns normally, so a
   * failed insert is rolled back by endTransaction in the finally block. Because the SQL is INSERT
   * OR REPLACE, a Favorite that clashes with an existing row on a unique key replaces that row
   * instead of failing.
   */
  public override suspend fun insertFavorite(favorite: Favorite) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        __db.beginTransaction()
        try {
          __insertAdapterOfFavorite.insert(favorite)
          __db.setTransactionSuccessful()
          return Unit
        } finally {
          __db.endTransaction()
        }
      }
    })
  }

  /**
   * Deletes the Favorite row for recipeId. A recipeId with no row deletes nothing and does not
   * throw.
   */
  public override suspend fun deleteFavorite(recipeId: Long) {
    CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
      public override fun call() {
        // acquire hands out the shared compiled DELETE. It must be returned with release once the
        // work is done, and the finally block below guarantees that even when the update throws.
        val _stmt: SupportSQLiteStatement = __deleteAdapterOfFavorite.acquire()
        // Binding happens before the transaction begins. Index 1 is the only placeholder in the
        // shared DELETE.
        _stmt.bindLong(1, recipeId)
        __db.beginTransaction()
        try {
          // executeUpdateDelete returns the number of affected rows, but the count is discarded
          // because this method returns Unit.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
          return Unit
        } finally {
          __db.endTransaction()
          // release runs after endTransaction, so the statement goes back whether the delete
          // committed or threw.
          __deleteAdapterOfFavorite.release(_stmt)
        }
      }
    })
  }

  /**
   * Hands the whole write to ClearTableCallable along with this DAO. The true flag puts it on the
   * same transactional path as the other writes.
   */
  public override suspend fun deleteAll() {
    CoroutinesRoom.execute(__db, true, ClearTableCallable(this))
  }

  /**
   * Passes the ids array unchanged to DeleteFavoritesCallable, which runs on the same
   * transactional path as deleteAll.
   */
  public override suspend fun deleteFavorites(ids: LongArray) {
    CoroutinesRoom.execute(__db, true, DeleteFavoritesCallable(this, ids))
  }

  /**
   * The statement takes no arguments, so the pooled query is acquired with count 0. The callable
   * returns an array that toList turns into the List handed to the caller. The CancellationSignal
   * lets Room abort the query if the calling coroutine is cancelled.
   */
  public override suspend fun getAllRecipeIds(): List<Long> {
    val _sql: String = "SELECT recipeId FROM Favorite"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        RecipeIdsQueryCallable(this, _statement)).toList()
  }

  /**
   * Always asks for rows whose localOnly is stored as 1. That is the encoding
   * FavoriteInsertAdapter writes for true, so this returns the ids of favorites inserted with
   * localOnly true.
   */
  public override suspend fun getLocalOnlyRecipeIds(): List<Long> {
    val _sql: String = "SELECT recipeId FROM Favorite WHERE localOnly = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // The constant 1 stands for true. This method never looks up rows with localOnly = 0;
    // getFavoritesByLocalOnly covers both values.
    val _tmp: Int = 1
    _statement.bindLong(_argIndex, _tmp.toLong())
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        SelectLongArrayTask(this, _statement)).toList()
  }

  /**
   * Same query shape as getLocalOnlyRecipeIds, but the flag is a parameter and whole Favorite rows
   * are selected. RecipeTimestampQuery receives the database rather than this DAO, and its result
   * is returned as is, without a toList conversion.
   */
  public override suspend fun getFavoritesByLocalOnly(localOnly: Boolean): List<Favorite> {
    val _sql: String = "SELECT * FROM Favorite WHERE localOnly = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // The Boolean is encoded as 1 or 0 to match how the insert adapter stores localOnly. For
    // example, false binds 0, so only rows written with localOnly false match.
    val _tmp: Int = if (localOnly) 1 else 0
    _statement.bindLong(_argIndex, _tmp.toLong())
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        RecipeTimestampQuery(__db, _statement))
  }

  /**
   * The result is nullable. Mapping the single matching row, or the case of no row, is left to
   * RecipeSyncStateCallable.
   */
  public override suspend fun getFavoriteByRecipeId(recipeId: Long): Favorite? {
    val _sql: String = "SELECT * FROM Favorite WHERE recipeId = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, recipeId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        RecipeSyncStateCallable(this, _statement))
  }

  /**
   * Returns the subset of recipeIds that have a Favorite row. Example: for recipeIds 5, 7 and 9
   * where only 5 and 9 are favorites, the SQL becomes IN (?,?,?), 5, 7 and 9 bind at indexes 1 to
   * 3, and the result is a two-element array holding 5 and 9 in whatever order SQLite yields them,
   * not the input order. A repeated input id does not repeat the output, because IN tests each row
   * once.
   */
  public override suspend fun filterFavoriteIds(recipeIds: LongArray): LongArray {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT recipeId FROM Favorite WHERE recipeId in (")
    val _inputSize: Int = recipeIds.size
    // Appends one ? per element, comma separated, so the argument count below equals
    // recipeIds.size.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Bind indexes start at 1 and advance in array order, so each value lines up with its
    // placeholder.
    for (_item: Long in recipeIds) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(
      __db,
      false,
      _cancellationSignal,
      object : Callable<LongArray> {
        public override fun call(): LongArray {
          // The query runs inside call, on the executor Room chose, so the cursor is opened and
          // closed on the same thread.
          val _cursor: Cursor = query(__db, _statement, false)
          try {
            // The array is sized from the cursor's row count, so each row read fills exactly one
            // slot and _index never runs past the end.
            val _result: LongArray = LongArray(_cursor.count)
            var _index: Int = 0
            while (_cursor.moveToNext()) {
              _result[_index] = _cursor.getLong(0)
              _index++
            }
            return _result
          } finally {
            _cursor.close()
            // release returns the RoomSQLiteQuery to Room's pool. That is done here because this
            // one-shot callable is the last thing that uses it.
            _statement.release()
          }
        }
      }
    )
  }

  /**
   * Finds favorites whose recipe no longer exists. The LEFT JOIN keeps every Favorite row and
   * leaves Recipe.id NULL where no Recipe matches, and the WHERE clause keeps only those rows.
   * Example: with favorites for recipes 3 and 4 and only recipe 3 in Recipe, the result is 4.
   */
  public override suspend fun getOrphanFavoriteIds(): List<Long> {
    val _sql: String =
        "SELECT recipeId FROM Favorite LEFT JOIN Recipe ON Recipe.id = Favorite.recipeId WHERE Recipe.id IS NULL"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        SelectLongArrayTask(this, _statement)).toList()
  }

  /**
   * EXISTS always yields exactly one row holding 0 or 1, so the result is true precisely when some
   * Favorite row carries this recipeId.
   */
  public override suspend fun isFavorite(recipeId: Long): Boolean {
    val _sql: String = "SELECT EXISTS (SELECT 1 FROM Favorite WHERE recipeId = ?)"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, recipeId)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(
      __db,
      false,
      _cancellationSignal,
      object : Callable<Boolean> {
        public override fun call(): Boolean {
          val _cursor: Cursor = query(__db, _statement, false)
          try {
            val _result: Boolean
            // The else branch only covers a cursor with no rows, which it treats as false.
            if (_cursor.moveToFirst()) {
              val _tmp: Int = _cursor.getInt(0)
              _result = _tmp != 0
            } else {
              _result = false
            }
            return _result
          } finally {
            _cursor.close()
            // The query is released after the cursor closes, in the same finally block, so both
            // happen even when reading throws.
            _statement.release()
          }
        }
      }
    )
  }

  /**
   * Emits all favorites ordered newest timestamp first. Each favorite is paired with its full
   * DbRecipe and its DBLightRecipe summary. Room watches the eight listed tables, and a change in
   * any of them re-runs call and emits a fresh list. The nested recipes, users, steps, equipment
   * and ingredients all come from those tables.
   */
  public override fun getFavoritesFlow(): Flow<List<FavoriteAndRecipe>> {
    // Newest favorites come first. Ties on timestamp keep whatever order SQLite returns.
    val _sql: String = "SELECT * FROM Favorite ORDER BY timestamp DESC"
    // Acquired once for the whole life of the flow. call runs again on every table change and
    // reuses this query, so it is released only in finalize and not after each run.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The true flag marks each emission as transactional for Room. call also opens its own
    // transaction, so the Favorite read and every loader query see the same database state.
    return CoroutinesRoom.createFlow(
      __db,
      true,
      arrayOf("RecipeIngredient","RecipeIngredientGroup","RecipeEquipment","RecipeStep","User",
          "Favorite","Recipe","LightRecipe"),
      object : Callable<List<FavoriteAndRecipe>> {
        // Because call may run many times, the pooled statement cannot be released at the end of
        // call. Tying its release to this callable's finalization keeps it valid for as long as
        // the flow can re-run the query.
        public fun finalize() {
          _statement.release()
        }

        public override fun call(): List<FavoriteAndRecipe> {
          // The transaction spans the Favorite read and every nested loader query, so the recipes
          // returned match the favorites read in the same pass.
          __db.beginTransaction()
          try {
            val _cursor: Cursor = query(__db, _statement, true)
            try {
              // SELECT * does not fix column positions, so columns are looked up by name. The
              // OrThrow variant fails at once if a column is missing, before any rows are mapped.
              val _cursorIndexOfRecipeId: Int = getColumnIndexOrThrow(_cursor, "recipeId")
              val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
              val _cursorIndexOfLocalOnly: Int = getColumnIndexOrThrow(_cursor, "localOnly")
              // Both maps are keyed by the favorite's recipeId. The same id is used to look up the
              // full Recipe row and the LightRecipe row.
              val _collectionRecipe: LongSparseArray<DbRecipe?> = LongSparseArray()
              val _collectionLite: LongSparseArray<DBLightRecipe?> = LongSparseArray()
              // The first pass only collects keys. The null values are placeholders for the
              // loaders to overwrite, and duplicate recipeIds collapse into a single key.
              while (_cursor.moveToNext()) {
                _collectionRecipe.put(_cursor.getLong(_cursorIndexOfRecipeId), null)
                _collectionLite.put(_cursor.getLong(_cursorIndexOfRecipeId), null)
              }
              // Rewinds to before the first row so the building pass starts again from row 0.
              _cursor.moveToPosition(-1)
              // Both loaders must finish before the second pass, which only reads the values they
              // wrote. A key with no Recipe or no LightRecipe row stays null.
              loadRecipes(_collectionRecipe)
              loadLightRecipes(_collectionLite)
              // Presized to the number of Favorite rows, since each row adds exactly one item.
              val _result: MutableList<FavoriteAndRecipe> =
                  ArrayList<FavoriteAndRecipe>(_cursor.getCount())
              // The second pass builds one FavoriteAndRecipe per Favorite row, keeping the
              // timestamp order of the query.
              while (_cursor.moveToNext()) {
                val _item: FavoriteAndRecipe
                val _tmpFavorite: Favorite
                val _tmpRecipeId: Long
                _tmpRecipeId = _cursor.getLong(_cursorIndexOfRecipeId)
                val _tmpTimestamp: Instant?
                if (_cursor.isNull(_cursorIndexOfTimestamp)) {
                  _tmpTimestamp = null
                } else {
                  // Timestamps are stored as epoch milliseconds; for example, a stored 1500
                  // becomes one and a half seconds after the epoch.
                  _tmpTimestamp = Instant.ofEpochMilli(_cursor.getLong(_cursorIndexOfTimestamp))
                }
                // A NULL timestamp cannot become a Favorite here. error throws
                // IllegalStateException, which abandons this emission and rolls back the read
                // transaction through the finally blocks.
                if (_tmpTimestamp == null) {
                  error("Expected non-null java.time.Instant, but it was null.")
                }
                val _tmpLocalOnly: Boolean
                val _tmp: Int = _cursor.getInt(_cursorIndexOfLocalOnly)
                // Any non-zero integer counts as true, matching the 1 or 0 written by the insert
                // adapter.
                _tmpLocalOnly = _tmp != 0
                _tmpFavorite = Favorite(_tmpRecipeId, _tmpTimestamp, _tmpLocalOnly)
                // Lookups use a null default, so a favorite whose recipe is missing from Recipe or
                // LightRecipe produces a FavoriteAndRecipe with that side null rather than an
                // error.
                val _tmpRecipe: DbRecipe? =
                    _collectionRecipe.get(_cursor.getLong(_cursorIndexOfRecipeId), null)
                val _tmpLiteRecipe: DBLightRecipe? =
                    _collectionLite.get(_cursor.getLong(_cursorIndexOfRecipeId), null)
                _item = FavoriteAndRecipe(_tmpFavorite, _tmpRecipe, _tmpLiteRecipe)
                _result.add(_item)
              }
              // Marked successful only after every row is built. An exception before this point
              // lets endTransaction roll back.
              __db.setTransactionSuccessful()
              return _result
            } finally {
              // The inner finally closes the cursor before the outer finally ends the transaction.
              _cursor.close()
            }
          } finally {
            __db.endTransaction()
          }
        }
      }
    )
  }

  /**
   * Emits whether recipeId is a favorite, and emits again when the Favorite table changes. Unlike
   * getFavoritesFlow it passes false for the transaction flag, because each run is a single EXISTS
   * query with no nested loads.
   */
  public override fun isFavoriteFlow(recipeId: Long): Flow<Boolean> {
    val _sql: String = "SELECT EXISTS (SELECT 1 FROM Favorite WHERE recipeId = ?)"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    // Bound once here. Each re-run of call reuses the same binding, so the flow always checks the
    // same recipeId.
    _statement.bindLong(_argIndex, recipeId)
    return CoroutinesRoom.createFlow(
      __db,
      false,
      arrayOf("Favorite"),
      object : Callable<Boolean> {
        // Same release-on-finalize pattern as getFavoritesFlow, because call runs again on every
        // Favorite change and needs the statement each time.
        public fun finalize() {
          _statement.release()
        }

        public override fun call(): Boolean {
          val _cursor: Cursor = query(__db, _statement, false)
          try {
            val _result: Boolean
            if (_cursor.moveToFirst()) {
              val _tmp: Int = _cursor.getInt(0)
              _result = _tmp != 0
            } else {
              _result = false
            }
            return _result
          } finally {
            // Only the cursor is closed here. The statement stays acquired for later runs until
            // finalize.
            _cursor.close()
          }
        }
      }
    )
  }

  /**
   * Fills each key of _map, a Recipe id, with a DbRecipe built from its Recipe row and all related
   * rows. Callers seed the keys with null values, and ids with no Recipe row keep their previous
   * value. The method reads one cursor in two passes: the first collects child keys, then the
   * child loaders run, then the second pass assembles each DbRecipe from what they loaded.
   */
  fun loadRecipes(_map: LongSparseArray<DbRecipe?>) {
    // An empty key set returns at once without running a query.
    if (_map.isEmpty()) {
      return
    }
    // Load in batches of at most 999 keys.
    if (_map.size() > 999) {
      // Each batch map holds only keys with null values. The recursive call fills it, and putAll
      // then copies the results over the matching keys in _map. Batching at 999 keeps each IN list
      // within SQLite's long-standing default cap on bound parameters. Example: 2500 keys run
      // three queries, of 999, 999 and 502 keys.
      var _tmpInnerMap: LongSparseArray<DbRecipe?> = LongSparseArray<DbRecipe?>(999)
      var _mapIndex: Int = 0
      var _tmpIndex: Int = 0
      val _limit: Int = _map.size()
      // Walks the keys in LongSparseArray's sorted order, so each batch covers a contiguous range
      // of ids.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null)
        _tmpIndex++
        if (_tmpIndex == 999) {
          loadRecipes(_tmpInnerMap)
          _map.putAll(_tmpInnerMap)
          _tmpInnerMap = LongSparseArray<DbRecipe?>(999)
          _tmpIndex = 0
        }
        _mapIndex++
      }
      // Loads the last partial batch. This is skipped when the key count is an exact multiple of
      // 999, because that batch was already flushed inside the loop.
      if (_tmpIndex > 0) {
        loadRecipes(_tmpInnerMap)
        _map.putAll(_tmpInnerMap)
      }
      // Returning here stops the method from also running the single-query path over the full,
      // oversized key set.
      return
    }
    // The columns are listed explicitly so their positions are fixed. The index constants after
    // the query rely on this exact order.
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT ")
    _stringBuilder.append("`id`")
    _stringBuilder.append(",")
    _stringBuilder.append("`title`")
    _stringBuilder.append(",")
    _stringBuilder.append("`url`")
    _stringBuilder.append(",")
    _stringBuilder.append("`header`")
    _stringBuilder.append(",")
    _stringBuilder.append("`rateTotal`")
    _stringBuilder.append(",")
    _stringBuilder.append("`rateCount`")
    _stringBuilder.append(",")
    _stringBuilder.append("`commentsCount`")
    _stringBuilder.append(",")
    _stringBuilder.append("`authorId`")
    _stringBuilder.append(",")
    _stringBuilder.append("`isSponsored`")
    _stringBuilder.append(",")
    _stringBuilder.append("`canChangePortion`")
    _stringBuilder.append(",")
    _stringBuilder.append("`advice`")
    _stringBuilder.append(",")
    _stringBuilder.append("`adviceAuthorId`")
    _stringBuilder.append(",")
    _stringBuilder.append("`cost`")
    _stringBuilder.append(",")
    _stringBuilder.append("`difficulty`")
    _stringBuilder.append(",")
    _stringBuilder.append("`totalTime`")
    _stringBuilder.append(",")
    _stringBuilder.append("`tags`")
    _stringBuilder.append(",")
    _stringBuilder.append("`ads`")
    _stringBuilder.append(",")
    _stringBuilder.append("`date`")
    _stringBuilder.append(",")
    _stringBuilder.append("`savedTimestamp`")
    _stringBuilder.append(",")
    _stringBuilder.append("`coverid`")
    _stringBuilder.append(",")
    _stringBuilder.append("`coverurl`")
    _stringBuilder.append(",")
    _stringBuilder.append("`coverlegend`")
    _stringBuilder.append(",")
    _stringBuilder.append("`covercredit`")
    _stringBuilder.append(",")
    _stringBuilder.append("`coverwidth`")
    _stringBuilder.append(",")
    _stringBuilder.append("`coverheight`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videoid`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videourl`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videodailymotionId`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videotitle`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videoduration`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videocoverid`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videocoverurl`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videocoverlegend`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videocovercredit`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videocoverwidth`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videocoverheight`")
    _stringBuilder.append(",")
    _stringBuilder.append("`timeDetailscookingTime`")
    _stringBuilder.append(",")
    _stringBuilder.append("`timeDetailsfreezingTime`")
    _stringBuilder.append(",")
    _stringBuilder.append("`timeDetailsfridgeTime`")
    _stringBuilder.append(",")
    _stringBuilder.append("`timeDetailsinfuseTime`")
    _stringBuilder.append(",")
    _stringBuilder.append("`timeDetailspreparationTime`")
    _stringBuilder.append(",")
    _stringBuilder.append("`timeDetailsrestingTime`")
    _stringBuilder.append(",")
    _stringBuilder.append("`servingsingular`")
    _stringBuilder.append(",")
    _stringBuilder.append("`servingplural`")
    _stringBuilder.append(",")
    _stringBuilder.append("`servingquantity`")
    _stringBuilder.append(",")
    _stringBuilder.append("`nutritionalcalories`")
    _stringBuilder.append(",")
    _stringBuilder.append("`nutritionalproteins`")
    _stringBuilder.append(",")
    _stringBuilder.append("`nutritionalcarbohydrates`")
    _stringBuilder.append(",")
    _stringBuilder.append("`nutritionallipids`")
    // Adds one placeholder per key. At this point the map holds at most 999 keys, because larger
    // sets were split above.
    _stringBuilder.append(" FROM `Recipe` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Binds keys in the same order as the placeholders, starting at index 1.
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, true)
    try {
      // If the result has no id column, the method returns with every value untouched, and the
      // finally block still closes the cursor.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      // These positions mirror the SELECT list: 0 is id, 7 authorId, 11 adviceAuthorId, 19 to 24
      // the cover, 25 to 35 the video (with its own cover at 30 to 35), 36 to 41 the time details,
      // 42 to 44 the serving and 45 to 48 the nutrition values. Adding or moving a column means
      // changing both the SELECT and these constants.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfTitle: Int = 1
      val _cursorIndexOfUrl: Int = 2
      val _cursorIndexOfHeader: Int = 3
      val _cursorIndexOfRateTotal: Int = 4
      val _cursorIndexOfRateCount: Int = 5
      val _cursorIndexOfCommentsCount: Int = 6
      val _cursorIndexOfAuthorId: Int = 7
      val _cursorIndexOfSponsored: Int = 8
      val _cursorIndexOfCanChangePortion: Int = 9
      val _cursorIndexOfAdvice: Int = 10
      val _cursorIndexOfAdviceId: Int = 11
      val _cursorIndexOfCost: Int = 12
      val _cursorIndexOfDifficulty: Int = 13
      val _cursorIndexOfTotalTime: Int = 14
      val _cursorIndexOfTags: Int = 15
      val _cursorIndexOfAds: Int = 16
      val _cursorIndexOfDate: Int = 17
      val _cursorIndexOfSavedTimestamp: Int = 18
      val _cursorIndexOfR: Int = 19
      val _cursorIndexOfR_1: Int = 20
      val _cursorIndexOfR_2: Int = 21
      val _cursorIndexOfR_3: Int = 22
      val _cursorIndexOfR_4: Int = 23
      val _cursorIndexOfR_5: Int = 24
      val _cursorIndexOfId_1: Int = 25
      val _cursorIndexOfUrl_1: Int = 26
      val _cursorIndexOfDailymotionId: Int = 27
      val _cursorIndexOfTitle_1: Int = 28
      val _cursorIndexOfDuration: Int = 29
      val _cursorIndexOfR_6: Int = 30
      val _cursorIndexOfR_7: Int = 31
      val _cursorIndexOfR_8: Int = 32
      val _cursorIndexOfR_9: Int = 33
      val _cursorIndexOfR_10: Int = 34
      val _cursorIndexOfR_11: Int = 35
      val _cursorIndexOfCookingTime: Int = 36
      val _cursorIndexOfFreezingTime: Int = 37
      val _cursorIndexOfFridgeTime: Int = 38
      val _cursorIndexOfInfuseTime: Int = 39
      val _cursorIndexOfPreparationTime: Int = 40
      val _cursorIndexOfRestingTime: Int = 41
      val _cursorIndexOfSingular: Int = 42
      val _cursorIndexOfPlural: Int = 43
      val _cursorIndexOfQuantity: Int = 44
      val _cursorIndexOfCalories: Int = 45
      val _cursorIndexOfProteins: Int = 46
      val _cursorIndexOfCarbohydrates: Int = 47
      val _cursorIndexOfLipids: Int = 48
      // These child collections are keyed by recipe id and hold mutable lists that the child
      // loaders append to in place. The two user maps are keyed by user id, and their values are
      // replaced by loadUsers.
      val _collectionIngredientsGroup: LongSparseArray<ArrayList<IngredientGroupWithIngredients>?>
          = LongSparseArray()
      val _collectionEquipment: LongSparseArray<ArrayList<RecipeEquipment>?> = LongSparseArray()
      val _collectionSteps: LongSparseArray<ArrayList<RecipeStep>?> = LongSparseArray()
      val _collectionAuthor: LongSparseArray<User?> = LongSparseArray()
      val _collectionAdviceAuthor: LongSparseArray<User?> = LongSparseArray()
      val _collectionIsFavorite: LongSparseArray<Long?> = LongSparseArray()
      // First pass: seeds an empty list per recipe id, so the loaders append into the very lists
      // read back later. It also records each author id from column 7, each advice-author id from
      // column 11 and each recipe id for the favorite lookup. Repeated user ids collapse into one
      // key, so each user is fetched once per map.
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(0)
        // The get-then-put check keeps an existing list if the same recipe id appears on more than
        // one row.
        if (_collectionIngredientsGroup.get(_tmpKey, null) == null) {
          _collectionIngredientsGroup.put(_tmpKey, ArrayList<IngredientGroupWithIngredients>())
        }
        val _tmpKey_1: Long
        _tmpKey_1 = _cursor.getLong(0)
        if (_collectionEquipment.get(_tmpKey_1, null) == null) {
          _collectionEquipment.put(_tmpKey_1, ArrayList<RecipeEquipment>())
        }
        val _tmpKey_2: Long
        _tmpKey_2 = _cursor.getLong(0)
        if (_collectionSteps.get(_tmpKey_2, null) == null) {
          _collectionSteps.put(_tmpKey_2, ArrayList<RecipeStep>())
        }
        _collectionAuthor.put(_cursor.getLong(7), null)
        _collectionAdviceAuthor.put(_cursor.getLong(11), null)
        _collectionIsFavorite.put(_cursor.getLong(0), null)
      }
      // Rewinds so the building pass reads the same rows again from the start.
      _cursor.moveToPosition(-1)
      // Each loader must finish before the second pass, which only reads the maps they filled.
      // Loading ingredient groups also loads their ingredients, through loadRecipeIngredients.
      loadRecipeIngredientGroups(_collectionIngredientsGroup)
      loadRecipeEquipment(_collectionEquipment)
      loadRecipeSteps(_collectionSteps)
      // Authors and advice authors are loaded through separate maps, so a user id that appears in
      // both is queried twice and built twice.
      loadUsers(_collectionAuthor)
      loadUsers(_collectionAdviceAuthor)
      // After this call, a recipe id maps to itself if it has a Favorite row and to null
      // otherwise.
      loadFavoriteIds(_collectionIsFavorite)
      // Second pass: rows whose id is not a key of _map are skipped. Each matching row replaces
      // its key's null placeholder with a finished DbRecipe.
      while (_cursor.moveToNext()) {
        val _tmpKey_6: Long
        _tmpKey_6 = _cursor.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey_6)) {
          val _tmpId: Long
          _tmpId = _cursor.getLong(_cursorIndexOfId)
          val _tmpTitle: String?
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
          }
          val _tmpUrl: String?
          if (_cursor.isNull(_cursorIndexOfUrl)) {
            _tmpUrl = null
          } else {
            _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
          }
          val _tmpHeader: String?
          if (_cursor.isNull(_cursorIndexOfHeader)) {
            _tmpHeader = null
          } else {
            _tmpHeader = _cursor.getString(_cursorIndexOfHeader)
          }
          val _tmpRateTotal: Long
          // Rating totals and counts are read as plain longs, with no null handling. Comment
          // counts are read as ints.
          _tmpRateTotal = _cursor.getLong(_cursorIndexOfRateTotal)
          val _tmpRateCount: Long
          _tmpRateCount = _cursor.getLong(_cursorIndexOfRateCount)
          val _tmpCommentsCount: Int
          _tmpCommentsCount = _cursor.getInt(_cursorIndexOfCommentsCount)
          val _tmpAuthorId: Long
          _tmpAuthorId = _cursor.getLong(_cursorIndexOfAuthorId)
          val _tmpSponsored: Boolean
          val _tmp: Int = _cursor.getInt(_cursorIndexOfSponsored)
          // Booleans are stored as integers, and any non-zero value counts as true.
          _tmpSponsored = _tmp != 0
          val _tmpCanChangePortion: Boolean
          val _tmp_1: Int = _cursor.getInt(_cursorIndexOfCanChangePortion)
          _tmpCanChangePortion = _tmp_1 != 0
          val _tmpAdvice_tmp: String?
          if (_cursor.isNull(_cursorIndexOfAdvice)) {
            _tmpAdvice_tmp = null
          } else {
            _tmpAdvice_tmp = _cursor.getString(_cursorIndexOfAdvice)
          }
          // The advice type converter is fetched from the database once and cached.
          val _adviceConverter: DatabaseConverters = synchronized(this) {
            if (__adviceConverter == null) {
              __adviceConverter = __db.getTypeConverter(DatabaseConverters::class.java)
            }
            __adviceConverter!!
          }
          // toAdvice receives null when the advice column is NULL, so the converter decides what a
          // missing advice becomes.
          val _tmpAdvice: Advice?
          _tmpAdvice = _adviceConverter.toAdvice(_tmpAdvice_tmp)
          val _tmpAdviceId: Long
          _tmpAdviceId = _cursor.getLong(_cursorIndexOfAdviceId)
          val _tmpCost: Int?
          if (_cursor.isNull(_cursorIndexOfCost)) {
            _tmpCost = null
          } else {
            _tmpCost = _cursor.getInt(_cursorIndexOfCost)
          }
          val _tmpDifficulty: Int?
          if (_cursor.isNull(_cursorIndexOfDifficulty)) {
            _tmpDifficulty = null
          } else {
            _tmpDifficulty = _cursor.getInt(_cursorIndexOfDifficulty)
          }
          // totalTime is a blob decoded by ObjectBlobConverter. A NULL column passes null to
          // decode, and the resulting Duration may be null.
          val _tmpTotalTime_tmp: ByteArray?
          if (_cursor.isNull(_cursorIndexOfTotalTime)) {
            _tmpTotalTime_tmp = null
          } else {
            _tmpTotalTime_tmp = _cursor.getBlob(_cursorIndexOfTotalTime)
          }
          val _tmpTotalTime: Duration?
          _tmpTotalTime = ObjectBlobConverter.decode(_tmpTotalTime_tmp)
          val _tmpTags_tmp: ByteArray?
          if (_cursor.isNull(_cursorIndexOfTags)) {
            _tmpTags_tmp = null
          } else {
            _tmpTags_tmp = _cursor.getBlob(_cursorIndexOfTags)
          }
          val _tmpTags: ListMultimap<String, String>?
          @Suppress("UNCHECKED_CAST")
          _tmpTags = ListMultimapConverter.decode(_tmpTags_tmp)
          // Tags are required for a Recipe. A null decode result throws IllegalStateException,
          // which aborts the whole load and propagates to the caller's transaction.
          if (_tmpTags == null) {
            error("Expected non-null com.google.common.collect.ListMultimap<java.lang.String, java.lang.String>, but it was null.")
          }
          val _tmpAds_tmp: ByteArray?
          if (_cursor.isNull(_cursorIndexOfAds)) {
            _tmpAds_tmp = null
          } else {
            _tmpAds_tmp = _cursor.getBlob(_cursorIndexOfAds)
          }
          val _tmpAds: Map<String, AdsTargetingValue>?
          @Suppress("UNCHECKED_CAST")
          _tmpAds = TargetingCodec.decode(_tmpAds_tmp)
          // The ads targeting map is required in the same way as the tags, and a null decode
          // aborts the load.
          if (_tmpAds == null) {
            error("Expected non-null java.util.Map<java.lang.String, com.gardenor.food.ads.AdsTargetingValue>, but it was null.")
          }
          val _tmpDate: ZonedDateTime?
          val _tmpDate_tmp: String?
          if (_cursor.isNull(_cursorIndexOfDate)) {
            _tmpDate_tmp = null
          } else {
            _tmpDate_tmp = _cursor.getString(_cursorIndexOfDate)
          }
          // The date is stored as text and parsed with ISO_DATE_TIME. Text that does not parse
          // throws DateTimeParseException; a NULL column leaves the date null.
          if (_tmpDate_tmp == null) {
            _tmpDate = null
          } else {
            _tmpDate = ZonedDateTime.parse(_tmpDate_tmp, DateTimeFormatter.ISO_DATE_TIME)
          }
          // savedTimestamp, like the favorite timestamp, is stored as epoch milliseconds. A NULL
          // column stays null.
          val _tmpSavedTimestamp: Instant?
          if (_cursor.isNull(_cursorIndexOfSavedTimestamp)) {
            _tmpSavedTimestamp = null
          } else {
            _tmpSavedTimestamp = Instant.ofEpochMilli(_cursor.getLong(_cursorIndexOfSavedTimestamp))
          }
          // The embedded cover is null only when all six cover columns are NULL. If any of them
          // holds a value, a Photo is built, and its url is then required.
          val _tmpCover: Photo?
          if (_cursor.isNull(_cursorIndexOfR) && _cursor.isNull(_cursorIndexOfR_1) &&
              _cursor.isNull(_cursorIndexOfR_2) && _cursor.isNull(_cursorIndexOfR_3) &&
              _cursor.isNull(_cursorIndexOfR_4) && _cursor.isNull(_cursorIndexOfR_5)) {
            _tmpCover = null
          } else {
            val _tmpId_1: Long?
            if (_cursor.isNull(_cursorIndexOfR)) {
              _tmpId_1 = null
            } else {
              _tmpId_1 = _cursor.getLong(_cursorIndexOfR)
            }
            val _tmpUrl_1: String?
            if (_cursor.isNull(_cursorIndexOfR_1)) {
              _tmpUrl_1 = null
            } else {
              _tmpUrl_1 = _cursor.getString(_cursorIndexOfR_1)
            }
            val _tmpLegend: PossibleHtmlString?
            val _tmpLegend_tmp: String?
            if (_cursor.isNull(_cursorIndexOfR_2)) {
              _tmpLegend_tmp = null
            } else {
              _tmpLegend_tmp = _cursor.getString(_cursorIndexOfR_2)
            }
            if (_tmpLegend_tmp == null) {
              _tmpLegend = null
            } else {
              _tmpLegend = PossibleHtmlString(_tmpLegend_tmp)
            }
            val _tmpCredit: PossibleHtmlString?
            val _tmpCredit_tmp: String?
            if (_cursor.isNull(_cursorIndexOfR_3)) {
              _tmpCredit_tmp = null
            } else {
              _tmpCredit_tmp = _cursor.getString(_cursorIndexOfR_3)
            }
            if (_tmpCredit_tmp == null) {
              _tmpCredit = null
            } else {
              _tmpCredit = PossibleHtmlString(_tmpCredit_tmp)
            }
            val _tmpWidth: Int?
            if (_cursor.isNull(_cursorIndexOfR_4)) {
              _tmpWidth = null
            } else {
              _tmpWidth = _cursor.getInt(_cursorIndexOfR_4)
            }
            val _tmpHeight: Int?
            if (_cursor.isNull(_cursorIndexOfR_5)) {
              _tmpHeight = null
            } else {
              _tmpHeight = _cursor.getInt(_cursorIndexOfR_5)
            }
            // Rule: a cover with any column set must have a url, or the !! throws
            // NullPointerException and the load fails.
            _tmpCover = Photo(_tmpId_1, _tmpUrl_1!!, _tmpLegend, _tmpCredit, _tmpWidth, _tmpHeight)
          }
          // The video is null only when all eleven video columns, including those of its nested
          // cover, are NULL.
          val _tmpVideo: Video?
          if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUrl_1) &&
              _cursor.isNull(_cursorIndexOfDailymotionId) && _cursor.isNull(_cursorIndexOfTitle_1) &&
              _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfR_6) &&
              _cursor.isNull(_cursorIndexOfR_7) && _cursor.isNull(_cursorIndexOfR_8) &&
              _cursor.isNull(_cursorIndexOfR_9) && _cursor.isNull(_cursorIndexOfR_10) &&
              _cursor.isNull(_cursorIndexOfR_11)) {
            _tmpVideo = null
          } else {
            val _tmpId_2: Long
            _tmpId_2 = _cursor.getLong(_cursorIndexOfId_1)
            val _tmpUrl_2: String?
            if (_cursor.isNull(_cursorIndexOfUrl_1)) {
              _tmpUrl_2 = null
            } else {
              _tmpUrl_2 = _cursor.getString(_cursorIndexOfUrl_1)
            }
            val _tmpDailymotionId: String?
            if (_cursor.isNull(_cursorIndexOfDailymotionId)) {
              _tmpDailymotionId = null
            } else {
              _tmpDailymotionId = _cursor.getString(_cursorIndexOfDailymotionId)
            }
            val _tmpTitle_1: String?
            if (_cursor.isNull(_cursorIndexOfTitle_1)) {
              _tmpTitle_1 = null
            } else {
              _tmpTitle_1 = _cursor.getString(_cursorIndexOfTitle_1)
            }
            val _tmpDuration_tmp: ByteArray?
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpDuration_tmp = null
            } else {
              _tmpDuration_tmp = _cursor.getBlob(_cursorIndexOfDuration)
            }
            val _tmpDuration: Duration?
            _tmpDuration = ObjectBlobConverter.decode(_tmpDuration_tmp)
            // Once a video exists, its duration is required. A null decode throws
            // IllegalStateException.
            if (_tmpDuration == null) {
              error("Expected non-null java.time.Duration, but it was null.")
            }
            // The nested video cover follows the same all-NULL rule over its own six columns, and
            // needs a url when any of them is set.
            val _tmpVideoCover: Photo?
            if (_cursor.isNull(_cursorIndexOfR_6) && _cursor.isNull(_cursorIndexOfR_7) &&
                _cursor.isNull(_cursorIndexOfR_8) && _cursor.isNull(_cursorIndexOfR_9) &&
                _cursor.isNull(_cursorIndexOfR_10) && _cursor.isNull(_cursorIndexOfR_11)) {
              _tmpVideoCover = null
            } else {
              val _tmpId_3: Long?
              if (_cursor.isNull(_cursorIndexOfR_6)) {
                _tmpId_3 = null
              } else {
                _tmpId_3 = _cursor.getLong(_cursorIndexOfR_6)
              }
              val _tmpUrl_3: String?
              if (_cursor.isNull(_cursorIndexOfR_7)) {
                _tmpUrl_3 = null
              } else {
                _tmpUrl_3 = _cursor.getString(_cursorIndexOfR_7)
              }
              val _tmpLegend_1: PossibleHtmlString?
              val _tmpLegend_tmp_1: String?
              if (_cursor.isNull(_cursorIndexOfR_8)) {
                _tmpLegend_tmp_1 = null
              } else {
                _tmpLegend_tmp_1 = _cursor.getString(_cursorIndexOfR_8)
              }
              if (_tmpLegend_tmp_1 == null) {
                _tmpLegend_1 = null
              } else {
                _tmpLegend_1 = PossibleHtmlString(_tmpLegend_tmp_1)
              }
              val _tmpCredit_1: PossibleHtmlString?
              val _tmpCredit_tmp_1: String?
              if (_cursor.isNull(_cursorIndexOfR_9)) {
                _tmpCredit_tmp_1 = null
              } else {
                _tmpCredit_tmp_1 = _cursor.getString(_cursorIndexOfR_9)
              }
              if (_tmpCredit_tmp_1 == null) {
                _tmpCredit_1 = null
              } else {
                _tmpCredit_1 = PossibleHtmlString(_tmpCredit_tmp_1)
              }
              val _tmpWidth_1: Int?
              if (_cursor.isNull(_cursorIndexOfR_10)) {
                _tmpWidth_1 = null
              } else {
                _tmpWidth_1 = _cursor.getInt(_cursorIndexOfR_10)
              }
              val _tmpHeight_1: Int?
              if (_cursor.isNull(_cursorIndexOfR_11)) {
                _tmpHeight_1 = null
              } else {
                _tmpHeight_1 = _cursor.getInt(_cursorIndexOfR_11)
              }
              _tmpVideoCover = Photo(_tmpId_3, _tmpUrl_3!!, _tmpLegend_1, _tmpCredit_1, _tmpWidth_1,
                  _tmpHeight_1)
            }
            _tmpVideo = Video(_tmpId_2, _tmpUrl_2, _tmpDailymotionId, _tmpTitle_1, _tmpVideoCover,
                _tmpDuration)
          }
          // Time details are null only when all six time blobs are NULL. Otherwise each blob is
          // decoded separately and may still be null on its own.
          val _tmpDetails: RecipeTimeDetails?
          if (_cursor.isNull(_cursorIndexOfCookingTime) && _cursor.isNull(_cursorIndexOfFreezingTime)
              && _cursor.isNull(_cursorIndexOfFridgeTime) && _cursor.isNull(_cursorIndexOfInfuseTime)
              && _cursor.isNull(_cursorIndexOfPreparationTime) &&
              _cursor.isNull(_cursorIndexOfRestingTime)) {
            _tmpDetails = null
          } else {
            val _tmpCookingTime_tmp: ByteArray?
            if (_cursor.isNull(_cursorIndexOfCookingTime)) {
              _tmpCookingTime_tmp = null
            } else {
              _tmpCookingTime_tmp = _cursor.getBlob(_cursorIndexOfCookingTime)
            }
            val _tmpCookingTime: Duration?
            _tmpCookingTime = ObjectBlobConverter.decode(_tmpCookingTime_tmp)
            val _tmpFreezingTime_tmp: ByteArray?
            if (_cursor.isNull(_cursorIndexOfFreezingTime)) {
              _tmpFreezingTime_tmp = null
            } else {
              _tmpFreezingTime_tmp = _cursor.getBlob(_cursorIndexOfFreezingTime)
            }
            val _tmpFreezingTime: Duration?
            _tmpFreezingTime = ObjectBlobConverter.decode(_tmpFreezingTime_tmp)
            val _tmpFridgeTime_tmp: ByteArray?
            if (_cursor.isNull(_cursorIndexOfFridgeTime)) {
              _tmpFridgeTime_tmp = null
            } else {
              _tmpFridgeTime_tmp = _cursor.getBlob(_cursorIndexOfFridgeTime)
            }
            val _tmpFridgeTime: Duration?
            _tmpFridgeTime = ObjectBlobConverter.decode(_tmpFridgeTime_tmp)
            val _tmpInfuseTime_tmp: ByteArray?
            if (_cursor.isNull(_cursorIndexOfInfuseTime)) {
              _tmpInfuseTime_tmp = null
            } else {
              _tmpInfuseTime_tmp = _cursor.getBlob(_cursorIndexOfInfuseTime)
            }
            val _tmpInfuseTime: Duration?
            _tmpInfuseTime = ObjectBlobConverter.decode(_tmpInfuseTime_tmp)
            val _tmpPreparationTime_tmp: ByteArray?
            if (_cursor.isNull(_cursorIndexOfPreparationTime)) {
              _tmpPreparationTime_tmp = null
            } else {
              _tmpPreparationTime_tmp = _cursor.getBlob(_cursorIndexOfPreparationTime)
            }
            val _tmpPreparationTime: Duration?
            _tmpPreparationTime = ObjectBlobConverter.decode(_tmpPreparationTime_tmp)
            val _tmpRestingTime_tmp: ByteArray?
            if (_cursor.isNull(_cursorIndexOfRestingTime)) {
              _tmpRestingTime_tmp = null
            } else {
              _tmpRestingTime_tmp = _cursor.getBlob(_cursorIndexOfRestingTime)
            }
            val _tmpRestingTime: Duration?
            _tmpRestingTime = ObjectBlobConverter.decode(_tmpRestingTime_tmp)
            _tmpDetails = RecipeTimeDetails(_tmpCookingTime, _tmpFreezingTime, _tmpFridgeTime,
                _tmpInfuseTime, _tmpPreparationTime, _tmpRestingTime)
          }
          // The serving is null only when singular, plural and quantity are all NULL. Otherwise
          // each part may be null individually.
          val _tmpServing: Serving?
          if (_cursor.isNull(_cursorIndexOfSingular) && _cursor.isNull(_cursorIndexOfPlural) &&
              _cursor.isNull(_cursorIndexOfQuantity)) {
            _tmpServing = null
          } else {
            val _tmpSingular: String?
            if (_cursor.isNull(_cursorIndexOfSingular)) {
              _tmpSingular = null
            } else {
              _tmpSingular = _cursor.getString(_cursorIndexOfSingular)
            }
            val _tmpPlural: String?
            if (_cursor.isNull(_cursorIndexOfPlural)) {
              _tmpPlural = null
            } else {
              _tmpPlural = _cursor.getString(_cursorIndexOfPlural)
            }
            val _tmpQuantity: Int?
            if (_cursor.isNull(_cursorIndexOfQuantity)) {
              _tmpQuantity = null
            } else {
              _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity)
            }
            _tmpServing = Serving(_tmpSingular, _tmpPlural, _tmpQuantity)
          }
          // Nutrition values follow the same all-NULL rule over their four float columns. A NULL
          // value stays null rather than becoming zero.
          val _tmpNutritionals: NutritionalValues?
          if (_cursor.isNull(_cursorIndexOfCalories) && _cursor.isNull(_cursorIndexOfProteins) &&
              _cursor.isNull(_cursorIndexOfCarbohydrates) && _cursor.isNull(_cursorIndexOfLipids)) {
            _tmpNutritionals = null
          } else {
            val _tmpCalories: Float?
            if (_cursor.isNull(_cursorIndexOfCalories)) {
              _tmpCalories = null
            } else {
              _tmpCalories = _cursor.getFloat(_cursorIndexOfCalories)
            }
            val _tmpProteins: Float?
            if (_cursor.isNull(_cursorIndexOfProteins)) {
              _tmpProteins = null
            } else {
              _tmpProteins = _cursor.getFloat(_cursorIndexOfProteins)
            }
            val _tmpCarbohydrates: Float?
            if (_cursor.isNull(_cursorIndexOfCarbohydrates)) {
              _tmpCarbohydrates = null
            } else {
              _tmpCarbohydrates = _cursor.getFloat(_cursorIndexOfCarbohydrates)
            }
            val _tmpLipids: Float?
            if (_cursor.isNull(_cursorIndexOfLipids)) {
              _tmpLipids = null
            } else {
              _tmpLipids = _cursor.getFloat(_cursorIndexOfLipids)
            }
            _tmpNutritionals = NutritionalValues(_tmpCalories, _tmpProteins, _tmpCarbohydrates,
                _tmpLipids)
          }
          val _tmpRecipe: Recipe
          // The title is required: a NULL title throws NullPointerException at the !! and aborts
          // the load.
          _tmpRecipe = Recipe(_tmpId, _tmpTitle!!, _tmpUrl, _tmpHeader, _tmpRateTotal, _tmpRateCount,
              _tmpCommentsCount, _tmpAuthorId, _tmpSponsored, _tmpCanChangePortion, _tmpCover,
              _tmpVideo, _tmpAdvice, _tmpAdviceId, _tmpCost, _tmpDifficulty, _tmpTotalTime,
              _tmpDetails, _tmpServing, _tmpNutritionals, _tmpTags, _tmpAds, _tmpDate,
              _tmpSavedTimestamp)
          // Reads back the list seeded for this id in the first pass, now filled by the loaders.
          // The elvis fallback supplies an empty list if no seed is present.
          val _tmpIngredientsGroupCollection: ArrayList<IngredientGroupWithIngredients> =
              _collectionIngredientsGroup.get(_cursor.getLong(0), null)
                  ?: ArrayList<IngredientGroupWithIngredients>()
          val _tmpEquipmentCollection: ArrayList<RecipeEquipment> =
              _collectionEquipment.get(_cursor.getLong(0), null) ?: ArrayList<RecipeEquipment>()
          val _tmpStepsCollection: ArrayList<RecipeStep> =
              _collectionSteps.get(_cursor.getLong(0), null) ?: ArrayList<RecipeStep>()
          // Users are looked up with the same columns 7 and 11 that were used to collect the keys.
          // An id with no User row yields null.
          val _tmpAuthorCollection: User? = _collectionAuthor.get(_cursor.getLong(7), null)
          val _tmpAdviceAuthorCollection: User? =
              _collectionAdviceAuthor.get(_cursor.getLong(11), null)
          // Non-null only when this recipe has a Favorite row, as loadFavoriteIds guarantees.
          val _tmpIsFavorite: Long? = _collectionIsFavorite.get(_cursor.getLong(0), null)
          val _item_1: DbRecipe
          _item_1 = DbRecipe(_tmpRecipe, _tmpIngredientsGroupCollection, _tmpEquipmentCollection,
              _tmpStepsCollection, _tmpAuthorCollection, _tmpAdviceAuthorCollection,
              _tmpIsFavorite)
          // Overwrites this key's placeholder. When this map is a batch, the caller receives the
          // value through putAll.
          _map.put(_tmpKey_6, _item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Keys are recipe ids whose values are lists owned by the caller. Each matching
   * RecipeIngredientGroup row is appended, with its ingredients, to its recipe's list. A key whose
   * value is null receives nothing.
   */
  fun loadRecipeIngredientGroups(_map: LongSparseArray<ArrayList<IngredientGroupWithIngredients>?>) {
    if (_map.isEmpty()) {
      return
    }
    // Load in batches of at most 999 keys.
    if (_map.size() > 999) {
      // Batches copy the caller's list references rather than nulls. The recursive calls therefore
      // append straight into the caller's lists, and no putAll is needed afterwards.
      var _tmpInnerMap: LongSparseArray<ArrayList<IngredientGroupWithIngredients>?> =
          LongSparseArray<ArrayList<IngredientGroupWithIngredients>?>(999)
      var _mapIndex: Int = 0
      var _tmpIndex: Int = 0
      val _limit: Int = _map.size()
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex))
        _tmpIndex++
        if (_tmpIndex == 999) {
          // Nothing is copied back after this call, because the lists it filled are the same
          // objects the caller holds.
          loadRecipeIngredientGroups(_tmpInnerMap)
          _tmpInnerMap = LongSparseArray<ArrayList<IngredientGroupWithIngredients>?>(999)
          _tmpIndex = 0
        }
        _mapIndex++
      }
      if (_tmpIndex > 0) {
        loadRecipeIngredientGroups(_tmpInnerMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT ")
    _stringBuilder.append("`id`")
    _stringBuilder.append(",")
    _stringBuilder.append("`recipeId`")
    _stringBuilder.append(",")
    _stringBuilder.append("`title`")
    _stringBuilder.append(",")
    _stringBuilder.append("`order`")
    // Matches on recipeId, so one recipe can contribute many group rows. There is no ORDER BY, so
    // lists follow cursor order, and the order field is only carried along for callers to sort by.
    _stringBuilder.append(" FROM `RecipeIngredientGroup` WHERE `recipeId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, true)
    try {
      // The key column here is recipeId, the foreign key, not the group's own id.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "recipeId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfRecipeId: Int = 1
      val _cursorIndexOfTitle: Int = 2
      val _cursorIndexOfOrder: Int = 3
      val _collectionIngredients: LongSparseArray<ArrayList<RecipeIngredient>?> = LongSparseArray()
      // First pass: keys a fresh ingredient list by each group id (column 0), which is the value
      // loadRecipeIngredients matches against ingredientGroupId.
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(0)
        if (_collectionIngredients.get(_tmpKey, null) == null) {
          _collectionIngredients.put(_tmpKey, ArrayList<RecipeIngredient>())
        }
      }
      // Rewinds so the building pass starts again from the first group row.
      _cursor.moveToPosition(-1)
      // Fills those lists before the second pass wraps them in IngredientGroupWithIngredients.
      loadRecipeIngredients(_collectionIngredients)
      while (_cursor.moveToNext()) {
        val _tmpKey_1: Long
        _tmpKey_1 = _cursor.getLong(_itemKeyIndex)
        val _tmpGroupCollection: ArrayList<IngredientGroupWithIngredients>? =
            _map.get(_tmpKey_1, null)
        // A recipe id whose value is null is skipped, so only keys the caller seeded with a list
        // receive groups.
        if (_tmpGroupCollection != null) {
          val _tmpId: Long
          _tmpId = _cursor.getLong(_cursorIndexOfId)
          val _tmpRecipeId: Long
          _tmpRecipeId = _cursor.getLong(_cursorIndexOfRecipeId)
          val _tmpTitle: String?
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpTitle = null
          } else {
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
          }
          val _tmpOrder: Int
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder)
          val _tmpGroup: RecipeIngredientGroup
          _tmpGroup = RecipeIngredientGroup(id = _tmpId, recipeId = _tmpRecipeId, title = _tmpTitle, order = _tmpOrder)
          // Column 0, the group's own id, fetches the list filled above. A group with no
          // ingredients gets an empty list.
          val _tmpIngredientsCollection_1: ArrayList<RecipeIngredient> =
              _collectionIngredients.get(_cursor.getLong(0), null) ?: ArrayList<RecipeIngredient>()
          val _item_1: IngredientGroupWithIngredients
          _item_1 = IngredientGroupWithIngredients(_tmpGroup, _tmpIngredientsCollection_1)
          // Appends to the caller's list in place. This is how results reach loadRecipes without
          // any return value.
          _tmpGroupCollection.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Keys are ingredient group ids. Each RecipeIngredient row is appended to the list of its
   * ingredientGroupId. There are no nested loads, so a single pass over the cursor is enough.
   */
  fun loadRecipeIngredients(_map: LongSparseArray<ArrayList<RecipeIngredient>?>) {
    if (_map.isEmpty()) {
      return
    }
    // Load in batches of at most 999 keys.
    if (_map.size() > 999) {
      // Same list-sharing batching as loadRecipeIngredientGroups: recursive calls append into the
      // caller's own lists.
      var _tmpInnerMap: LongSparseArray<ArrayList<RecipeIngredient>?> =
          LongSparseArray<ArrayList<RecipeIngredient>?>(999)
      var _mapIndex: Int = 0
      var _tmpIndex: Int = 0
      val _limit: Int = _map.size()
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex))
        _tmpIndex++
        if (_tmpIndex == 999) {
          loadRecipeIngredients(_tmpInnerMap)
          _tmpInnerMap = LongSparseArray<ArrayList<RecipeIngredient>?>(999)
          _tmpIndex = 0
        }
        _mapIndex++
      }
      if (_tmpIndex > 0) {
        loadRecipeIngredients(_tmpInnerMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT ")
    _stringBuilder.append("`id`")
    _stringBuilder.append(",")
    _stringBuilder.append("`ingredientGroupId`")
    _stringBuilder.append(",")
    _stringBuilder.append("`order`")
    _stringBuilder.append(",")
    _stringBuilder.append("`singular`")
    _stringBuilder.append(",")
    _stringBuilder.append("`plural`")
    _stringBuilder.append(",")
    _stringBuilder.append("`quantity`")
    _stringBuilder.append(",")
    _stringBuilder.append("`raw`")
    _stringBuilder.append(",")
    _stringBuilder.append("`alternative`")
    _stringBuilder.append(",")
    _stringBuilder.append("`singularComplement`")
    _stringBuilder.append(",")
    _stringBuilder.append("`pluralComplement`")
    _stringBuilder.append(",")
    _stringBuilder.append("`brand`")
    _stringBuilder.append(",")
    _stringBuilder.append("`unitsingular`")
    _stringBuilder.append(",")
    _stringBuilder.append("`unitplural`")
    _stringBuilder.append(",")
    _stringBuilder.append("`unitabbreviation`")
    _stringBuilder.append(",")
    _stringBuilder.append("`imageid`")
    _stringBuilder.append(",")
    _stringBuilder.append("`imageurl`")
    _stringBuilder.append(",")
    _stringBuilder.append("`imagelegend`")
    _stringBuilder.append(",")
    _stringBuilder.append("`imagecredit`")
    _stringBuilder.append(",")
    _stringBuilder.append("`imagewidth`")
    _stringBuilder.append(",")
    _stringBuilder.append("`imageheight`")
    // Twenty columns, read below by the fixed positions 0 to 19.
    _stringBuilder.append(" FROM `RecipeIngredient` WHERE `ingredientGroupId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "ingredientGroupId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfIngredientGroupId: Int = 1
      val _cursorIndexOfOrder: Int = 2
      val _cursorIndexOfSingular: Int = 3
      val _cursorIndexOfPlural: Int = 4
      val _cursorIndexOfQuantity: Int = 5
      val _cursorIndexOfRaw: Int = 6
      val _cursorIndexOfAlternative: Int = 7
      val _cursorIndexOfSingularComplement: Int = 8
      val _cursorIndexOfPluralComplement: Int = 9
      val _cursorIndexOfBrand: Int = 10
      // Indexes 11 to 13 are the embedded unit, and 14 to 19 are the embedded image.
      val _cursorIndexOfSingular_1: Int = 11
      val _cursorIndexOfPlural_1: Int = 12
      val _cursorIndexOfAbbreviation: Int = 13
      val _cursorIndexOfId_1: Int = 14
      val _cursorIndexOfUrl: Int = 15
      val _cursorIndexOfLegend: Int = 16
      val _cursorIndexOfCredit: Int = 17
      val _cursorIndexOfWidth: Int = 18
      val _cursorIndexOfHeight: Int = 19
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        val _tmpIngredientsCollection: ArrayList<RecipeIngredient>? = _map.get(_tmpKey, null)
        // Rows for group ids whose value is null are skipped, just as in the group loader.
        if (_tmpIngredientsCollection != null) {
          val _tmpId: Long
          _tmpId = _cursor.getLong(_cursorIndexOfId)
          val _tmpIngredientGroupId: Long
          _tmpIngredientGroupId = _cursor.getLong(_cursorIndexOfIngredientGroupId)
          val _tmpOrder: Int
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder)
          val _tmpSingular: String?
          if (_cursor.isNull(_cursorIndexOfSingular)) {
            _tmpSingular = null
          } else {
            _tmpSingular = _cursor.getString(_cursorIndexOfSingular)
          }
          val _tmpPlural: String?
          if (_cursor.isNull(_cursorIndexOfPlural)) {
            _tmpPlural = null
          } else {
            _tmpPlural = _cursor.getString(_cursorIndexOfPlural)
          }
          // Quantity is a nullable float. A NULL column means no quantity, not zero.
          val _tmpQuantity: Float?
          if (_cursor.isNull(_cursorIndexOfQuantity)) {
            _tmpQuantity = null
          } else {
            _tmpQuantity = _cursor.getFloat(_cursorIndexOfQuantity)
          }
          val _tmpRaw: String?
          if (_cursor.isNull(_cursorIndexOfRaw)) {
            _tmpRaw = null
          } else {
            _tmpRaw = _cursor.getString(_cursorIndexOfRaw)
          }
          val _tmpAlternative: String?
          if (_cursor.isNull(_cursorIndexOfAlternative)) {
            _tmpAlternative = null
          } else {
            _tmpAlternative = _cursor.getString(_cursorIndexOfAlternative)
          }
          val _tmpSingularComplement: String?
          if (_cursor.isNull(_cursorIndexOfSingularComplement)) {
            _tmpSingularComplement = null
          } else {
            _tmpSingularComplement = _cursor.getString(_cursorIndexOfSingularComplement)
          }
          val _tmpPluralComplement: String?
          if (_cursor.isNull(_cursorIndexOfPluralComplement)) {
            _tmpPluralComplement = null
          } else {
            _tmpPluralComplement = _cursor.getString(_cursorIndexOfPluralComplement)
          }
          val _tmpBrand: String?
          if (_cursor.isNull(_cursorIndexOfBrand)) {
            _tmpBrand = null
          } else {
            _tmpBrand = _cursor.getString(_cursorIndexOfBrand)
          }
          // The unit is null only when all three unit columns are NULL. Once any is present, the
          // singular form is required by the !!, and a NULL there throws NullPointerException.
          val _tmpUnit: IngredientUnit?
          if (_cursor.isNull(_cursorIndexOfSingular_1) && _cursor.isNull(_cursorIndexOfPlural_1) &&
              _cursor.isNull(_cursorIndexOfAbbreviation)) {
            _tmpUnit = null
          } else {
            val _tmpSingular_1: String?
            if (_cursor.isNull(_cursorIndexOfSingular_1)) {
              _tmpSingular_1 = null
            } else {
              _tmpSingular_1 = _cursor.getString(_cursorIndexOfSingular_1)
            }
            val _tmpPlural_1: String?
            if (_cursor.isNull(_cursorIndexOfPlural_1)) {
              _tmpPlural_1 = null
            } else {
              _tmpPlural_1 = _cursor.getString(_cursorIndexOfPlural_1)
            }
            val _tmpAbbreviation: String?
            if (_cursor.isNull(_cursorIndexOfAbbreviation)) {
              _tmpAbbreviation = null
            } else {
              _tmpAbbreviation = _cursor.getString(_cursorIndexOfAbbreviation)
            }
            _tmpUnit = IngredientUnit(_tmpSingular_1!!, _tmpPlural_1, _tmpAbbreviation)
          }
          // The image follows the same all-NULL rule as other embedded photos and needs a url once
          // any image column is set.
          val _tmpImage: Photo?
          if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUrl) &&
              _cursor.isNull(_cursorIndexOfLegend) && _cursor.isNull(_cursorIndexOfCredit) &&
              _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight)) {
            _tmpImage = null
          } else {
            val _tmpId_1: Long?
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null
            } else {
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1)
            }
            val _tmpUrl: String?
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            }
            val _tmpLegend: PossibleHtmlString?
            val _tmpLegend_tmp: String?
            if (_cursor.isNull(_cursorIndexOfLegend)) {
              _tmpLegend_tmp = null
            } else {
              _tmpLegend_tmp = _cursor.getString(_cursorIndexOfLegend)
            }
            if (_tmpLegend_tmp == null) {
              _tmpLegend = null
            } else {
              _tmpLegend = PossibleHtmlString(_tmpLegend_tmp)
            }
            val _tmpCredit: PossibleHtmlString?
            val _tmpCredit_tmp: String?
            if (_cursor.isNull(_cursorIndexOfCredit)) {
              _tmpCredit_tmp = null
            } else {
              _tmpCredit_tmp = _cursor.getString(_cursorIndexOfCredit)
            }
            if (_tmpCredit_tmp == null) {
              _tmpCredit = null
            } else {
              _tmpCredit = PossibleHtmlString(_tmpCredit_tmp)
            }
            val _tmpWidth: Int?
            if (_cursor.isNull(_cursorIndexOfWidth)) {
              _tmpWidth = null
            } else {
              _tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
            }
            val _tmpHeight: Int?
            if (_cursor.isNull(_cursorIndexOfHeight)) {
              _tmpHeight = null
            } else {
              _tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
            }
            _tmpImage = Photo(_tmpId_1, _tmpUrl!!, _tmpLegend, _tmpCredit, _tmpWidth, _tmpHeight)
          }
          val _tmpIngredient: Ingredient
          _tmpIngredient = Ingredient(_tmpSingular, _tmpPlural, _tmpQuantity, _tmpRaw, _tmpUnit,
              _tmpAlternative, _tmpSingularComplement, _tmpPluralComplement, _tmpBrand, _tmpImage)
          val _item_1: RecipeIngredient
          // The group id is kept on the item as well as serving as its map key.
          _item_1 = RecipeIngredient(_tmpId, _tmpIngredient, _tmpIngredientGroupId, _tmpOrder)
          _tmpIngredientsCollection.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Keys are recipe ids. Each RecipeEquipment row is wrapped with its Equipment and appended to
   * its recipe's list in a single pass.
   */
  fun loadRecipeEquipment(_map: LongSparseArray<ArrayList<RecipeEquipment>?>) {
    if (_map.isEmpty()) {
      return
    }
    // Load in batches of at most 999 keys.
    if (_map.size() > 999) {
      // List references are copied into each batch, so results land directly in the caller's
      // lists.
      var _tmpInnerMap: LongSparseArray<ArrayList<RecipeEquipment>?> =
          LongSparseArray<ArrayList<RecipeEquipment>?>(999)
      var _mapIndex: Int = 0
      var _tmpIndex: Int = 0
      val _limit: Int = _map.size()
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex))
        _tmpIndex++
        if (_tmpIndex == 999) {
          loadRecipeEquipment(_tmpInnerMap)
          _tmpInnerMap = LongSparseArray<ArrayList<RecipeEquipment>?>(999)
          _tmpIndex = 0
        }
        _mapIndex++
      }
      if (_tmpIndex > 0) {
        loadRecipeEquipment(_tmpInnerMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT ")
    _stringBuilder.append("`id`")
    _stringBuilder.append(",")
    _stringBuilder.append("`recipeId`")
    _stringBuilder.append(",")
    _stringBuilder.append("`order`")
    _stringBuilder.append(",")
    _stringBuilder.append("`label`")
    _stringBuilder.append(",")
    _stringBuilder.append("`imageid`")
    _stringBuilder.append(",")
    _stringBuilder.append("`imageurl`")
    _stringBuilder.append(",")
    _stringBuilder.append("`imagelegend`")
    _stringBuilder.append(",")
    _stringBuilder.append("`imagecredit`")
    _stringBuilder.append(",")
    _stringBuilder.append("`imagewidth`")
    _stringBuilder.append(",")
    _stringBuilder.append("`imageheight`")
    // There is no ORDER BY, so items arrive in cursor order and carry their order field for
    // sorting.
    _stringBuilder.append(" FROM `RecipeEquipment` WHERE `recipeId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "recipeId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Positions 4 to 9 are the embedded image.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfRecipeId: Int = 1
      val _cursorIndexOfOrder: Int = 2
      val _cursorIndexOfLabel: Int = 3
      val _cursorIndexOfId_1: Int = 4
      val _cursorIndexOfUrl: Int = 5
      val _cursorIndexOfLegend: Int = 6
      val _cursorIndexOfCredit: Int = 7
      val _cursorIndexOfWidth: Int = 8
      val _cursorIndexOfHeight: Int = 9
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        val _tmpEquipmentCollection: ArrayList<RecipeEquipment>? = _map.get(_tmpKey, null)
        // Only keys the caller seeded with a list receive items; rows for other recipe ids are
        // skipped.
        if (_tmpEquipmentCollection != null) {
          val _tmpId: Long
          _tmpId = _cursor.getLong(_cursorIndexOfId)
          val _tmpRecipeId: Long
          _tmpRecipeId = _cursor.getLong(_cursorIndexOfRecipeId)
          val _tmpOrder: Int
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder)
          val _tmpLabel: String?
          if (_cursor.isNull(_cursorIndexOfLabel)) {
            _tmpLabel = null
          } else {
            _tmpLabel = _cursor.getString(_cursorIndexOfLabel)
          }
          val _tmpImage: Photo?
          if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUrl) &&
              _cursor.isNull(_cursorIndexOfLegend) && _cursor.isNull(_cursorIndexOfCredit) &&
              _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight)) {
            _tmpImage = null
          } else {
            val _tmpId_1: Long?
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null
            } else {
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1)
            }
            val _tmpUrl: String?
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            }
            val _tmpLegend: PossibleHtmlString?
            val _tmpLegend_tmp: String?
            if (_cursor.isNull(_cursorIndexOfLegend)) {
              _tmpLegend_tmp = null
            } else {
              _tmpLegend_tmp = _cursor.getString(_cursorIndexOfLegend)
            }
            if (_tmpLegend_tmp == null) {
              _tmpLegend = null
            } else {
              _tmpLegend = PossibleHtmlString(_tmpLegend_tmp)
            }
            val _tmpCredit: PossibleHtmlString?
            val _tmpCredit_tmp: String?
            if (_cursor.isNull(_cursorIndexOfCredit)) {
              _tmpCredit_tmp = null
            } else {
              _tmpCredit_tmp = _cursor.getString(_cursorIndexOfCredit)
            }
            if (_tmpCredit_tmp == null) {
              _tmpCredit = null
            } else {
              _tmpCredit = PossibleHtmlString(_tmpCredit_tmp)
            }
            val _tmpWidth: Int?
            if (_cursor.isNull(_cursorIndexOfWidth)) {
              _tmpWidth = null
            } else {
              _tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
            }
            val _tmpHeight: Int?
            if (_cursor.isNull(_cursorIndexOfHeight)) {
              _tmpHeight = null
            } else {
              _tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
            }
            _tmpImage = Photo(_tmpId_1, _tmpUrl!!, _tmpLegend, _tmpCredit, _tmpWidth, _tmpHeight)
          }
          val _tmpEquipment: Equipment
          // The label is required: a NULL label throws NullPointerException at the !!.
          _tmpEquipment = Equipment(_tmpLabel!!, _tmpImage)
          val _item_1: RecipeEquipment
          _item_1 = RecipeEquipment(_tmpId, _tmpEquipment, _tmpRecipeId, _tmpOrder)
          _tmpEquipmentCollection.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Keys are recipe ids. Each RecipeStep row becomes a RecipeStep appended to its recipe's list.
   * The step content is built from the title, the HTML content and the photo columns.
   */
  fun loadRecipeSteps(_map: LongSparseArray<ArrayList<RecipeStep>?>) {
    if (_map.isEmpty()) {
      return
    }
    // Load in batches of at most 999 keys.
    if (_map.size() > 999) {
      // Batches reuse the caller's lists, so nothing has to be copied back.
      var _tmpInnerMap: LongSparseArray<ArrayList<RecipeStep>?> =
          LongSparseArray<ArrayList<RecipeStep>?>(999)
      var _mapIndex: Int = 0
      var _tmpIndex: Int = 0
      val _limit: Int = _map.size()
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex))
        _tmpIndex++
        if (_tmpIndex == 999) {
          loadRecipeSteps(_tmpInnerMap)
          _tmpInnerMap = LongSparseArray<ArrayList<RecipeStep>?>(999)
          _tmpIndex = 0
        }
        _mapIndex++
      }
      if (_tmpIndex > 0) {
        loadRecipeSteps(_tmpInnerMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT ")
    _stringBuilder.append("`id`")
    _stringBuilder.append(",")
    _stringBuilder.append("`recipeId`")
    _stringBuilder.append(",")
    _stringBuilder.append("`order`")
    _stringBuilder.append(",")
    _stringBuilder.append("`title`")
    _stringBuilder.append(",")
    _stringBuilder.append("`content`")
    _stringBuilder.append(",")
    _stringBuilder.append("`photoid`")
    _stringBuilder.append(",")
    _stringBuilder.append("`photourl`")
    _stringBuilder.append(",")
    _stringBuilder.append("`photolegend`")
    _stringBuilder.append(",")
    _stringBuilder.append("`photocredit`")
    _stringBuilder.append(",")
    _stringBuilder.append("`photowidth`")
    _stringBuilder.append(",")
    _stringBuilder.append("`photoheight`")
    _stringBuilder.append(" FROM `RecipeStep` WHERE `recipeId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "recipeId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Positions 3 and 4 are the title and content, and 5 to 10 are the embedded photo.
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfRecipeId: Int = 1
      val _cursorIndexOfOrder: Int = 2
      val _cursorIndexOfTitle: Int = 3
      val _cursorIndexOfContent: Int = 4
      val _cursorIndexOfId_1: Int = 5
      val _cursorIndexOfUrl: Int = 6
      val _cursorIndexOfLegend: Int = 7
      val _cursorIndexOfCredit: Int = 8
      val _cursorIndexOfWidth: Int = 9
      val _cursorIndexOfHeight: Int = 10
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        val _tmpStepsCollection: ArrayList<RecipeStep>? = _map.get(_tmpKey, null)
        if (_tmpStepsCollection != null) {
          val _tmpId: Long
          _tmpId = _cursor.getLong(_cursorIndexOfId)
          val _tmpRecipeId: Long
          _tmpRecipeId = _cursor.getLong(_cursorIndexOfRecipeId)
          val _tmpOrder: Int
          _tmpOrder = _cursor.getInt(_cursorIndexOfOrder)
          // The Step is null only when the title, the content and all six photo columns are NULL.
          // A RecipeStep is still added in that case, with null content.
          val _tmpContent: Step?
          if (_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfContent) &&
              _cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUrl) &&
              _cursor.isNull(_cursorIndexOfLegend) && _cursor.isNull(_cursorIndexOfCredit) &&
              _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight)) {
            _tmpContent = null
          } else {
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpContent_tmp: String?
            if (_cursor.isNull(_cursorIndexOfContent)) {
              _tmpContent_tmp = null
            } else {
              _tmpContent_tmp = _cursor.getString(_cursorIndexOfContent)
            }
            val _tmpContent_1: StepContent?
            if (_tmpContent_tmp == null) {
              _tmpContent_1 = null
            } else {
              // StepContent.fromHtml parses the stored text. A NULL column gives null content
              // without calling it.
              _tmpContent_1 = StepContent.fromHtml(_tmpContent_tmp)
            }
            // A step's photo uses the same all-NULL test and url requirement as the other embedded
            // photos.
            val _tmpImage: Photo?
            if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUrl) &&
                _cursor.isNull(_cursorIndexOfLegend) && _cursor.isNull(_cursorIndexOfCredit) &&
                _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight)) {
              _tmpImage = null
            } else {
              val _tmpId_1: Long?
              if (_cursor.isNull(_cursorIndexOfId_1)) {
                _tmpId_1 = null
              } else {
                _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1)
              }
              val _tmpUrl: String?
              if (_cursor.isNull(_cursorIndexOfUrl)) {
                _tmpUrl = null
              } else {
                _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
              }
              val _tmpLegend: PossibleHtmlString?
              val _tmpLegend_tmp: String?
              if (_cursor.isNull(_cursorIndexOfLegend)) {
                _tmpLegend_tmp = null
              } else {
                _tmpLegend_tmp = _cursor.getString(_cursorIndexOfLegend)
              }
              if (_tmpLegend_tmp == null) {
                _tmpLegend = null
              } else {
                _tmpLegend = PossibleHtmlString(_tmpLegend_tmp)
              }
              val _tmpCredit: PossibleHtmlString?
              val _tmpCredit_tmp: String?
              if (_cursor.isNull(_cursorIndexOfCredit)) {
                _tmpCredit_tmp = null
              } else {
                _tmpCredit_tmp = _cursor.getString(_cursorIndexOfCredit)
              }
              if (_tmpCredit_tmp == null) {
                _tmpCredit = null
              } else {
                _tmpCredit = PossibleHtmlString(_tmpCredit_tmp)
              }
              val _tmpWidth: Int?
              if (_cursor.isNull(_cursorIndexOfWidth)) {
                _tmpWidth = null
              } else {
                _tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
              }
              val _tmpHeight: Int?
              if (_cursor.isNull(_cursorIndexOfHeight)) {
                _tmpHeight = null
              } else {
                _tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
              }
              _tmpImage = Photo(_tmpId_1, _tmpUrl!!, _tmpLegend, _tmpCredit, _tmpWidth, _tmpHeight)
            }
            _tmpContent = Step(_tmpTitle, _tmpContent_1, _tmpImage)
          }
          val _item_1: RecipeStep
          _item_1 = RecipeStep(_tmpId, _tmpRecipeId, _tmpContent, _tmpOrder)
          // Steps are appended in cursor order; the order value stays on each item.
          _tmpStepsCollection.add(_item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Keys are user ids with null placeholders. Each User row found replaces its key's value, and
   * ids with no row stay null. loadRecipes uses it for authors and advice authors, and
   * loadLightRecipes uses it for authors.
   */
  fun loadUsers(_map: LongSparseArray<User?>) {
    if (_map.isEmpty()) {
      return
    }
    // Load in batches of at most 999 keys.
    if (_map.size() > 999) {
      // Batches hold null placeholders only, and putAll writes each batch's filled Users back into
      // _map.
      var _tmpInnerMap: LongSparseArray<User?> = LongSparseArray<User?>(999)
      var _mapIndex: Int = 0
      var _tmpIndex: Int = 0
      val _limit: Int = _map.size()
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null)
        _tmpIndex++
        if (_tmpIndex == 999) {
          loadUsers(_tmpInnerMap)
          _map.putAll(_tmpInnerMap)
          _tmpInnerMap = LongSparseArray<User?>(999)
          _tmpIndex = 0
        }
        _mapIndex++
      }
      if (_tmpIndex > 0) {
        loadUsers(_tmpInnerMap)
        _map.putAll(_tmpInnerMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT ")
    _stringBuilder.append("`id`")
    _stringBuilder.append(",")
    _stringBuilder.append("`firstName`")
    _stringBuilder.append(",")
    _stringBuilder.append("`lastName`")
    _stringBuilder.append(",")
    _stringBuilder.append("`nickname`")
    _stringBuilder.append(",")
    _stringBuilder.append("`isBrand`")
    _stringBuilder.append(",")
    _stringBuilder.append("`avatarid`")
    _stringBuilder.append(",")
    _stringBuilder.append("`avatarurl`")
    _stringBuilder.append(",")
    _stringBuilder.append("`avatarlegend`")
    _stringBuilder.append(",")
    _stringBuilder.append("`avatarcredit`")
    _stringBuilder.append(",")
    _stringBuilder.append("`avatarwidth`")
    _stringBuilder.append(",")
    _stringBuilder.append("`avatarheight`")
    // Eleven columns. Positions 5 to 10 are the embedded avatar.
    _stringBuilder.append(" FROM `User` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfFirstName: Int = 1
      val _cursorIndexOfLastName: Int = 2
      val _cursorIndexOfNickname: Int = 3
      val _cursorIndexOfIsBrand: Int = 4
      val _cursorIndexOfId_1: Int = 5
      val _cursorIndexOfUrl: Int = 6
      val _cursorIndexOfLegend: Int = 7
      val _cursorIndexOfCredit: Int = 8
      val _cursorIndexOfWidth: Int = 9
      val _cursorIndexOfHeight: Int = 10
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        // containsKey skips any row whose id was not requested.
        if (_map.containsKey(_tmpKey)) {
          val _tmpId: Long
          _tmpId = _cursor.getLong(_cursorIndexOfId)
          val _tmpFirstName: String?
          if (_cursor.isNull(_cursorIndexOfFirstName)) {
            _tmpFirstName = null
          } else {
            _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName)
          }
          val _tmpLastName: String?
          if (_cursor.isNull(_cursorIndexOfLastName)) {
            _tmpLastName = null
          } else {
            _tmpLastName = _cursor.getString(_cursorIndexOfLastName)
          }
          val _tmpNickname: String?
          if (_cursor.isNull(_cursorIndexOfNickname)) {
            _tmpNickname = null
          } else {
            _tmpNickname = _cursor.getString(_cursorIndexOfNickname)
          }
          val _tmpIsBrand: Boolean
          val _tmp: Int = _cursor.getInt(_cursorIndexOfIsBrand)
          _tmpIsBrand = _tmp != 0
          // The avatar is null only if all six avatar columns are NULL, and it needs a url
          // otherwise.
          val _tmpAvatar: Photo?
          if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUrl) &&
              _cursor.isNull(_cursorIndexOfLegend) && _cursor.isNull(_cursorIndexOfCredit) &&
              _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight)) {
            _tmpAvatar = null
          } else {
            val _tmpId_1: Long?
            if (_cursor.isNull(_cursorIndexOfId_1)) {
              _tmpId_1 = null
            } else {
              _tmpId_1 = _cursor.getLong(_cursorIndexOfId_1)
            }
            val _tmpUrl: String?
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl)
            }
            val _tmpLegend: PossibleHtmlString?
            val _tmpLegend_tmp: String?
            if (_cursor.isNull(_cursorIndexOfLegend)) {
              _tmpLegend_tmp = null
            } else {
              _tmpLegend_tmp = _cursor.getString(_cursorIndexOfLegend)
            }
            if (_tmpLegend_tmp == null) {
              _tmpLegend = null
            } else {
              _tmpLegend = PossibleHtmlString(_tmpLegend_tmp)
            }
            val _tmpCredit: PossibleHtmlString?
            val _tmpCredit_tmp: String?
            if (_cursor.isNull(_cursorIndexOfCredit)) {
              _tmpCredit_tmp = null
            } else {
              _tmpCredit_tmp = _cursor.getString(_cursorIndexOfCredit)
            }
            if (_tmpCredit_tmp == null) {
              _tmpCredit = null
            } else {
              _tmpCredit = PossibleHtmlString(_tmpCredit_tmp)
            }
            val _tmpWidth: Int?
            if (_cursor.isNull(_cursorIndexOfWidth)) {
              _tmpWidth = null
            } else {
              _tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
            }
            val _tmpHeight: Int?
            if (_cursor.isNull(_cursorIndexOfHeight)) {
              _tmpHeight = null
            } else {
              _tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
            }
            _tmpAvatar = Photo(_tmpId_1, _tmpUrl!!, _tmpLegend, _tmpCredit, _tmpWidth, _tmpHeight)
          }
          val _item_1: User
          // The constructor order differs from the column order: the avatar is the second
          // argument.
          _item_1 = User(_tmpId, _tmpAvatar, _tmpFirstName, _tmpLastName, _tmpNickname, _tmpIsBrand)
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Marks which keys have a Favorite row. A key found in Favorite gets its own recipeId as its
   * value, and the rest keep their null. Example: keys 10 and 11 with only 10 favorited end as 10
   * mapped to 10 and 11 mapped to null, so a non-null value means favorited.
   */
  fun loadFavoriteIds(_map: LongSparseArray<Long?>) {
    if (_map.isEmpty()) {
      return
    }
    // Load in batches of at most 999 keys.
    if (_map.size() > 999) {
      // Same null-placeholder batching as loadUsers, with putAll copying each batch back.
      var _tmpInnerMap: LongSparseArray<Long?> = LongSparseArray<Long?>(999)
      var _mapIndex: Int = 0
      var _tmpIndex: Int = 0
      val _limit: Int = _map.size()
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null)
        _tmpIndex++
        if (_tmpIndex == 999) {
          loadFavoriteIds(_tmpInnerMap)
          _map.putAll(_tmpInnerMap)
          _tmpInnerMap = LongSparseArray<Long?>(999)
          _tmpIndex = 0
        }
        _mapIndex++
      }
      if (_tmpIndex > 0) {
        loadFavoriteIds(_tmpInnerMap)
        _map.putAll(_tmpInnerMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Only the key column is selected, because the value written back is the key itself.
    _stringBuilder.append("SELECT `recipeId` FROM `Favorite` WHERE `recipeId` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, false)
    try {
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "recipeId")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfRecipeId: Int = 0
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_itemKeyIndex)
        if (_map.containsKey(_tmpKey)) {
          val _item_1: Long?
          if (_cursor.isNull(_cursorIndexOfRecipeId)) {
            _item_1 = null
          } else {
            _item_1 = _cursor.getLong(_cursorIndexOfRecipeId)
          }
          // Replaces the placeholder in place. A key absent from Favorite is never visited, so it
          // keeps its null.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Keys are LightRecipe ids. Each value is replaced with a DBLightRecipe built from the
   * LightRecipe, its author and the favorite marker. Ids with no LightRecipe row keep their
   * previous value.
   */
  fun loadLightRecipes(_map: LongSparseArray<DBLightRecipe?>) {
    if (_map.isEmpty()) {
      return
    }
    // Load in batches of at most 999 keys.
    if (_map.size() > 999) {
      // Each batch starts with null values. Once the sub-call has filled them, putAll copies the
      // DBLightRecipe values back into _map.
      var _tmpInnerMap: LongSparseArray<DBLightRecipe?> = LongSparseArray<DBLightRecipe?>(999)
      var _mapIndex: Int = 0
      var _tmpIndex: Int = 0
      val _limit: Int = _map.size()
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), null)
        _tmpIndex++
        if (_tmpIndex == 999) {
          loadLightRecipes(_tmpInnerMap)
          _map.putAll(_tmpInnerMap)
          _tmpInnerMap = LongSparseArray<DBLightRecipe?>(999)
          _tmpIndex = 0
        }
        _mapIndex++
      }
      if (_tmpIndex > 0) {
        loadLightRecipes(_tmpInnerMap)
        _map.putAll(_tmpInnerMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT ")
    _stringBuilder.append("`id`")
    _stringBuilder.append(",")
    _stringBuilder.append("`title`")
    _stringBuilder.append(",")
    _stringBuilder.append("`authorId`")
    _stringBuilder.append(",")
    _stringBuilder.append("`isSponsored`")
    _stringBuilder.append(",")
    _stringBuilder.append("`rateTotal`")
    _stringBuilder.append(",")
    _stringBuilder.append("`rateCount`")
    _stringBuilder.append(",")
    _stringBuilder.append("`cost`")
    _stringBuilder.append(",")
    _stringBuilder.append("`difficulty`")
    _stringBuilder.append(",")
    _stringBuilder.append("`totalTime`")
    _stringBuilder.append(",")
    _stringBuilder.append("`savedTimestamp`")
    _stringBuilder.append(",")
    _stringBuilder.append("`coverid`")
    _stringBuilder.append(",")
    _stringBuilder.append("`coverurl`")
    _stringBuilder.append(",")
    _stringBuilder.append("`coverlegend`")
    _stringBuilder.append(",")
    _stringBuilder.append("`covercredit`")
    _stringBuilder.append(",")
    _stringBuilder.append("`coverwidth`")
    _stringBuilder.append(",")
    _stringBuilder.append("`coverheight`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videoid`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videourl`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videodailymotionId`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videotitle`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videoduration`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videocoverid`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videocoverurl`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videocoverlegend`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videocovercredit`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videocoverwidth`")
    _stringBuilder.append(",")
    _stringBuilder.append("`videocoverheight`")
    // Twenty-seven columns: 10 to 15 are the cover, and 16 to 26 are the video, with its own cover
    // at 21 to 26.
    _stringBuilder.append(" FROM `LightRecipe` WHERE `id` IN (")
    val _inputSize: Int = _map.size()
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _argCount: Int = 0 + _inputSize
    val _stmt: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    for (i in 0 until _map.size()) {
      val _item: Long = _map.keyAt(i)
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cursor: Cursor = query(__db, _stmt, true)
    try {
      // If no id column comes back, the values stay as they were and the cursor is still closed.
      val _itemKeyIndex: Int = getColumnIndex(_cursor, "id")
      if (_itemKeyIndex == -1) {
        return
      }
      val _cursorIndexOfId: Int = 0
      val _cursorIndexOfTitle: Int = 1
      val _cursorIndexOfAuthorId: Int = 2
      val _cursorIndexOfSponsored: Int = 3
      val _cursorIndexOfRateTotal: Int = 4
      val _cursorIndexOfRateCount: Int = 5
      val _cursorIndexOfCost: Int = 6
      val _cursorIndexOfDifficulty: Int = 7
      val _cursorIndexOfTotalTime: Int = 8
      val _cursorIndexOfSavedTimestamp: Int = 9
      val _cursorIndexOfR: Int = 10
      val _cursorIndexOfR_1: Int = 11
      val _cursorIndexOfR_2: Int = 12
      val _cursorIndexOfR_3: Int = 13
      val _cursorIndexOfR_4: Int = 14
      val _cursorIndexOfR_5: Int = 15
      val _cursorIndexOfId_1: Int = 16
      val _cursorIndexOfUrl: Int = 17
      val _cursorIndexOfDailymotionId: Int = 18
      val _cursorIndexOfTitle_1: Int = 19
      val _cursorIndexOfDuration: Int = 20
      val _cursorIndexOfR_6: Int = 21
      val _cursorIndexOfR_7: Int = 22
      val _cursorIndexOfR_8: Int = 23
      val _cursorIndexOfR_9: Int = 24
      val _cursorIndexOfR_10: Int = 25
      val _cursorIndexOfR_11: Int = 26
      val _collectionAuthor: LongSparseArray<User?> = LongSparseArray()
      val _collectionIsFavorite: LongSparseArray<Long?> = LongSparseArray()
      // First pass: collects author ids from column 2 and LightRecipe ids for the favorite lookup.
      // Repeated ids are merged into one key.
      while (_cursor.moveToNext()) {
        val _tmpKey: Long
        _tmpKey = _cursor.getLong(_cursorIndexOfAuthorId)
        _collectionAuthor.put(_tmpKey, null)
        val _tmpKey_1: Long
        _tmpKey_1 = _cursor.getLong(_cursorIndexOfId)
        _collectionIsFavorite.put(_tmpKey_1, null)
      }
      // Rewinds so the second pass reads every row again after the users and favorite markers are
      // loaded.
      _cursor.moveToPosition(-1)
      loadUsers(_collectionAuthor)
      loadFavoriteIds(_collectionIsFavorite)
      while (_cursor.moveToNext()) {
        val _tmpKey_2: Long
        _tmpKey_2 = _cursor.getLong(_itemKeyIndex)
        // Only requested ids are built. Each replaces its key's value, and rows for other ids are
        // skipped.
        if (_map.containsKey(_tmpKey_2)) {
          val _tmpItem_id: Long
          _tmpItem_id = _cursor.getLong(_cursorIndexOfId)
          val _tmpItem_title: String?
          if (_cursor.isNull(_cursorIndexOfTitle)) {
            _tmpItem_title = null
          } else {
            _tmpItem_title = _cursor.getString(_cursorIndexOfTitle)
          }
          val _tmpItem_authorId: Long
          _tmpItem_authorId = _cursor.getLong(_cursorIndexOfAuthorId)
          val _tmpItem_isSponsored: Boolean
          val _tmp: Int = _cursor.getInt(_cursorIndexOfSponsored)
          _tmpItem_isSponsored = _tmp != 0
          val _tmpItem_rateTotal: Long
          _tmpItem_rateTotal = _cursor.getLong(_cursorIndexOfRateTotal)
          val _tmpItem_rateCount: Long
          _tmpItem_rateCount = _cursor.getLong(_cursorIndexOfRateCount)
          val _tmpItem_cost: Int?
          if (_cursor.isNull(_cursorIndexOfCost)) {
            _tmpItem_cost = null
          } else {
            _tmpItem_cost = _cursor.getInt(_cursorIndexOfCost)
          }
          val _tmpItem_difficulty: Int?
          if (_cursor.isNull(_cursorIndexOfDifficulty)) {
            _tmpItem_difficulty = null
          } else {
            _tmpItem_difficulty = _cursor.getInt(_cursorIndexOfDifficulty)
          }
          val _tmpItem_totalTime_tmp: ByteArray?
          if (_cursor.isNull(_cursorIndexOfTotalTime)) {
            _tmpItem_totalTime_tmp = null
          } else {
            _tmpItem_totalTime_tmp = _cursor.getBlob(_cursorIndexOfTotalTime)
          }
          // The total-time blob may decode to null; it is optional here.
          val _tmpItem_totalTime: Duration? =
              ObjectBlobConverter.decode(_tmpItem_totalTime_tmp)
          val _tmpSavedTimestamp: Instant?
          if (_cursor.isNull(_cursorIndexOfSavedTimestamp)) {
            _tmpSavedTimestamp = null
          } else {
            _tmpSavedTimestamp = Instant.ofEpochMilli(_cursor.getLong(_cursorIndexOfSavedTimestamp))
          }
          // The cover is null only when all six cover columns are NULL, and it needs a url
          // otherwise.
          val _tmpItem_cover: Photo?
          if (_cursor.isNull(_cursorIndexOfR) && _cursor.isNull(_cursorIndexOfR_1) &&
              _cursor.isNull(_cursorIndexOfR_2) && _cursor.isNull(_cursorIndexOfR_3) &&
              _cursor.isNull(_cursorIndexOfR_4) && _cursor.isNull(_cursorIndexOfR_5)) {
            _tmpItem_cover = null
          } else {
            val _tmpItem_cover_id: Long?
            if (_cursor.isNull(_cursorIndexOfR)) {
              _tmpItem_cover_id = null
            } else {
              _tmpItem_cover_id = _cursor.getLong(_cursorIndexOfR)
            }
            val _tmpItem_cover_url: String?
            if (_cursor.isNull(_cursorIndexOfR_1)) {
              _tmpItem_cover_url = null
            } else {
              _tmpItem_cover_url = _cursor.getString(_cursorIndexOfR_1)
            }
            val _tmpItem_cover_legend: PossibleHtmlString?
            val _tmpItem_cover_legend_tmp: String?
            if (_cursor.isNull(_cursorIndexOfR_2)) {
              _tmpItem_cover_legend_tmp = null
            } else {
              _tmpItem_cover_legend_tmp = _cursor.getString(_cursorIndexOfR_2)
            }
            if (_tmpItem_cover_legend_tmp == null) {
              _tmpItem_cover_legend = null
            } else {
              _tmpItem_cover_legend = PossibleHtmlString(_tmpItem_cover_legend_tmp)
            }
            val _tmpItem_cover_credit: PossibleHtmlString?
            val _tmpItem_cover_credit_tmp: String?
            if (_cursor.isNull(_cursorIndexOfR_3)) {
              _tmpItem_cover_credit_tmp = null
            } else {
              _tmpItem_cover_credit_tmp = _cursor.getString(_cursorIndexOfR_3)
            }
            if (_tmpItem_cover_credit_tmp == null) {
              _tmpItem_cover_credit = null
            } else {
              _tmpItem_cover_credit = PossibleHtmlString(_tmpItem_cover_credit_tmp)
            }
            val _tmpItem_cover_width: Int?
            if (_cursor.isNull(_cursorIndexOfR_4)) {
              _tmpItem_cover_width = null
            } else {
              _tmpItem_cover_width = _cursor.getInt(_cursorIndexOfR_4)
            }
            val _tmpItem_cover_height: Int?
            if (_cursor.isNull(_cursorIndexOfR_5)) {
              _tmpItem_cover_height = null
            } else {
              _tmpItem_cover_height = _cursor.getInt(_cursorIndexOfR_5)
            }
            _tmpItem_cover = Photo(_tmpItem_cover_id, _tmpItem_cover_url!!, _tmpItem_cover_legend,
                _tmpItem_cover_credit, _tmpItem_cover_width, _tmpItem_cover_height)
          }
          // The video is null only when all eleven video columns are NULL. Once a video exists,
          // its duration is required.
          val _tmpItem_video: Video?
          if (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfUrl) &&
              _cursor.isNull(_cursorIndexOfDailymotionId) && _cursor.isNull(_cursorIndexOfTitle_1) &&
              _cursor.isNull(_cursorIndexOfDuration) && _cursor.isNull(_cursorIndexOfR_6) &&
              _cursor.isNull(_cursorIndexOfR_7) && _cursor.isNull(_cursorIndexOfR_8) &&
              _cursor.isNull(_cursorIndexOfR_9) && _cursor.isNull(_cursorIndexOfR_10) &&
              _cursor.isNull(_cursorIndexOfR_11)) {
            _tmpItem_video = null
          } else {
            val _tmpItem_video_id: Long
            _tmpItem_video_id = _cursor.getLong(_cursorIndexOfId_1)
            val _tmpItem_video_url: String?
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpItem_video_url = null
            } else {
              _tmpItem_video_url = _cursor.getString(_cursorIndexOfUrl)
            }
            val _tmpItem_video_dailymotionId: String?
            if (_cursor.isNull(_cursorIndexOfDailymotionId)) {
              _tmpItem_video_dailymotionId = null
            } else {
              _tmpItem_video_dailymotionId = _cursor.getString(_cursorIndexOfDailymotionId)
            }
            val _tmpItem_video_title: String?
            if (_cursor.isNull(_cursorIndexOfTitle_1)) {
              _tmpItem_video_title = null
            } else {
              _tmpItem_video_title = _cursor.getString(_cursorIndexOfTitle_1)
            }
            val _tmpItem_video_duration_tmp: ByteArray?
            if (_cursor.isNull(_cursorIndexOfDuration)) {
              _tmpItem_video_duration_tmp = null
            } else {
              _tmpItem_video_duration_tmp = _cursor.getBlob(_cursorIndexOfDuration)
            }
            val _tmpItem_video_duration: Duration? =
                ObjectBlobConverter.decode(_tmpItem_video_duration_tmp)
            if (_tmpItem_video_duration == null) {
              error("Expected non-null java.time.Duration, but it was null.")
            }
            val _tmpItem_video_cover: Photo?
            if (_cursor.isNull(_cursorIndexOfR_6) && _cursor.isNull(_cursorIndexOfR_7) &&
                _cursor.isNull(_cursorIndexOfR_8) && _cursor.isNull(_cursorIndexOfR_9) &&
                _cursor.isNull(_cursorIndexOfR_10) && _cursor.isNull(_cursorIndexOfR_11)) {
              _tmpItem_video_cover = null
            } else {
              val _tmpItem_video_cover_id: Long?
              if (_cursor.isNull(_cursorIndexOfR_6)) {
                _tmpItem_video_cover_id = null
              } else {
                _tmpItem_video_cover_id = _cursor.getLong(_cursorIndexOfR_6)
              }
              val _tmpItem_video_cover_url: String?
              if (_cursor.isNull(_cursorIndexOfR_7)) {
                _tmpItem_video_cover_url = null
              } else {
                _tmpItem_video_cover_url = _cursor.getString(_cursorIndexOfR_7)
              }
              val _tmpItem_video_cover_legend: PossibleHtmlString?
              val _tmpItem_video_cover_legend_tmp: String?
              if (_cursor.isNull(_cursorIndexOfR_8)) {
                _tmpItem_video_cover_legend_tmp = null
              } else {
                _tmpItem_video_cover_legend_tmp = _cursor.getString(_cursorIndexOfR_8)
              }
              if (_tmpItem_video_cover_legend_tmp == null) {
                _tmpItem_video_cover_legend = null
              } else {
                _tmpItem_video_cover_legend = PossibleHtmlString(_tmpItem_video_cover_legend_tmp)
              }
              val _tmpItem_video_cover_credit: PossibleHtmlString?
              val _tmpItem_video_cover_credit_tmp: String?
              if (_cursor.isNull(_cursorIndexOfR_9)) {
                _tmpItem_video_cover_credit_tmp = null
              } else {
                _tmpItem_video_cover_credit_tmp = _cursor.getString(_cursorIndexOfR_9)
              }
              if (_tmpItem_video_cover_credit_tmp == null) {
                _tmpItem_video_cover_credit = null
              } else {
                _tmpItem_video_cover_credit = PossibleHtmlString(_tmpItem_video_cover_credit_tmp)
              }
              val _tmpItem_video_cover_width: Int?
              if (_cursor.isNull(_cursorIndexOfR_10)) {
                _tmpItem_video_cover_width = null
              } else {
                _tmpItem_video_cover_width = _cursor.getInt(_cursorIndexOfR_10)
              }
              val _tmpItem_video_cover_height: Int?
              if (_cursor.isNull(_cursorIndexOfR_11)) {
                _tmpItem_video_cover_height = null
              } else {
                _tmpItem_video_cover_height = _cursor.getInt(_cursorIndexOfR_11)
              }
              _tmpItem_video_cover = Photo(_tmpItem_video_cover_id, _tmpItem_video_cover_url!!,
                  _tmpItem_video_cover_legend, _tmpItem_video_cover_credit,
                  _tmpItem_video_cover_width, _tmpItem_video_cover_height)
            }
            _tmpItem_video = Video(_tmpItem_video_id, _tmpItem_video_url,
                _tmpItem_video_dailymotionId, _tmpItem_video_title, _tmpItem_video_cover,
                _tmpItem_video_duration)
          }
          val _tmpItem1: LightRecipe
          // The title is required: a NULL title throws NullPointerException at the !!.
          _tmpItem1 = LightRecipe(_tmpItem_id, _tmpItem_title!!, _tmpItem_authorId,
              _tmpItem_isSponsored, _tmpItem_rateTotal, _tmpItem_rateCount, _tmpItem_cover,
              _tmpItem_video, _tmpItem_cost, _tmpItem_difficulty, _tmpItem_totalTime, _tmpSavedTimestamp)
          // The author is looked up by the same authorId column used to collect the keys. A
          // missing user gives null.
          val _tmpAuthorCollection: User? =
              _collectionAuthor.get(_cursor.getLong(_cursorIndexOfAuthorId), null)
          // Non-null only when this LightRecipe id also has a Favorite row.
          val _tmpIsFavorite: Long? = _collectionIsFavorite.get(_cursor.getLong(_cursorIndexOfId), null)
          val _item_1: DBLightRecipe
          _item_1 = DBLightRecipe(_tmpItem1, _tmpAuthorCollection, _tmpIsFavorite)
          _map.put(_tmpKey_2, _item_1)
        }
      }
    } finally {
      _cursor.close()
    }
  }

  /**
   * Insert adapter used by insertFavorite. recipeId, timestamp and localOnly bind to placeholders
   * 1 to 3 of the INSERT OR REPLACE.
   */
  class FavoriteInsertAdapter(database: RoomDatabase) : EntityInsertionAdapter<Favorite>(database) {
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `Favorite` (`recipeId`,`timestamp`,`localOnly`) VALUES (?,?,?)"

    public override fun bind(statement: SupportSQLiteStatement, entity: Favorite) {
      statement.bindLong(1, entity.recipeId)
      // Timestamps are written as epoch milliseconds, the same encoding getFavoritesFlow reads
      // back. A null timestamp is written as SQL NULL, which that flow rejects when it reads the
      // row.
      val _tmpTimestamp: Long? = entity.timestamp?.toEpochMilli()
      if (_tmpTimestamp == null) {
        statement.bindNull(2)
      } else {
        statement.bindLong(2, _tmpTimestamp)
      }
      // Booleans are stored as 1 or 0, matching the localOnly queries, which bind 1 for true.
      val _tmp: Int = if (entity.localOnly) 1 else 0
      statement.bindLong(3, _tmp.toLong())
    }
  }

  /**
   * Shared DELETE whose single placeholder deleteFavorite binds to the recipeId.
   */
  class FavoriteDeleteAdapter(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "DELETE FROM Favorite WHERE recipeId = ?"
  }

  /**
   * Takes no arguments and deletes every Favorite row when executed.
   */
  class FavoriteDeleteAllAdapter(database: RoomDatabase) : SharedSQLiteStatement(database) {
    public override fun createQuery(): String = "DELETE FROM Favorite"
  }
}
