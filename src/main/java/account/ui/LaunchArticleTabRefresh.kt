/*
 * Starts a reload of the article tab on the given coroutine scope.
 */
package account.ui

import com.gardenor.food.home.articles.tab.ArticleTabViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchArticleTabRefresh(
  private val scope: CoroutineScope,
  private val viewModel: ArticleTabViewModel,
) : () -> Unit {
  /**
   * Returns at once, and each call launches a new coroutine that calls viewModel.reload().
   */
  override fun invoke() {
    scope.launch {
      ArticleTabLoadCoroutine(viewModel = viewModel)
    }
  }
}
