/*
 * Joins a highlight entry to its light recipe so it can serve as a highlight item.
 */
package app.db

import androidx.room.Embedded
import androidx.room.Relation
import com.gardenor.food.model.HighlightContent

data class FullHighlightRecipe(
  @Embedded
  val highlightRecipe: HighlightRecipe,
  @Relation(parentColumn = "recipeId", entityColumn = "id")
  val recipe: DBLightRecipe?
) : HighlightItem<HighlightContent?>() {
  override val order: Int get() = highlightRecipe.order

  /**
   * Null when no recipe row matches recipeId.
   */
  override val realItem: HighlightContent? get() = recipe?.toRecipe()
}
