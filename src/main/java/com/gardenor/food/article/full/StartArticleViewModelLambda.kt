/*
 * Coroutine body that calls loadBanners on the view model and finishes when that call returns.
 */
package com.gardenor.food.article.full

import kotlinx.coroutines.CoroutineScope

private class StartArticleViewModelLambda(
    private val viewModel: ArticleViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.viewModel.loadBanners()
    }
}
