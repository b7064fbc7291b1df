/*
 * Saves brand-channel data fetched from the network into Room tables and exposes queries that
 * observe it. Each of the three annotated save methods runs in one transaction. The two list saves
 * write the items first, then a request page for the request key, then cross-reference rows and
 * order rows that point at that request page. The detailed save writes the channel and then one
 * section row per known section type, with its children linked through the returned section row
 * id.
 */
package app.db.dao

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.db.DaldaLorListCrossRef
import app.db.DaldaLorPage
import app.db.DaldaLorProduct
import app.db.DBDaldaLor
import app.db.DBDaldaLorRecipeCategory
import app.db.DaldaLorSectionType
import app.db.ProductPage
import app.db.HighlightDocument
import app.db.HighlightRecipe
import app.db.HighlightRecipeWithRecipe
import app.db.ProductListCrossRef
import app.db.RequestPage
import app.db.RequestPageOrder
import app.db.Section
import com.gardenor.food.db.Database
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.DaldaLorSection
import com.gardenor.food.model.DetailedDaldaLor
import com.gardenor.food.model.Document
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Product
import com.gardenor.food.model.ResultPage
import com.gardenor.food.store.FixedDataRequestKey
import com.gardenor.food.store.RequestKey
import java.time.Instant
import kotlinx.coroutines.flow.Flow

abstract class DaldaLorRepository(database: Database) {

    val store = database.requestDao()
    val dao = database.recipeDao()

    abstract fun observeAllChannels(): Flow<DaldaLorPage?>

    abstract fun observeChannelPage(pageNumber: Int, type: String?, key: String?): Flow<ProductPage?>

    @Transaction
    open suspend fun saveChannels(page: ResultPage<DaldaLor>) {
        val now = Instant.now()
        // Every channel in one save is stamped with the same instant.
        insertChannels(page.items.map { it.copy(savedTimestamp = now) })

        val requestPage = RequestPage(FixedDataRequestKey("brandChannels"))
        store.insertRequestPage(requestPage)
        // The cross-refs and order rows use requestPage.id as read from the object, not a value
        // returned by insertRequestPage.
        insertChannelRefs(page.items.map { DaldaLorListCrossRef(requestPage.id, it.id) })
        // Order rows keep the list position from the result page, e.g. the third channel gets
        // index 2.
        store.insertRequestPageOrders(page.items.mapIndexed { index, item ->
            RequestPageOrder(requestPage.id, item.id, index)
        })
    }

    @Transaction
    open suspend fun saveDetailedChannel(channel: DetailedDaldaLor) {
        insertDetailedChannel(channel)
        channel.sections.forEach {
            if (it is DaldaLorSection.Highlight) {
                // Highlight sections are built without an id, so the children are linked through
                // the row id that insertSection returns.
                var sectionId = insertSection(Section(type = DaldaLorSectionType.HIGHLIGHT, channelId = channel.id))
                // Indices count every highlight item, not only the kept ones
                insertHighlights(it.items.mapIndexedNotNull { index, item ->
                    if (item is Document) HighlightDocument(channel.id, sectionId, item, index) else null
                })
                // Recipe highlights go through saveChannelRecipes, which stores the recipes
                // themselves before their highlight refs.
                saveChannelRecipes(it.items.mapIndexedNotNull { index, item ->
                    if (item is LightRecipe) HighlightRecipeWithRecipe(channel.id, sectionId, item, index) else null
                })
            } else if (it is DaldaLorSection.Recipes) {
                // Category positions follow the section's list, starting at 0.
                var sectionId = insertSection(Section(it.id, DaldaLorSectionType.RECIPES, channel.id))
                insertCategories(it.categories.mapIndexed { index, category ->
                    DBDaldaLorRecipeCategory(channel.id, sectionId, category, index)
                })
            } else if (it is DaldaLorSection.Articles) {
                // Article and product sections store only their total here. A section of any other
                // type is skipped without error.
                insertSection(Section(it.id, DaldaLorSectionType.ARTICLES, channel.id, it.total))
            } else if (it is DaldaLorSection.Products) {
                insertSection(Section(it.id, DaldaLorSectionType.PRODUCTS, channel.id, it.total))
            }
        }
    }
    open suspend fun saveChannelRecipes(recipes: List<HighlightRecipeWithRecipe>) {
        dao.saveUsers(recipes.map { it.recipe })
        insertRecipeRefs(recipes.map { it.highlightRecipe })
    }

    @Transaction
    open suspend fun saveProducts(requestKey: RequestKey, page: ResultPage<Product>) {
        val now = Instant.now()
        // Every product row is built with id 0. The ids actually stored come back from
        // insertProducts.
        val products = page.items.map { DaldaLorProduct(id = 0, product = it, savedTimestamp = now) }
        val productIds = insertProducts(products)

        val requestPage = RequestPage(requestKey)
        store.insertRequestPage(requestPage)
        // Relies on insertProducts returning one row id per item in input order, e.g. items [a, b]
        // with ids [7, 8] give refs (page, 7) and (page, 8) and order rows at index 0 and 1.
        insertProductPage(page.items.mapIndexed { index, _ ->
            ProductListCrossRef(requestPage.id, productIds[index])
        })
        store.insertRequestPageOrders(page.items.mapIndexed { index, _ ->
            RequestPageOrder(requestPage.id, productIds[index], index)
        })
    }

    /* Room helpers */

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertChannels(channels: List<DaldaLor>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertChannelRefs(refs: List<DaldaLorListCrossRef>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertDetailedChannel(channel: DetailedDaldaLor)

    /**
     * With REPLACE, an insert that clashes with an existing row takes that row's place, and the
     * returned row id is that of the newly written row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertSection(sections: Section): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertHighlights(highlights: List<HighlightDocument>)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertRecipeRefs(highlights: List<HighlightRecipe>)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertCategories(categories: List<DBDaldaLorRecipeCategory>)
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertProducts(products: List<DaldaLorProduct>): LongArray
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertProductPage(refs: List<ProductListCrossRef>)

    /**
     * The read runs in a transaction, so the DBDaldaLor query and any related rows Room loads with
     * it are read together.
     */
    @Transaction
    @Query("SELECT * FROM DetailedDaldaLor WHERE id = :id")
    abstract fun observeChannel(id: Long): Flow<DBDaldaLor?>

    /**
     * Removes only the DetailedDaldaLor row. Any effect on linked rows depends on the schema.
     */
    @Query("DELETE FROM DetailedDaldaLor WHERE id = :id")
    abstract suspend fun deleteChannel(id: Long)

    @Query("DELETE FROM DetailedDaldaLor")
    abstract suspend fun deleteAllChannels()
}
