/*
 * Maps an index to a value by applying mapper to the item stored at that index.
 */
package account.ui

import com.gardenor.food.model.LightArticle

internal class IndexedClassicViewTypeMapper(
  private val items: uy.b_2<LightArticle>,
  private val mapper: (LightArticle) -> Any?,
) : (Int) -> Any? {
  override fun invoke(index: Int): Any? {
    return mapper(items[index])
  }
}
