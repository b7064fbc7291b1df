/*
 * Writes model objects through Database's Room DAOs and reads them back through flow mapper
 * classes such as PageFlow and ArticlePageFlow, which turn query rows into models. Each test uses
 * a database built with DatabaseConverters and closes it afterwards. The checks cover order kept
 * as given rather than by id, nested and mixed content, and authors joined back. They also cover
 * paged results keyed by RequestPage's type and key, deletion, and a cleaner that drops expired
 * request pages by request name.
 */
package com.gardenor.food.db

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.data.DatabaseConverters
import cache.expirations
import app.db.RequestPage
import app.db.dao.ArticleFlowMapper
import app.db.dao.ArticlePageFlow
import app.db.dao.DaldaLorListFlow
import app.db.dao.DetailedChannelFlow
import app.db.dao.PageFlow
import app.db.dao.ProductPageFlow
import app.db.dao.SearchCategoryFlow
import com.gardenor.food.model.Advice
import com.gardenor.food.model.Article
import com.gardenor.food.model.ArticlePart
import com.gardenor.food.model.DaldaLor
import com.gardenor.food.model.DaldaLorRecipeCategory
import com.gardenor.food.model.DaldaLorSection
import com.gardenor.food.model.DetailedDaldaLor
import com.gardenor.food.model.Document
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Page
import com.gardenor.food.model.PagePart
import com.gardenor.food.model.Photo
import com.gardenor.food.model.Product
import com.gardenor.food.model.ResultPage
import com.gardenor.food.model.SearchTermsCategory
import com.gardenor.food.model.Tag
import com.gardenor.food.model.User
import com.gardenor.food.store.DaldaLorProductsKey
import com.gardenor.food.store.FixedDataRequestKey
import com.gardenor.food.store.RelatedArticlesKey
import com.google.common.collect.ImmutableListMultimap
import java.time.Duration
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Pages, articles, brand channels and search categories written and read back through their DAOs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentDaoTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * The converter's lambda builds an Advice from stored text, with the same string in both
     * fields.
     */
    private val database = Room.databaseBuilder(context, Database::class.java, "database")
        .addTypeConverter(DatabaseConverters { Advice(it, it) })
        .build()

    @After
    fun close() = database.close()

    /**
     * All items share one author, so each read can check by nickname that the author is joined
     * back.
     */
    private val author = User(7, nickname = "Camille")
    private fun recipe(id: Long, title: String) = LightRecipe(id, title, author)
    private fun article(id: Long, title: String) = LightArticle(id, title, author = author)

    @Test
    fun aReplacedPageIsReadBackWithItsPartsContentAndTagsInOrder() = runBlocking {
        val dao = database.pageDao()
        val parts = listOf(
            PagePart("À la une", listOf(recipe(101, "Tarte"), article(201, "Pâte"), Tag(601, "desserts", "Desserts", items = listOf(recipe(103, "Mousse")))),
                tags = listOf(Tag(602, "plats", "Plats"))),
            PagePart("À lire", listOf(article(202, "Pommes"))),
        )
        // The first save writes the parts in the order given.
        dao.replacePage(1, Page(parts))
        // Saving the page again replaces its parts.
        dao.replacePage(1, Page(parts.reversed()))

        // first() takes the flow's current value. A page id never saved, such as 2 below, yields
        // null.
        val page = PageFlow(dao.observePage(1)).first()!!
        assertEquals(listOf("À lire", "À la une"), page.parts.map { it.label })
        // After the reversed save, the part given first now sits at index 1.
        val first = page.parts[1]
        // The content keeps its mixed kinds and order: a recipe, an article, then a tag, with ids
        // 101, 201 and 601.
        assertEquals(listOf(101L, 201L, 601L), first.content.map { it.id })
        assertEquals("Camille", (first.content[0] as LightRecipe).author?.nickname)
        // The tag's own nested items are stored and read back too.
        assertEquals(listOf(103L), (first.content[2] as Tag).items.map { it.id })
        assertEquals(listOf(602L), first.tags.map { it.id })
        assertNull(PageFlow(dao.observePage(2)).first())
    }

    @Test
    fun articlePagesAndFullArticlesAreReadBackWithTheirAuthorsAndParts() = runBlocking {
        val dao = database.articleDao()
        val key = RelatedArticlesKey(200, 1)
        dao.saveResultPage(key, ResultPage(listOf(article(202, "Pommes"), article(201, "Pâte")), total = 5))
        // RequestPage(key) derives the type and key columns the paged query filters on, so the
        // read uses the same values the save stored.
        val stored = RequestPage(key)
        val page = ArticlePageFlow(dao.searchArticles(1, stored.type, stored.key)).first()!!
        // Items come back in saved order, 202 before 201, not sorted by id.
        assertEquals(listOf(202L, 201L), page.items.map { it.id })
        assertEquals("Camille", page.items[0].author?.nickname)
        // The total is stored as given: 5, though the page holds only 2 items.
        assertEquals(5, page.total)

        dao.insertArticle(Article(203, title = "Chocolat", author = author, parts = listOf(
            ArticlePart("Fondre", recipe = recipe(103, "Mousse"), photos = listOf(Photo(url = "http://127.0.0.1/p.jpg"))))))
        // The part's linked recipe and its photos round-trip with the article.
        val full = ArticleFlowMapper(dao.getArticleEntity(203)).first()!!
        assertEquals("Camille", full.author?.nickname)
        assertEquals(103L, full.parts.single().recipe?.id)
        assertEquals("http://127.0.0.1/p.jpg", full.parts.single().photos.single()?.url)
        dao.deleteArticle(203)
        // Once the article is deleted, the mapper yields null.
        assertNull(ArticleFlowMapper(dao.getArticleEntity(203)).first())
    }

    @Test
    fun brandChannelsTheirSectionsAndProductsKeepTheirOrder() = runBlocking {
        val dao = database.daldaLorDao()
        dao.saveChannels(ResultPage(listOf(DaldaLor(702, "Fromagerie"), DaldaLor(701, "Verger"))))
        // Channels come back in saved order, 702 then 701.
        assertEquals(listOf(702L, 701L), DaldaLorListFlow(dao.observeAllChannels()).first()!!.map { it.id })

        dao.saveDetailedChannel(DetailedDaldaLor(701, "Verger", sections = listOf(
            DaldaLorSection.Highlight(listOf(recipe(101, "Tarte"), Document(901, "Guide"), recipe(103, "Mousse"))),
            DaldaLorSection.Recipes(1, listOf(DaldaLorRecipeCategory("all", "Toutes", 2))),
            DaldaLorSection.Products(3, 2),
        )))
        val channel = DetailedChannelFlow(dao.observeChannel(701)).first()!!
        val highlights = (channel.sections[0] as DaldaLorSection.Highlight).items
        // Highlight items mix Document and LightRecipe, so each id is read according to its kind.
        // The order 101, 901, 103 is kept.
        assertEquals(listOf(101L, 901L, 103L), highlights.map { if (it is Document) it.id else (it as LightRecipe).id })
        assertEquals(listOf("all"), (channel.sections[1] as DaldaLorSection.Recipes).categories.map { it.id })
        // The products section reads back as a value equal to the one saved.
        assertEquals(DaldaLorSection.Products(3, 2), channel.sections[2])

        val key = DaldaLorProductsKey(701, 3, 10, 1)
        dao.saveProducts(key, ResultPage(listOf(Product("Cidre"), Product("Compote")), total = 2))
        val stored = RequestPage(key)
        // Products are read from page 1 of the same type and key, in saved order.
        assertEquals(listOf("Cidre", "Compote"), ProductPageFlow(dao.observeChannelPage(1, stored.type, stored.key)).first()!!.items.map { it.title })
    }

    @Test
    fun theCleanerDropsOnlyTheExpiredPagesOfARequestName() = runBlocking {
        val dao = database.requestDao()
        val now = Instant.parse("2024-05-02T12:00:00Z")
        // This timestamp is four days before now.
        val old = now.minus(Duration.ofDays(4))
        dao.insertRequestPage(RequestPage(RelatedArticlesKey(1, 1), savedTimestamp = old))
        dao.insertRequestPage(RequestPage(RelatedArticlesKey(2, 1), savedTimestamp = now))
        dao.insertRequestPage(RequestPage(FixedDataRequestKey("lastArticles"), savedTimestamp = old))
        // deleteBefore drops pages of the named request saved before the cutoff, which is now
        // minus that request's expiry. getValue throws if expirations has no entry for the name.
        // The four-day-old page goes only if that expiry is under four days.
        dao.deleteBefore("relatedArticles", now.minus(expirations.getValue("relatedArticles")))
        assertNull(dao.getRequestPage(RelatedArticlesKey(1, 1)))
        assertNotNull(dao.getRequestPage(RelatedArticlesKey(2, 1)))
        // The "lastArticles" page is just as old but belongs to another request name, so the
        // cleaner leaves it.
        assertNotNull(dao.getRequestPage(FixedDataRequestKey("lastArticles")))
    }

    @Test
    fun searchCategoriesKeepTheOrderOfTheirPage() = runBlocking {
        val dao = database.searchCategoryDao()
        val easy = SearchTermsCategory(title = "Facile", terms = ImmutableListMultimap.of("difficulty", "Facile"))
        // One saved page may mix a brand channel and a terms category. Their titles come back in
        // saved order.
        dao.saveCategories(ResultPage(listOf(DaldaLor(701, "Verger"), easy)))
        assertEquals(listOf("Verger", "Facile"), SearchCategoryFlow(dao.observeCategories()).first()!!.map { it.title })
    }
}
