/*
 * Stores and reads articles, their recipes, parts, photos and authors, plus saved result pages
 * that link articles to a request key. Full articles go through insertArticle, which writes the
 * article row, then its recipes, parts and part photos, then its author, all in one transaction.
 * List pages go through saveResultPage or saveTrendsPage: each stores the light articles and
 * authors first, then a RequestPage row, then one cross reference and one order row per article.
 * searchArticles and the observe methods read these rows back as flows.
 */
package app.db.dao

import androidx.collection.LongSparseArray
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import app.db.ArticleListCrossRef
import app.db.ArticlePage
import app.db.ArticlePartPhoto
import app.db.DBArticle
import app.db.DBArticlePart
import app.db.DBLightArticle
import app.db.RequestPage
import app.db.RequestPageOrder
import com.gardenor.food.db.Database
import com.gardenor.food.model.Article
import com.gardenor.food.model.ArticlePart
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.ResultTrendsPage
import com.gardenor.food.model.User
import com.gardenor.food.store.FixedDataRequestKey
import com.gardenor.food.store.RequestKey
import java.time.Instant
import kotlinx.coroutines.flow.Flow

@Dao
abstract class ArticleDao(database: Database) {
    /**
     * Both helper DAOs are fetched once from the database given at construction and are called
     * inside this DAO's transactions.
     */
    private val articleFtsDao = database.requestDao()
    private val recipeDao = database.recipeDao()

    /**
     * Returns null when no Article row has this id.
     */
    suspend fun getLightArticle(id: Long): LightArticle? = getLightArticleEntity(id)?.article
    @Query("SELECT * FROM Article WHERE id = :id")
    abstract suspend fun getLightArticleEntity(id: Long): DBLightArticle?
    @Query("SELECT * FROM Article WHERE id = :id")
    abstract fun observeArticle(id: Long): Flow<Article?>
    @Transaction
    open suspend fun insertArticle(article: Article) {
        // Only the stored row gets the new timestamp; the recipes below are read from the parts of
        // the unchanged argument.
        val timestampedArticle = article.copy(savedTimestamp = Instant.now())
        upsertArticle(timestampedArticle)
        insertArticleRecipes(article.id, article.parts)
        // Articles without an author skip the user insert.
        article.author?.let { insertUsers(listOf(it)) }
    }
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun upsertArticle(article: Article)
    @Query("DELETE FROM Article WHERE id = :id")
    abstract suspend fun deleteArticle(id: Long)
    @Query("DELETE FROM Article")
    abstract suspend fun deleteAllArticles()
    @Query("SELECT * FROM Article WHERE id = :id")
    abstract fun getArticleEntity(id: Long): Flow<DBArticle?>

    // Stored page of a request: its articles and their orders
    @Transaction
    @Query("SELECT * FROM RequestPage WHERE type = :type AND `key` = :key AND pageNumber = :pageNumber")
    abstract fun searchArticles(pageNumber: Int, type: String?, key: String?): Flow<ArticlePage?>

    /* Online page save */
    @Transaction
    open suspend fun saveResultPage(
        key: RequestKey,
        page: ResultPage<LightArticle>
    ) {
        // Add result to DB
        val now = Instant.now()
        // Every item of the page gets the same timestamp, taken once before the map.
        insertLightArticles(page.items.map { article -> article.copy(savedTimestamp = now) })

        // pageData
        val requestPage = RequestPage(key, page.total, page.filters)
        articleFtsDao.insertRequestPage(requestPage)

        // Cross references and order rows are built from the same items list, so the order index
        // is each article's position in page.items, for example 0, 1, 2 for a three-item page.
        insertLightArticleRows(ArrayList(page.items.map { article ->
            ArticleListCrossRef(requestPage.id, article.id)
        }))
        articleFtsDao.insertRequestPageOrders(ArrayList(page.items.mapIndexed { index, article ->
            RequestPageOrder(requestPage.id, article.id, index)
        }))
    }

    /* Trends page save */
    @Transaction
    open suspend fun saveTrendsPage(
        key: FixedDataRequestKey,
        page: ResultTrendsPage<LightArticle>
    ) {
        // Add result to DB
        val now = Instant.now()
        // A trends page always holds exactly these three articles, so its RequestPage is saved
        // with a total of 1 and no filters.
        val articles = listOf(page.article1, page.article2, page.article3)
        insertLightArticles(articles.map { article -> article.copy(savedTimestamp = now) })

        // pageData
        val requestPage = RequestPage(key, 1, null)
        articleFtsDao.insertRequestPage(requestPage)

        insertLightArticleRows(ArrayList(articles.map { article ->
            ArticleListCrossRef(requestPage.id, article.id)
        }))
        articleFtsDao.insertRequestPageOrders(ArrayList(articles.mapIndexed { index, article ->
            RequestPageOrder(requestPage.id, article.id, index)
        }))
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertLightArticleRows(entities: ArrayList<ArticleListCrossRef>)

    @Transaction
    open suspend fun insertLightArticles(articles: List<LightArticle>) {
        insertUserRows(articles)
        // Articles whose author is null add no user row; repeated authors are replaced rather than
        // rejected.
        insertUsers(articles.mapNotNull(LightArticle::author))
    }

    /* Article save */
    @Transaction
    open suspend fun insertArticleRecipes(articleId: Long, items: List<ArticlePart>) {
        // Index the article recipes by id; the ones already stored are handled one by one and the others inserted
        val recipesById = LongSparseArray<LightRecipe>()
        // Duplicate recipe ids collapse to one entry, the last part's recipe winning: recipes 5,
        // 7, 5 leave keys 5 and 7.
        items.asSequence().mapNotNull(ArticlePart::recipe).forEach { recipe ->
            recipesById.put(recipe.id, recipe)
        }
        // Every id returned here must be a key of recipesById, or the `!!` throws. If keys 5 and 7
        // go in and 7 comes back, recipe 7 gets its text updated and only recipe 5 reaches
        // saveUsers below.
        recipeDao.deleteRecipes(LongArray(recipesById.size()) { recipesById.keyAt(it) }).forEach {
            recipeDao.updateText(it, recipesById[it]!!.title)
            recipesById.remove(it)
        }

        // Add the remaining recipes
        recipeDao.saveUsers(ArrayList<LightRecipe>(recipesById.size()).apply {
            // Values are copied in sparse-array key order, not in part order.
            for (i in 0 until recipesById.size()) add(recipesById.valueAt(i))
        })
        // Save article Parts
        val insertedParts = insertPhotoRows(
            ArrayList(items.mapIndexed { index, part ->
                DBArticlePart(0L, part, articleId, index)
            })
        )

        // Save article Photos
        insertArticlePartRows(ArrayList<ArticlePartPhoto>().apply {
            // insertedParts holds one row id per part, in input order, so partIndex finds the id
            // of the part just inserted. A null photo is skipped but still uses up its index:
            // photos a, null, b are saved with indices 0 and 2.
            items.forEachIndexed { partIndex, articlePart ->
                articlePart.photos.forEachIndexed { photoIndex, photo ->
                    if (photo != null) add(
                        ArticlePartPhoto(0L, photo, insertedParts[partIndex], photoIndex)
                    )
                }
            }
        })
    }

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertArticlePartRows(entities: ArrayList<ArticlePartPhoto>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertUserRows(articles: List<LightArticle>)

    /**
     * Returns the row ids of the inserted parts, which the photo rows above use as their part
     * reference.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertPhotoRows(entities: ArrayList<DBArticlePart>): LongArray

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    abstract suspend fun insertUsers(users: List<User>)
}
