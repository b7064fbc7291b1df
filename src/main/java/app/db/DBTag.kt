/*
 * Loads a tag with the articles and recipes linked through their cross-reference tables and the
 * order rows for its content. toTag merges both lists into a single item list in stored order.
 */
package app.db

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import app.article2.ContentType
import com.google.common.collect.ImmutableTable
import com.gardenor.food.model.Tag
import com.gardenor.food.model.TagContent

data class DBTag(
  @Embedded val tag: Tag,
  @Relation(
    parentColumn = "id",
    entityColumn = "id",
    associateBy = Junction(value = TagArticleCrossRef::class, parentColumn = "tagId", entityColumn = "articleId")
  )
  val articles: List<DBLightArticle>,
  @Relation(
    parentColumn = "id",
    entityColumn = "id",
    associateBy = Junction(
      value = TagRecipeCrossRef::class,
      parentColumn = "tagId",
      entityColumn = "recipeId"
    )
  )
  val recipes: List<DBLightRecipe>,
  @Relation(parentColumn = "id", entityColumn = "tagId")
  val orders: List<TagContentOrder>
) {

  // Articles and recipes of the tag, sorted by their stored order
  fun toTag(): Tag = run {
      // Maps each content type and item id to its position, so an article and a recipe that share
      // an id stay distinct. Guava's build rejects two order rows for the same cell.
      val builder = ImmutableTable.builder<ContentType, Long, Int>()
      for (order in orders) {
        builder.put(order.type, order.itemId, order.order)
      }
      val table = builder.build()

      // requireNotNull throws if any linked item lacks an order row. With article 5 at order 2 and
      // recipe 5 at order 1, the recipe comes first.
      val items = (articles.asSequence().map<DBLightArticle, TagContent>(DBLightArticle::copyArticle) +
          recipes.asSequence().map<DBLightRecipe, TagContent>(DBLightRecipe::toRecipe))
        .sortedBy { requireNotNull(table.get(it.contentType, it.id)) }
        .toList()

      // Copies the stored tag's fields and replaces only its content with the sorted items.
      Tag(tag.id, tag.slug, tag.title, tag.cover, tag.url, items)
    }
}
