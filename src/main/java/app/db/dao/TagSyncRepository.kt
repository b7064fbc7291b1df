package app.db.dao

import androidx.room.Insert
import app.db.TagArticle
import app.db.TagContentOrder
import app.db.TagRecipe
import com.gardenor.food.db.Database
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Tag
import com.gardenor.food.model.TagContent

public abstract class TagSyncRepository(database: Database) {
    public val articleDao: ArticleDao = database.articleDao()

    public val recipeStore: RecipeStore = database.recipeStore()

    init {
        database.syncDao()
    }

    /**
     * Stores the contents of the given tags together with their tag links and their position in each tag.
     */
    public open suspend fun syncTags(tags: List<Tag>) {
        // Old rows are deleted before anything else, so a tag whose contents are now empty still
        // loses its stale rows.
        deleteTags(tags)
        // The early return only skips the inserts. When every tag is empty, the sync is just the
        // deletion above.
        if (tags.all { it.contents.isEmpty() }) return
        val recipes: ArrayList<LightRecipe> = ArrayList()
        val articles: ArrayList<LightArticle> = ArrayList()
        val tagRecipes: ArrayList<TagRecipe> = ArrayList()
        val tagArticles: ArrayList<TagArticle> = ArrayList()
        val tagContents: ArrayList<TagContentOrder> = ArrayList()
        val it1: Iterator<Tag> = tags.iterator()
        while (it1.hasNext()) {
            val tag: Tag = it1.next()
            val contents: List<TagContent> = tag.contents
            for ((index1: Int, item: TagContent) in contents.withIndex()) {
                if (item is LightRecipe) {
                    recipes.add(item)
                    tagRecipes.add(
                        TagRecipe(
                            tagId = tag.id,
                            recipeSlug = item.id
                        )
                    )
                } else {
                    if (item is LightArticle) {
                        articles.add(item)
                        tagArticles.add(
                            TagArticle(
                                tagId = tag.id,
                                articleSlug = item.id
                            )
                        )
                    }
                }
                // An order row is written for every item, even one that is neither a recipe nor an
                // article. The order index is the item's position within its own tag, so the third
                // item of a tag gets 2.
                tagContents.add(
                    TagContentOrder(
                        tagId = tag.id,
                        contentId = item.id,
                        orderIndex = index1,
                        contentType = item.getContentType()
                    )
                )
            }
        }
        // Content rows are inserted before the link rows that point at them. An empty recipe or
        // article batch skips both inserts.
        if (recipes.isNotEmpty()) {
            recipeStore.insertLightRecipes(recipes = recipes)
            insertRecipeLinks(links = tagRecipes)
        }
        if (articles.isNotEmpty()) {
            articleDao.insertLightArticles(articles = articles)
            insertArticleLinks(links = tagArticles)
        }
        insertTags(tags = tagContents)
    }

    /**
     * In Room, conflict strategy 1 is REPLACE, so syncing an existing link again overwrites it
     * instead of failing.
     */
    @Insert(onConflict = 1)
    public abstract suspend fun insertArticleLinks(links: List<TagArticle>)

    @Insert(onConflict = 1)
    public abstract suspend fun insertTags(tags: List<TagContentOrder>)

    @Insert(onConflict = 1)
    public abstract suspend fun insertRecipeLinks(links: List<TagRecipe>)

    public abstract suspend fun deleteTags(tags: List<Tag>)
}
