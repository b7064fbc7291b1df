/*
 * Wraps ArticleTrio as a composable lambda that always passes the stored arguments.
 */
package account.ui

import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle

class ArticleTabContent(
  private val changed: Int,
  private val flags: Int,
  private val modifier: z0.h_2,
  private val onArticleClick: (AbstractArticle) -> Unit,
  private val articles: uy.b_2<LightArticle>,
) : (o0.i_2, Int) -> Unit {
  /**
   * Incoming flags argument is ignored, and the stored flags with bit 1 set are passed instead.
   */
  override fun invoke(composer: o0.i_2, flags: Int) {
    // Restarts the list with the flags it was first called with.
    ArticleTrio(
      changed,
      androidx.activity.q_2.d0(this.flags or 1),
      composer,
      modifier,
      onArticleClick,
      articles,
    )
  }
}
