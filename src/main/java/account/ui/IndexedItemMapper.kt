/*
 * Turns a per-article mapper into a per-index one by looking up items[index] first.
 */
package account.ui

import com.gardenor.food.model.LightArticle

internal class IndexedItemMapper(
  private val items: uy.b_2<LightArticle>,
  private val mapper: (LightArticle) -> Any?,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return mapper(items[index])
  }
}
