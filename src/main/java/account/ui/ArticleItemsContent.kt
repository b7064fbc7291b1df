/*
 * Draws the lazy-list item at index as a HorizontalArticleCard, using the article at that position
 * and the value createRenderer gives for the item scope.
 */
package account.ui

import app.ui.article.HorizontalArticleCard
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import lazyitem.createRenderer

internal class ArticleItemsContent(
  private val changed: Int,
  private val flags: Int,
  private val articles: List<LightArticle>,
  private val onArticleClick: (AbstractArticle) -> Unit,
) : (z.g_2, Int, o0.i_2, Int) -> Unit {
  override fun invoke(
    scope: z.g_2,
    index: Int,
    composer: o0.i_2,
    flags: Int,
  ) {
    // Scope bits are derived only when the caller left 0xe empty, giving 4 or 2; index bits
    // likewise give 32 or 16.
    var dirty = if ((flags and 0xe) == 0) (if (composer.J(scope)) 4 else 2) or flags else flags
    if ((flags and 0x70) == 0) {
      dirty = dirty or (if (composer.d(index)) 32 else 16)
    }
    // Skip when neither the item scope nor the index changed.
    if ((dirty and 0x2db) == 146 && composer.i()) {
      composer.D()
    } else {
      val article = articles[index]
      val scopeBits = dirty and 0xe
      val isDark = createRenderer(scope)
      // Only dirty's scope bits pass through, and this.flags supplies 0x380 directly and 0xe000
      // after shifting right by 3.
      HorizontalArticleCard(
        scope,
        article,
        changed,
        isDark,
        onArticleClick,
        composer,
        (scopeBits and 0xe) or (scopeBits and 0x70) or (this.flags and 0x380) or ((this.flags shr 3) and 0xe000),
        0,
      )
    }
  }
}
