/*
 * Reads and writes the search-category page and its related rows through Room. observeCategories
 * loads the first `RequestPage` row of type 'searchCategories' and streams it as a Flow. It fills
 * the page's three related lists with the batched IN queries of loadBrandChannels,
 * loadSearchTermsCategories and loadRequestPageOrders. Those loaders share one contract: the
 * caller pre-fills an ArrayMap from page id to an empty list, and each loader only appends to
 * lists whose key is already present. The write methods run the three adapter fields, or the
 * superclass logic, inside Room transactions.
 */
package app.db.dao

import android.os.CancellationSignal
import androidx.collection.ArrayMap
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import app.db.RequestPage
import app.db.RequestPageOrder
import app.db.SearchCategoryListCrossRef
import app.db.SearchCategoryPage
import app.database.migrations.FilterCodec
import app.database.migrations.ListMultimapConverter
import com.google.common.collect.ListMultimap
import com.gardenor.food.db.Database
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.Photo
import com.gardenor.food.model.PossibleHtmlString
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.SearchTermsCategory
import java.time.Instant
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * The same database is handed to SearchSync, so the overrides that call super run the superclass
 * logic against this database, inside transactions opened here.
 */
class SearchDaoImpl(val database: Database) : SearchSync(database) {

	/**
	 * These adapters are built once per DAO and reused by the write methods below; each takes its
	 * SQL from its own createQuery.
	 */
	val categoryInserter = CategoryInserter(database)
	val categoryUpdater = CategoryUpdater(database)
	val crossRefInserter = CrossRefInserter(database)

	/**
	 * A null argument is bound as NULL. The icon id and url are compared with IS, so a category
	 * without an icon matches its stored row, where `= NULL` would match none. Terms are compared
	 * as serialized bytes, so a row matches only if its terms serialize to exactly the same blob.
	 */
	override suspend fun saveTerms(title: String, iconId: Long?, iconUrl: String?, terms: ListMultimap<String, String>): Long? {
		// The four placeholders are bound by position, 1 to 4, in the order the WHERE clause names
		// the columns.
		val query = RoomSQLiteQuery.acquire(
			"SELECT id FROM SearchTermsCategory WHERE title = ? AND iconid IS ? AND iconurl IS ? AND terms = ?",
			4
		)
		if (title == null) {
			query.bindNull(1)
		} else {
			query.bindString(1, title)
		}
		if (iconId == null) {
			query.bindNull(2)
		} else {
			query.bindLong(2, iconId)
		}
		if (iconUrl == null) {
			query.bindNull(3)
		} else {
			query.bindString(3, iconUrl)
		}
		// Terms are encoded with the same converter that CategoryInserter uses. A category stored
		// through saveTermsCategory is therefore found again only if encoding the same multimap
		// yields the same bytes.
		val bytes = ListMultimapConverter.encode(terms)
		if (bytes == null) {
			query.bindNull(4)
		} else {
			query.bindBlob(4, bytes)
		}
		// The signal lets Room cancel the running read when the calling coroutine is cancelled.
		val signal = CancellationSignal()
		return CoroutinesRoom.execute(database, false, signal, Callable<Long?> {
			val cursor = androidx.room.util.query(database, query, false, null)
			try {
				// Only the first row is read. No matching row and a NULL id both give null, so the
				// caller cannot tell these two cases apart.
				if (cursor.moveToFirst()) {
					if (cursor.isNull(0)) null else cursor.getLong(0)
				} else {
					null
				}
			} finally {
				// Releasing in finally returns the pooled query to Room even when reading throws;
				// the query must not be touched after release.
				cursor.close()
				query.release()
			}
		})
	}

