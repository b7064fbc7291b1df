/*
 * Loads one page for a section from the view model's store, using the key from buildSearchKey and
 * the isRefresh flag, then stores its items as an immutable list in pagedArticles under that
 * section.
 */
package account.ui

import com.gardenor.food.home.articles.tab.ArticleTabViewModel
import kotlinx.collections.immutable.toImmutableList

internal suspend fun loadPage(
    section: ArticleCategory,
    viewModel: ArticleTabViewModel,
    isRefresh: Boolean
) {
    val pagedArticles = viewModel.pagedArticles
    val key = ArticleTabViewModel.buildSearchKey(section)
    val page = viewModel.store.loadPage(key, isRefresh)
    pagedArticles.put(section, page.items.toImmutableList())
}
