/*
 * Stores a Page as part rows, the items each part holds, and link rows that tie items to parts and
 * record their positions. replacePage runs delete, insert page row, then savePageParts.
 * savePageParts inserts the part rows first because their returned ids key every link row, then
 * saves the items, their links and finally the ordering rows. Rows are read back through
 * observePage.
 */
package app.db.dao

import app.db.DBPagePart
import app.db.DBPageWithParts
import app.db.DbPage
import app.db.PagePartArticleCrossRef
import app.db.PagePartContentOrder
import app.db.PagePartCtaTagCrossRef
import app.db.PagePartRecipeCrossRef
import app.db.PagePartTagCrossRef
import app.article2.ItemKind
import com.gardenor.food.db.Database
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Page
import com.gardenor.food.model.PagePart
import com.gardenor.food.model.Tag
import kotlinx.coroutines.flow.Flow

/**
 * Proxy around multiple Dao to store and read pages
 */
abstract class PageRepository(database: Database) {

    /**
     * The field names differ from the getters: pageDao is the article DAO and contentDao the
     * recipe DAO, while pagePartDao is the tag DAO.
     */
    val pageDao = database.articleDao()
    val contentDao = database.recipeDao()
    val pagePartDao = database.tagDao()

    abstract fun observePage(home: Long): Flow<DBPageWithParts?>

    /**
     * Existing parts are deleted first (with the page row they hang on), so the saved page holds
     * only the new parts.
     */
    open suspend fun replacePage(pageId: Long, page: Page) {
        deletePage(pageId)
        insertPage(DbPage(pageId))
        // The page row exists before any part row that refers to pageId is written.
        savePageParts(pageId, page.parts)
    }

    abstract suspend fun clearPages()
    abstract suspend fun deletePage(pageId: Long)
    abstract suspend fun insertPage(page: DbPage)
    abstract suspend fun insertPageParts(parts: List<DBPagePart>): LongArray
    abstract suspend fun insertTagRefs(crossRefs: List<PagePartTagCrossRef>)
    abstract suspend fun insertRecipeRefs(crossRefs: List<PagePartRecipeCrossRef>)
    abstract suspend fun insertContentLinks(crossRefs: List<PagePartContentOrder>)
    abstract suspend fun insertTagLinks(crossRefs: List<PagePartCtaTagCrossRef>)
    abstract suspend fun insertArticleRefs(crossRefs: List<PagePartArticleCrossRef>)
    open suspend fun savePageParts(pageId: Long, pageParts: List<PagePart>) {
        // Each part row is built with the page id and the part's index in the list.
        val dbPageParts = pageParts.mapIndexed { index, it -> DBPagePart(0, pageId, index, it) }
        // The loop below reads partIds by position, so partIds[i] must be the id of pageParts[i].
        val partIds = insertPageParts(dbPageParts)

        val recipesToInsert = ArrayList<LightRecipe>()
        val articlesToInsert = ArrayList<LightArticle>()
        val cTagsToInsert = ArrayList<Tag>()

        val recipeRefs = mutableListOf<PagePartRecipeCrossRef>()
        val articleRefs = mutableListOf<PagePartArticleCrossRef>()
        val tagRefs = mutableListOf<PagePartTagCrossRef>()

        val contentOrder = ArrayList<PagePartContentOrder>()
        val tagOrder = ArrayList<PagePartCtaTagCrossRef>()

        pageParts.forEachIndexed { partIndex, page ->
            val partId = partIds[partIndex]
            page.content.forEachIndexed { index, content ->
                when (content) {
                    is LightRecipe -> {
                        recipesToInsert.add(content)
                        recipeRefs.add(PagePartRecipeCrossRef(partId, content.id))
                    }

                    is LightArticle -> {
                        articlesToInsert.add(content)
                        articleRefs.add(PagePartArticleCrossRef(partId, content.id))
                    }

                    is Tag -> {
                        cTagsToInsert.add(content)
                        tagRefs.add(PagePartTagCrossRef(partId, content.id))
                    }

                    else -> {}
                }
                // Every content item, including kinds not matched above, gets an ordering row with
                // its position in the part and false, unlike the tag rows below, which pass true.
                contentOrder.add(
                    PagePartContentOrder(partId, content.id, index, content.kind, false)
                )
            }
            // Tags are indexed from 0 apart from content, so a part's first content item and first
            // tag can both have index 0, and the boolean tells them apart.
            page.tags.forEachIndexed { index, tag ->
                cTagsToInsert.add(tag)
                tagOrder.add(
                    PagePartCtaTagCrossRef(partId, tag.id)
                )
                contentOrder.add(
                    PagePartContentOrder(partId, tag.id, index, ItemKind.TAG, true)
                )
            }
        }
        // Items are saved before their link rows, and a kind with no items skips both calls.
        if (recipesToInsert.isNotEmpty()) {
            contentDao.saveUsers(recipesToInsert)
            insertRecipeRefs(recipeRefs)
        }
        if (articlesToInsert.isNotEmpty()) {
            pageDao.insertLightArticles(articlesToInsert)
            insertArticleRefs(articleRefs)
        }
        // Tags from content and from part tag lists share one list and one sync, while tagRefs
        // holds only content tags and tagOrder only part tags.
        if (cTagsToInsert.isNotEmpty()) {
            pagePartDao.syncTags(cTagsToInsert)
            insertTagRefs(tagRefs)
            insertTagLinks(tagOrder)
        }
        // This runs even when contentOrder is empty, such as when no part has content or tags.
        insertContentLinks(contentOrder)
    }
}