	/**
	 * Appends to each list in `collection` the entities joined to that page id through
	 * DaldaLorListCrossRef. Keys are request page ids; rows whose page id is not a key are
	 * skipped. For example, keys {"p1"} with two junction rows for "p1" add two entities to p1's
	 * list and leave the map's key set as it was.
	 */
	fun loadBrandChannels(collection: ArrayMap<String, ArrayList<DaldaLor>>) {
		val keys = collection.keys
		if (keys.isEmpty()) {
			return
		}
		// Split into chunks that fit SQLite's bind parameter limit
		if (collection.size > 999) {
			// For example, 2,500 keys recurse with parts of 999, 999 and 502. Each part takes the
			// direct query path below, and the lists are the caller's own objects, so results land
			// where the caller expects them.
			var part = ArrayMap<String, ArrayList<DaldaLor>>(999)
			val limit = collection.size
			var index = 0
			var count = 0
			while (index < limit) {
				part.put(collection.keyAt(index), collection.valueAt(index))
				index++
				count++
				if (count == 999) {
					loadBrandChannels(part)
					part = ArrayMap(999)
					count = 0
				}
			}
			if (count > 0) {
				loadBrandChannels(part)
			}
			return
		}
		// Result positions are fixed by this SELECT: 0 to 14 are the entity columns and 15 is the
		// junction's requestPageId, used as the lookup key. Changing the column list means
		// updating every index read below.
		val builder = StringBuilder("SELECT `DaldaLor`.`id` AS `id`,`DaldaLor`.`title` AS `title`,`DaldaLor`.`savedTimestamp` AS `savedTimestamp`,`DaldaLor`.`iconid` AS `iconid`,`DaldaLor`.`iconurl` AS `iconurl`,`DaldaLor`.`iconlegend` AS `iconlegend`,`DaldaLor`.`iconcredit` AS `iconcredit`,`DaldaLor`.`iconwidth` AS `iconwidth`,`DaldaLor`.`iconheight` AS `iconheight`,`DaldaLor`.`coverid` AS `coverid`,`DaldaLor`.`coverurl` AS `coverurl`,`DaldaLor`.`coverlegend` AS `coverlegend`,`DaldaLor`.`covercredit` AS `covercredit`,`DaldaLor`.`coverwidth` AS `coverwidth`,`DaldaLor`.`coverheight` AS `coverheight`,_junction.`requestPageId` FROM `DaldaLorListCrossRef` AS _junction INNER JOIN `DaldaLor` ON (_junction.`channelId` = `DaldaLor`.`id`) WHERE _junction.`requestPageId` IN (")
		val size = keys.size
		appendPlaceholders(builder, size)
		// Only the page ids are bound: one placeholder per key and no other arguments.
		val query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size + 0)
		var argIndex = 1
		// Keys are bound in the map's iteration order, to positions 1 through size.
		for (key in keys) {
			if (key == null) {
				query.bindNull(argIndex)
			} else {
				query.bindString(argIndex, key)
			}
			argIndex++
		}
		// No transaction is opened here; observeCategories calls this loader inside its own
		// transaction.
		val cursor = androidx.room.util.query(database, query, false, null)
		try {
			while (cursor.moveToNext()) {
				val channels = collection[cursor.getString(15)]
				if (channels != null) {
					val id = cursor.getLong(0)
					val title = if (cursor.isNull(1)) null else cursor.getString(1)
					val timestamp = if (cursor.isNull(2)) null else cursor.getLong(2)
					val savedTimestamp = timestamp?.let { Instant.ofEpochMilli(it) }
					// A row with all six icon columns NULL gets no icon; if any one of them is
					// set, a Photo is built from the six values.
					val icon = if (!cursor.isNull(3) || !cursor.isNull(4) || !cursor.isNull(5) || !cursor.isNull(6)
						|| !cursor.isNull(7) || !cursor.isNull(8)
					) {
						val iconId = if (cursor.isNull(3)) null else cursor.getLong(3)
						val iconUrl = if (cursor.isNull(4)) null else cursor.getString(4)
						val legend = if (cursor.isNull(5)) null else cursor.getString(5)
						val credit = if (cursor.isNull(6)) null else cursor.getString(6)
						val width = if (cursor.isNull(7)) null else cursor.getInt(7)
						val height = if (cursor.isNull(8)) null else cursor.getInt(8)
						Photo(iconId, iconUrl!!, legend?.let(::PossibleHtmlString), credit?.let(::PossibleHtmlString), width, height)
					} else {
						null
					}
					// The same rule as the icon, written as an all-NULL test: six NULL cover
					// columns mean no cover.
					val cover = if (cursor.isNull(9) && cursor.isNull(10) && cursor.isNull(11) && cursor.isNull(12)
						&& cursor.isNull(13) && cursor.isNull(14)
					) {
						null
					} else {
						val coverId = if (cursor.isNull(9)) null else cursor.getLong(9)
						val coverUrl = if (cursor.isNull(10)) null else cursor.getString(10)
						val legend = if (cursor.isNull(11)) null else cursor.getString(11)
						val credit = if (cursor.isNull(12)) null else cursor.getString(12)
						val width = if (cursor.isNull(13)) null else cursor.getInt(13)
						val height = if (cursor.isNull(14)) null else cursor.getInt(14)
						Photo(coverId, coverUrl!!, legend?.let(::PossibleHtmlString), credit?.let(::PossibleHtmlString), width, height)
					}
					// Rows are appended in the order the cursor returns them, since the query has
					// no ORDER BY.
					channels.add(DaldaLor(id, title, icon, cover, savedTimestamp))
				}
			}
		} finally {
			cursor.close()
		}
	}

	/**
	 * Unlike the other two loaders, this one reads RequestPageOrder directly by its requestPageId,
	 * with no junction table. It has the same fill-in-place contract.
	 */
	fun loadRequestPageOrders(collection: ArrayMap<String, ArrayList<RequestPageOrder>>) {
		val keys = collection.keys
		if (keys.isEmpty()) {
			return
		}
		// Split into chunks that fit SQLite's bind parameter limit
		if (collection.size > 999) {
			var part = ArrayMap<String, ArrayList<RequestPageOrder>>(999)
			val limit = collection.size
			var index = 0
			var count = 0
			while (index < limit) {
				part.put(collection.keyAt(index), collection.valueAt(index))
				index++
				count++
				if (count == 999) {
					loadRequestPageOrders(part)
					part = ArrayMap(999)
					count = 0
				}
			}
			if (count > 0) {
				loadRequestPageOrders(part)
			}
			return
		}
		val builder = StringBuilder("SELECT `requestPageId`,`resultId`,`order`,`type` FROM `RequestPageOrder` WHERE `requestPageId` IN (")
		val size = keys.size
		appendPlaceholders(builder, size)
		val query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size + 0)
		var argIndex = 1
		for (key in keys) {
			if (key == null) {
				query.bindNull(argIndex)
			} else {
				query.bindString(argIndex, key)
			}
			argIndex++
		}
		val cursor = androidx.room.util.query(database, query, false, null)
		try {
			// Only the key column is looked up by name, and a missing one leaves every list empty.
			// The fields are then read at their fixed SELECT positions 0 to 3.
			val keyColumn = getColumnIndex(cursor, "requestPageId")
			if (keyColumn == -1) {
				return
			}
			while (cursor.moveToNext()) {
				val orders = collection[cursor.getString(keyColumn)]
				if (orders != null) {
					val requestPageId = if (cursor.isNull(0)) null else cursor.getString(0)
					val resultId = cursor.getLong(1)
					val order = cursor.getInt(2)
					val type = if (cursor.isNull(3)) null else cursor.getString(3)
					orders.add(RequestPageOrder(requestPageId!!, resultId, order, type))
				}
			}
		} finally {
			cursor.close()
		}
	}

	/**
	 * Works like loadBrandChannels, but goes through SearchCategoryListCrossRef; position 10 holds
	 * the junction's requestPageId.
	 */
	fun loadSearchTermsCategories(collection: ArrayMap<String, ArrayList<SearchTermsCategory>>) {
		val keys = collection.keys
		if (keys.isEmpty()) {
			return
		}
		// Split into chunks that fit SQLite's bind parameter limit
		if (collection.size > 999) {
			var part = ArrayMap<String, ArrayList<SearchTermsCategory>>(999)
			val limit = collection.size
			var index = 0
			var count = 0
			while (index < limit) {
				part.put(collection.keyAt(index), collection.valueAt(index))
				index++
				count++
				if (count == 999) {
					loadSearchTermsCategories(part)
					part = ArrayMap(999)
					count = 0
				}
			}
			if (count > 0) {
				loadSearchTermsCategories(part)
			}
			return
		}
		val builder = StringBuilder("SELECT `SearchTermsCategory`.`id` AS `id`,`SearchTermsCategory`.`title` AS `title`,`SearchTermsCategory`.`terms` AS `terms`,`SearchTermsCategory`.`savedTimestamp` AS `savedTimestamp`,`SearchTermsCategory`.`iconid` AS `iconid`,`SearchTermsCategory`.`iconurl` AS `iconurl`,`SearchTermsCategory`.`iconlegend` AS `iconlegend`,`SearchTermsCategory`.`iconcredit` AS `iconcredit`,`SearchTermsCategory`.`iconwidth` AS `iconwidth`,`SearchTermsCategory`.`iconheight` AS `iconheight`,_junction.`requestPageId` FROM `SearchCategoryListCrossRef` AS _junction INNER JOIN `SearchTermsCategory` ON (_junction.`categoryId` = `SearchTermsCategory`.`id`) WHERE _junction.`requestPageId` IN (")
		val size = keys.size
		appendPlaceholders(builder, size)
		val query = RoomSQLiteQuery.acquire(builder.append(")").toString(), size + 0)
		var argIndex = 1
		for (key in keys) {
			if (key == null) {
				query.bindNull(argIndex)
			} else {
				query.bindString(argIndex, key)
			}
			argIndex++
		}
		val cursor = androidx.room.util.query(database, query, false, null)
		try {
			while (cursor.moveToNext()) {
				val categories = collection[cursor.getString(10)]
				if (categories != null) {
					val id = cursor.getLong(0)
					val title = if (cursor.isNull(1)) null else cursor.getString(1)
					val bytes = if (cursor.isNull(2)) null else cursor.getBlob(2)
					// A terms blob that decodes to null fails the whole load with
					// IllegalStateException, rather than skipping that one category.
					val terms = ListMultimapConverter.decode(bytes)
						?: throw IllegalStateException("Expected non-null com.google.common.collect.ListMultimap<java.lang.String, java.lang.String>, but it was null.")
					val timestamp = if (cursor.isNull(3)) null else cursor.getLong(3)
					val savedTimestamp = timestamp?.let { Instant.ofEpochMilli(it) }
					// The icon is null only when all six icon columns are NULL, as in
					// loadBrandChannels.
					val icon = if (cursor.isNull(4) && cursor.isNull(5) && cursor.isNull(6) && cursor.isNull(7)
						&& cursor.isNull(8) && cursor.isNull(9)
					) {
						null
					} else {
						val iconId = if (cursor.isNull(4)) null else cursor.getLong(4)
						val iconUrl = if (cursor.isNull(5)) null else cursor.getString(5)
						val legend = if (cursor.isNull(6)) null else cursor.getString(6)
						val credit = if (cursor.isNull(7)) null else cursor.getString(7)
						val width = if (cursor.isNull(8)) null else cursor.getInt(8)
						val height = if (cursor.isNull(9)) null else cursor.getInt(9)
						Photo(iconId, iconUrl!!, legend?.let(::PossibleHtmlString), credit?.let(::PossibleHtmlString), width, height)
					}
					categories.add(SearchTermsCategory(id, title!!, icon, terms, savedTimestamp))
				}
			}
		} finally {
			cursor.close()
		}
	}

	/**
	 * Room re-runs the callable and emits again whenever any of the six listed tables changes. The
	 * Flow therefore also updates on changes to the related tables, not only RequestPage. It emits
	 * null while no row has type 'searchCategories'.
	 */
	override fun observeCategories(): Flow<SearchCategoryPage?> {
		val query = RoomSQLiteQuery.acquire("SELECT * FROM RequestPage WHERE type = 'searchCategories'", 0)
		val tables = arrayOf(
			"DaldaLorListCrossRef", "DaldaLor", "SearchCategoryListCrossRef", "SearchTermsCategory",
			"RequestPageOrder", "RequestPage"
		)
		// Passing true asks Room to treat this as a transactional read, matching the explicit
		// begin and end below.
		return CoroutinesRoom.createFlow(database, true, tables, object : Callable<SearchCategoryPage?> {
			override fun call(): SearchCategoryPage? {
				val db: RoomDatabase = database
				db.beginTransaction()
				try {
					val cursor = androidx.room.util.query(db, query, true, null)
					try {
						val keyColumn = getColumnIndexOrThrow(cursor, "key")
						val pageNumberColumn = getColumnIndexOrThrow(cursor, "pageNumber")
						val typeColumn = getColumnIndexOrThrow(cursor, "type")
						val totalCountColumn = getColumnIndexOrThrow(cursor, "totalCount")
						val filtersColumn = getColumnIndexOrThrow(cursor, "filters")
						val idColumn = getColumnIndexOrThrow(cursor, "id")
						val savedTimestampColumn = getColumnIndexOrThrow(cursor, "savedTimestamp")
						val channels = ArrayMap<String, ArrayList<DaldaLor>>()
						val terms = ArrayMap<String, ArrayList<SearchTermsCategory>>()
						val orders = ArrayMap<String, ArrayList<RequestPageOrder>>()
						// In the first pass, each page id gets an empty list in all three maps;
						// the three keys are the same id. A duplicate id is added only once.
						while (cursor.moveToNext()) {
							val channelsKey = cursor.getString(idColumn)
							if (channels[channelsKey] == null) {
								channels.put(channelsKey, ArrayList())
							}
							val termsKey = cursor.getString(idColumn)
							if (terms[termsKey] == null) {
								terms.put(termsKey, ArrayList())
							}
							val ordersKey = cursor.getString(idColumn)
							if (orders[ordersKey] == null) {
								orders.put(ordersKey, ArrayList())
							}
						}
						// Rewinds after the key pass; moveToFirst below then re-reads the first
						// row.
						cursor.moveToPosition(-1)
						// The loaders must run after the key pass, because they only fill lists
						// for keys that are already in the maps.
						loadBrandChannels(channels)
						loadSearchTermsCategories(terms)
						loadRequestPageOrders(orders)
						val result: SearchCategoryPage?
						if (cursor.moveToFirst()) {
							val key = if (cursor.isNull(keyColumn)) null else cursor.getString(keyColumn)
							val pageNumber = cursor.getInt(pageNumberColumn)
							val type = if (cursor.isNull(typeColumn)) null else cursor.getString(typeColumn)
							val totalCount = cursor.getInt(totalCountColumn)
							val bytes = if (cursor.isNull(filtersColumn)) null else cursor.getBlob(filtersColumn)
							// A NULL filters column passes null to the codec, and the codec's
							// result is stored in the page as it comes.
							val filters = FilterCodec.decode(bytes)
							val id = if (cursor.isNull(idColumn)) null else cursor.getString(idColumn)
							val timestamp = if (cursor.isNull(savedTimestampColumn)) null else cursor.getLong(savedTimestampColumn)
							// A NULL savedTimestamp throws here, which ends the transaction
							// without marking it successful.
							val savedTimestamp = timestamp?.let { Instant.ofEpochMilli(it) }
								?: throw IllegalStateException("Expected non-null java.time.Instant, but it was null.")
							val requestPage = RequestPage(key!!, pageNumber, type!!, totalCount, filters, id!!, savedTimestamp)
							result = SearchCategoryPage(
								requestPage,
								channels[cursor.getString(idColumn)] ?: ArrayList(),
								terms[cursor.getString(idColumn)] ?: ArrayList(),
								orders[cursor.getString(idColumn)] ?: ArrayList()
							)
						} else {
							result = null
						}
						// Marking success before returning lets endTransaction commit. If an
						// exception skips this line, endTransaction rolls back.
						db.setTransactionSuccessful()
						return result
					} finally {
						cursor.close()
					}
				} finally {
					db.endTransaction()
				}
			}

			// The pooled query is reused for every emission of the Flow, so it is released only
			// when this callable object is finalized, not after each call.
			protected fun finalize() {
				query.release()
			}
		})
	}

	/**
	 * Inserts all cross refs in one transaction. A failure on any entity rolls back the whole
	 * list.
	 */
	override suspend fun insertCategoryEntries(entries: List<SearchCategoryListCrossRef>) =
		CoroutinesRoom.execute(database, true, Callable {
			database.beginTransaction()
			try {
				// Each entry is bound to the adapter's statement and executed in turn. Because of
				// OR REPLACE, an entry that conflicts on a unique constraint replaces the existing
				// row instead of failing.
				crossRefInserter.insert(entries)
				database.setTransactionSuccessful()
			} finally {
				database.endTransaction()
			}
		})

	/**
	 * withTransaction makes everything the superclass save does commit or roll back as one unit;
	 * transactions opened by the methods it calls nest inside this one.
	 */
	override suspend fun saveCategories(page: ResultPage<SearchCategory>) {
		database.withTransaction {
			super.saveCategories(page)
		}
	}

	/**
	 * Returns the number of rows the UPDATE changed: 0 when no row has entity.id.
	 */
	override suspend fun updateTermsCategory(entity: SearchTermsCategory): Int =
		CoroutinesRoom.execute(database, true, Callable {
			database.beginTransaction()
			try {
				val count = categoryUpdater.handle(entity)
				database.setTransactionSuccessful()
				count
			} finally {
				database.endTransaction()
			}
		})

	/**
	 * Returns the row id of the inserted row. An entity whose id is 0 gets a new id from SQLite
	 * (see CategoryInserter).
	 */
	override suspend fun saveTermsCategory(category: SearchTermsCategory): Long =
		CoroutinesRoom.execute(database, true, Callable {
			database.beginTransaction()
			try {
				val id = categoryInserter.insertAndReturnId(category)
				database.setTransactionSuccessful()
				id
			} finally {
				database.endTransaction()
			}
		})

	/**
	 * Like saveCategories: the superclass logic runs inside one transaction.
	 */
	override suspend fun saveTermsCategories(entities: List<SearchTermsCategory>) =
		database.withTransaction {
			super.saveTermsCategories(entities)
		}

	class CategoryInserter(database: RoomDatabase) : EntityInsertionAdapter<SearchTermsCategory>(database) {

		/**
		 * nullif(?, 0) turns an id of 0 into NULL, so SQLite assigns the id. For example, id 0
		 * inserts a new row, while id 7 overwrites row 7 through OR REPLACE.
		 */
		override fun createQuery(): String =
			"INSERT OR REPLACE INTO `SearchTermsCategory` (`id`,`title`,`terms`,`savedTimestamp`,`iconid`,`iconurl`,`iconlegend`,`iconcredit`,`iconwidth`,`iconheight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)"

		/**
		 * Parameter indices follow the column list in createQuery, 1 through 10.
		 */
		override fun bind(statement: SupportSQLiteStatement, entity: SearchTermsCategory) {
			statement.apply {
				bindLong(1, entity.id)
				val title = entity.title
				if (title == null) {
					bindNull(2)
				} else {
					bindString(2, title)
				}
				val terms = ListMultimapConverter.encode(entity.terms)
				if (terms == null) {
					bindNull(3)
				} else {
					bindBlob(3, terms)
				}
				// Stored as epoch milliseconds; the readers above turn them back with
				// Instant.ofEpochMilli.
				val savedTimestamp = entity.savedTimestamp?.toEpochMilli()
				if (savedTimestamp == null) {
					bindNull(4)
				} else {
					bindLong(4, savedTimestamp)
				}
				val icon = entity.icon
				if (icon != null) {
					val iconId = icon.id
					if (iconId == null) {
						bindNull(5)
					} else {
						bindLong(5, iconId)
					}
					val url = icon.url
					if (url == null) {
						bindNull(6)
					} else {
						bindString(6, url)
					}
					// The stored text is the PossibleHtmlString's `original`; the readers wrap it
					// again with the PossibleHtmlString constructor.
					val legend = icon.legend?.original
					if (legend == null) {
						bindNull(7)
					} else {
						bindString(7, legend)
					}
					val credit = icon.credit?.original
					if (credit == null) {
						bindNull(8)
					} else {
						bindString(8, credit)
					}
					val width = icon.width
					if (width == null) {
						bindNull(9)
					} else {
						bindLong(9, width.toLong())
					}
					val height = icon.height
					if (height != null) {
						bindLong(10, height.toLong())
					} else {
						bindNull(10)
					}
				} else {
					// With no icon, all six icon columns become NULL, which the readers above turn
					// back into a null icon.
					bindNull(5)
					bindNull(6)
					bindNull(7)
					bindNull(8)
					bindNull(9)
					bindNull(10)
				}
			}
		}
	}

	class CategoryUpdater(database: RoomDatabase) : EntityDeletionOrUpdateAdapter<SearchTermsCategory>(database) {

		/**
		 * OR REPLACE resolves a uniqueness conflict by deleting the conflicting row, so the update
		 * does not abort.
		 */
		override fun createQuery(): String =
			"UPDATE OR REPLACE `SearchTermsCategory` SET `id` = ?,`title` = ?,`terms` = ?,`savedTimestamp` = ?,`iconid` = ?,`iconurl` = ?,`iconlegend` = ?,`iconcredit` = ?,`iconwidth` = ?,`iconheight` = ? WHERE `id` = ?"

		override fun bind(statement: SupportSQLiteStatement, entity: SearchTermsCategory) {
			statement.apply {
				bindLong(1, entity.id)
				val title = entity.title
				if (title == null) {
					bindNull(2)
				} else {
					bindString(2, title)
				}
				val terms = ListMultimapConverter.encode(entity.terms)
				if (terms == null) {
					bindNull(3)
				} else {
					bindBlob(3, terms)
				}
				val savedTimestamp = entity.savedTimestamp?.toEpochMilli()
				if (savedTimestamp == null) {
					bindNull(4)
				} else {
					bindLong(4, savedTimestamp)
				}
				val icon = entity.icon
				if (icon != null) {
					val iconId = icon.id
					if (iconId == null) {
						bindNull(5)
					} else {
						bindLong(5, iconId)
					}
					val url = icon.url
					if (url == null) {
						bindNull(6)
					} else {
						bindString(6, url)
					}
					val legend = icon.legend?.original
					if (legend == null) {
						bindNull(7)
					} else {
						bindString(7, legend)
					}
					val credit = icon.credit?.original
					if (credit == null) {
						bindNull(8)
					} else {
						bindString(8, credit)
					}
					val width = icon.width
					if (width == null) {
						bindNull(9)
					} else {
						bindLong(9, width.toLong())
					}
					val height = icon.height
					if (height != null) {
						bindLong(10, height.toLong())
					} else {
						bindNull(10)
					}
				} else {
					bindNull(5)
					bindNull(6)
					bindNull(7)
					bindNull(8)
					bindNull(9)
					bindNull(10)
				}
				// The WHERE id is bound to the same entity.id as column 1, so the update matches
				// the row by its id and leaves that id as it was.
				bindLong(11, entity.id)
			}
		}
	}

	/**
	 * Writes one junction row per pair, linking a request page id to a terms category id;
	 * observeCategories reads these rows through loadSearchTermsCategories.
	 */
	class CrossRefInserter(database: RoomDatabase) : EntityInsertionAdapter<SearchCategoryListCrossRef>(database) {

		override fun createQuery(): String =
			"INSERT OR REPLACE INTO `SearchCategoryListCrossRef` (`requestPageId`,`categoryId`) VALUES (?,?)"

		override fun bind(statement: SupportSQLiteStatement, entity: SearchCategoryListCrossRef) {
			statement.apply {
				val requestPageId = entity.requestPageId
				if (requestPageId == null) {
					bindNull(1)
				} else {
					bindString(1, requestPageId)
				}
				// categoryId is bound as a plain long, while requestPageId above may be bound as
				// NULL.
				bindLong(2, entity.categoryId)
			}
		}
	}
}
