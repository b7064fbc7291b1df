/*
 * Saves one page of search results, which mixes terms categories and DaldaLor channels, into Room
 * and exposes stored categories as a Flow. saveCategories gives every item the same save time,
 * writes channels through daldaLorDao and upserts categories through saveTermsCategories. It then
 * makes a request page and links both kinds of item to it with cross-ref rows and order rows.
 */
package app.db.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import app.db.DaldaLorListCrossRef
import app.db.RequestPage
import app.db.RequestPageOrder
import app.db.SearchCategoryListCrossRef
import app.db.SearchCategoryPage
import com.google.common.collect.ListMultimap
import com.gardenor.food.db.Database
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.SearchCategory
import com.gardenor.food.model.SearchTermsCategory
import com.gardenor.food.store.FixedDataRequestKey
import java.time.Instant
import kotlinx.coroutines.flow.Flow

@Dao
abstract class SearchSync(database: Database) {

    /**
     * Other DAOs that saveCategories writes through inside its own transaction.
     */
    val requestPageDao = database.requestDao()
    val daldaLorDao = database.daldaLorDao()

    @Query("SELECT * FROM search_category, request_page_search_category_list_cross_ref WHERE searchCategoryId = id")
    abstract fun observeCategories(): Flow<SearchCategoryPage?>

    @Insert
    abstract suspend fun insertCategoryEntries(entries: List<SearchCategoryListCrossRef>)

    /**
     * ABORT makes an insert that conflicts with an existing row fail instead of replacing it; on
     * success the new row id is returned.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun saveTermsCategory(category: SearchTermsCategory): Long

    @Update
    abstract suspend fun updateTermsCategory(category: SearchTermsCategory): Int

    /**
     * Finds the id of a stored category. IS also matches when both sides are NULL, so a category
     * without an icon is still found; returns null when none matches.
     */
    @Query("SELECT id FROM search_terms WHERE title = :title AND imageId IS :imageId AND imageUrl IS :imageUrl")
    abstract suspend fun saveTerms(title: String, imageId: Long?, imageUrl: String?, terms: ListMultimap<String, String>): Long?

    @Transaction
    open suspend fun saveCategories(page: ResultPage<SearchCategory>) {
        // One instant for the whole page, so all rows from this save share a timestamp.
        val savedTimestamp = Instant.now()
        val sequence = page.items.asSequence()
        val items = sequence.filterIsInstance<SearchTermsCategory>()
        val channels = sequence.filterIsInstance<DaldaLor>()
        daldaLorDao.insertChannels(channels.map { it.copy(savedTimestamp = savedTimestamp) }.toList())
        // ids come back in the same order as the filtered categories.
        val searchCategoryIds = saveTermsCategories(items.map { it.copy(savedTimestamp = savedTimestamp) }.toList())
        val requestPage = RequestPage(FixedDataRequestKey("searchCategories"))
        requestPageDao.insertRequestPage(requestPage)
        daldaLorDao.insertChannelRefs(channels.map { DaldaLorListCrossRef(requestPageId = requestPage.id, channelId = it.id) }.toList())
        // The index-th category keeps the index-th id because both lists come from the same
        // filtered order.
        insertCategoryEntries(items.mapIndexed { index, _ -> SearchCategoryListCrossRef(requestPageId = requestPage.id, categoryId = searchCategoryIds[index]) }.toList())
        // Orders keep each item's position in the original page
        requestPageDao.insertRequestPageOrders(requestPage.let { requestPage ->
            sequence.withIndex().filter { (_, item) -> item is DaldaLor }
                    .mapTo(ArrayList()) { (orderIndex, daldaLor) -> RequestPageOrder(requestPageId = requestPage.id, order = orderIndex, type = "daldaLor", resultId = (daldaLor as DaldaLor).id) }
                    .also { orders ->
                        sequence.withIndex().filter { (_, item) -> item is SearchTermsCategory }
                                .mapIndexedTo(orders) { index, (orderIndex) -> RequestPageOrder(requestPageId = requestPage.id, order = orderIndex, type = "searchCategory", resultId = searchCategoryIds[index]) }
                    }
        })
    }

    // Updates categories that are already stored and inserts the others, returning their ids in order
    @Transaction
    open suspend fun saveTermsCategories(categories: List<SearchTermsCategory>): LongArray {
        val ids = LongArray(categories.size)
        categories.forEachIndexed { i, item ->
            ids[i] = saveTerms(item.title, item.icon?.id, item.icon?.url, item.terms)?.also {
                updateTermsCategory(item.copy(id = it))
            } ?: saveTermsCategory(item)
        }
        return ids
    }
}
