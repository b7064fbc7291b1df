/*
 * Runs the view model's reload from within a coroutine.
 */
package account.ui

import com.gardenor.food.home.articles.tab.ArticleTabViewModel

internal suspend fun ArticleTabLoadCoroutine(viewModel: ArticleTabViewModel) {
  viewModel.reload()
}
