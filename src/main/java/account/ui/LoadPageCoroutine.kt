package account.ui

import com.gardenor.food.home.articles.tab.ArticleTabViewModel

internal suspend fun loadPage(
    section: ArticleCategory,
    viewModel: ArticleTabViewModel,
    isRefresh: Boolean
) {
    val pagedArticles = viewModel.pagedArticles
    val key = ArticleTabViewModel.buildSearchKey(section)
    // isRefresh is passed straight to the store. The section's map entry is then replaced with
    // this page's items.
    val page = viewModel.resultStore.load(key, isRefresh)
    pagedArticles.put(section, bh.k0_2.x(page.items))
}
