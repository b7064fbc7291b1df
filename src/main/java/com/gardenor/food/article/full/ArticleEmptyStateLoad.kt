/*
 * A suspend function object that asks the given ArticleViewModel to reload.
 */
package com.gardenor.food.article.full

class ArticleEmptyStateLoad(private val viewModel: ArticleViewModel) {
    suspend operator fun invoke() {
        viewModel.reload()
    }
}
