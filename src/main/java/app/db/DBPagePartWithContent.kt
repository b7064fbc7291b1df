/*
 * Loads a page part together with its articles, recipes, tags, call-to-action tags and stored
 * order rows, and turns them into one PagePart. toPagePart splits the order rows into
 * call-to-action positions and per-kind content positions. It then joins the converted articles,
 * recipes and tags into one list and sorts that list and the call-to-action tags by those
 * positions.
 */
package app.db

import androidx.collection.ArrayMap
import androidx.room.Embedded
import androidx.room.Relation
import app.article2.ItemKind
import app.util.collections.LongIntSparseArray
import com.gardenor.food.model.LightArticle
import com.gardenor.food.model.PageContent
import com.gardenor.food.model.PagePart
import com.gardenor.food.model.Tag

data class DBPagePartWithContent(
	@Embedded val part: DBPagePart,
	@Relation(parentColumn = "id", entityColumn = "id", entity = LightArticle::class)
	val articles: List<DBLightArticle>,
	@Relation(parentColumn = "id", entityColumn = "id", entity = com.gardenor.food.model.LightRecipe::class)
	val recipes: List<DBLightRecipe>,
	@Relation(parentColumn = "id", entityColumn = "id", entity = Tag::class)
	val tags: List<DBTag>,
	@Relation(parentColumn = "id", entityColumn = "id", entity = Tag::class)
	val ctaTags: List<DBTag>,
	@Relation(parentColumn = "id", entityColumn = "part_id")
	val orders: List<PagePartContentOrder>,
) {

	fun toPagePart(): PagePart {
		val recommendationId = ArrayMap<ItemKind, LongIntSparseArray>()
		val ctaOrders = LongIntSparseArray()
		// CTA rows only position the call-to-action tags. Other rows are grouped by item kind, so
		// an article and a recipe with the same id keep separate positions.
		for (o in orders) {
			if (o.isCTA) {
				ctaOrders.put(o.order, o.itemId)
			} else {
				val arr = recommendationId.getOrPut(o.type) { LongIntSparseArray() }
				arr.put(o.order, o.itemId)
			}
		}
		// Content with no stored position sorts as 0. sortBy is stable, so items with equal
		// positions keep the order articles, then recipes, then tags.
		return PagePart(
			label = part.part.label,
			content = ArrayList<PageContent>().apply {
				articles.mapTo(this) { it.copyArticle() }
				recipes.mapTo(this) { it.toRecipe() }
				tags.mapTo(this) { it.toTag() }
			}.also { list ->
				if (list.size > 1) {
					// Items of every kind share one ordering, restored from the stored positions.
					list.sortBy { recommendationId[it.kind]?.get(it.id) ?: 0 }
				}
			},
			tags = ctaTags.asSequence().map(DBTag::toTag).sortedBy { ctaOrders[it.id] }.toList(),
		)
	}
}
