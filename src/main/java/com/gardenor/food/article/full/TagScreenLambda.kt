/*
 * Launches a coroutine that waits for the view model's first Loaded or Refreshing state carrying a
 * non-null article. For Article instances it then builds and records an app index action. If
 * tagging is enabled, it sends a News_Page screen event. TagScreenLambda returns the launched Job,
 * so the caller can cancel the wait.
 */
package com.gardenor.food.article.full

import analytics.Analytics
import com.gardenor.food.model.Article
import deeplink.AppIndexActions

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

private class TagScreenLambda(
    private val viewModel: ArticleViewModel
) : suspend (CoroutineScope) -> Job {
    override suspend fun invoke(scope: CoroutineScope): Job {
        return scope.launch(block = TagScreenArticleLambda(viewModel))
    }
}

/**
 * Waits for the first loaded article, indexes it and sends the page event.
 */
private class TagScreenArticleLambda(
    private val viewModel: ArticleViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // first() suspends until a matching state arrives and then stops collecting; other states,
        // and matching states with a null article, are skipped.
        val article = viewModel.state
            .filter { it is ArticleViewModel.State.Loaded || it is ArticleViewModel.State.Refreshing }
            .map { it.article }
            .filterNotNull()
            .first()

        // Other AbstractArticle types skip indexing but still reach the analytics step.
        if (article is Article) {
            val action = AppIndexActions.create(
                viewModel.indexingConfig,
                article.title,
                article.url,
                "article",
                article.id.toString()
            )
            // The action is stored on the view model before it is passed to userActions.
            viewModel.currentIndexAction.set(action)
            viewModel.userActions.c(action)
        }

        // The flag is read only after the article arrives, so its value at that moment decides
        // whether the event is sent.
        if (viewModel.tagEnabled) {
            val event = Analytics.screen("News_Page")
            event.param("Article_from", viewModel.articleOrigin.label)

            var brand = viewModel.brand
            // A null brand is sent as an empty string, so the parameter is always present.
            if (brand == null) {
                brand = ""
            }
            event.param("Branded_Channel_brand", brand)
            event.send()
        }
    }
}
