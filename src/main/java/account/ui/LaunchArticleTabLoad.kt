/*
 * Starts an article tab load in the background on the given coroutine scope.
 */
package account.ui

import com.gardenor.food.home.articles.tab.ArticleTabViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchArticleTabLoad(
  private val scope: CoroutineScope,
  private val viewModel: ArticleTabViewModel,
) : () -> Unit {
  /**
   * Returns at once, and each call launches a separate coroutine running ArticleTabLoadAction.
   */
  override fun invoke() {
    scope.launch {
      ArticleTabLoadAction(viewModel = viewModel)
    }
  }
}
