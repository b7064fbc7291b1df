/*
 * Invoking it calls reload on the given ArticleViewModel from a suspend context.
 */
package com.gardenor.food.article.full

class ArticleViewModelRefresh(private val viewModel: ArticleViewModel) {
    suspend operator fun invoke() {
        viewModel.reload()
    }
}
