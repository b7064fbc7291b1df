/*
 * Writes the contents of a batch of tags to the database. Old data for the tags is deleted first.
 * Recipes and articles are then saved through the recipe and article stores, followed by their tag
 * links and one ordering row for every item. The insert methods carry Room's @Insert annotation,
 * and deleteTags is abstract.
 */
package app.db.dao

import androidx.room.Insert
import app.db.TagArticleCrossRef
import app.db.TagContentOrder
import app.db.TagRecipeCrossRef
import com.gardenor.food.db.Database
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.LightRecipe
import com.gardenor.food.model.Tag
import com.gardenor.food.model.TagContent

public abstract class TagSyncRepository(database: Database) {
    public val articleDao: ArticleDao = database.articleDao()

    public val recipeStore: RecipeStore = database.recipeDao()

    init {
        database.requestDao()
    }

    /**
     * Stores the contents of the given tags together with their tag links and their position in each tag.
     */
    public open suspend fun syncTags(tags: List<Tag>) {
        // The delete runs before the empty check, so a batch whose tags all have no items only
        // clears those tags.
        deleteTags(tags)
        if (tags.all { it.items.isEmpty() }) return
        val recipes: ArrayList<LightRecipe> = ArrayList()
        val articles: ArrayList<LightArticle> = ArrayList()
        val tagRecipes: ArrayList<TagRecipeCrossRef> = ArrayList()
        val tagArticles: ArrayList<TagArticleCrossRef> = ArrayList()
        val tagContents: ArrayList<TagContentOrder> = ArrayList()
        val it1: Iterator<Tag> = tags.iterator()
        while (it1.hasNext()) {
            val tag: Tag = it1.next()
            val contents: List<TagContent> = tag.items
            // Order values restart at 0 for each tag and follow the item's position in it: a tag
            // holding a recipe then an article gives orders 0 and 1.
            for ((index1: Int, item: TagContent) in contents.withIndex()) {
                if (item is LightRecipe) {
                    recipes.add(item)
                    tagRecipes.add(
                        TagRecipeCrossRef(
                            tagId = tag.id,
                            recipeId = item.id
                        )
                    )
                } else {
                    // Items that are neither recipes nor articles get no entity or link, but they
                    // still get an ordering row below.
                    if (item is LightArticle) {
                        articles.add(item)
                        tagArticles.add(
                            TagArticleCrossRef(
                                tagId = tag.id,
                                articleId = item.id
                            )
                        )
                    }
                }
                tagContents.add(
                    TagContentOrder(
                        tagId = tag.id,
                        itemId = item.id,
                        order = index1,
                        type = item.contentType
                    )
                )
            }
        }
        // Entities are saved before their links, and both inserts are skipped when the batch holds
        // no item of that kind.
        if (recipes.isNotEmpty()) {
            recipeStore.saveUsers(recipes)
            insertRecipeLinks(links = tagRecipes)
        }
        if (articles.isNotEmpty()) {
            articleDao.insertLightArticles(articles = articles)
            insertArticleLinks(links = tagArticles)
        }
        // Ordering rows cover every item of every tag, whatever its kind.
        insertTags(tags = tagContents)
    }

    @Insert(onConflict = 1)
    public abstract suspend fun insertArticleLinks(links: List<TagArticleCrossRef>)

    @Insert(onConflict = 1)
    public abstract suspend fun insertTags(tags: List<TagContentOrder>)

    @Insert(onConflict = 1)
    public abstract suspend fun insertRecipeLinks(links: List<TagRecipeCrossRef>)

    public abstract suspend fun deleteTags(tags: List<Tag>)
}
