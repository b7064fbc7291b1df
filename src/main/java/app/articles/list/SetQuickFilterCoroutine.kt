/*
 * Coroutine body launched by QuickFilterClickHandler. It ignores its scope and calls
 * loadArticles(true) on the view model.
 */
package app.articles.list

import com.gardenor.food.article.list.all.ArticleListViewModel
import kotlinx.coroutines.CoroutineScope

class SetQuickFilterCoroutine(private val model: ArticleListViewModel) :
    suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.loadArticles(true)
    }
}
