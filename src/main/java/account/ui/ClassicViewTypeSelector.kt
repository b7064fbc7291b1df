/*
 * Gives every article one fixed view-type resource id.
 */
package account.ui

import com.enki.Enki750g.R
import com.gardenor.food.model.LightArticle

internal object ClassicViewTypeSelector : (LightArticle) -> Any? {
  /**
   * Article is ignored, so all items map to the same value.
   */
  override fun invoke(article: LightArticle): Any? {
    return R.id.el_classic_view_type
  }
}
