/*
 * A suspending function object that ignores the given scope and runs the view model's loadBanners
 * in the caller's coroutine.
 */
package app.article

import com.gardenor.food.article.full.ArticleViewModel
import kotlinx.coroutines.CoroutineScope

internal class SetActiveContinuation(
    private val viewModel: ArticleViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.loadBanners()
    }
}
