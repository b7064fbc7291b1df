package account.ui

import com.gardenor.food.home.articles.tab.ArticleTabViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

// Loads every section in parallel and waits for all of them
internal suspend fun CoroutineScope.loadArticles(
    articleIds: Array<ArticleCategory>,
    viewModel: ArticleTabViewModel,
    isRefresh: Boolean
): List<Unit> {
    // One async child per section. awaitAll returns results in input order and throws as soon as
    // any load fails.
    val deferreds = Array(articleIds.size) { index ->
        async { loadPage(articleIds[index], viewModel, isRefresh) }
    }
    return awaitAll(*deferreds)
}
