/*
 * Wraps a view model's forced refresh as a no-argument function that launches it in the view
 * model's scope on each call.
 */
package app.articles.feed

import androidx.lifecycle.viewModelScope

import com.gardenor.food.article.list.home.ArticleSubListViewModel

import kotlinx.coroutines.launch

class ReloadAction(private val viewModel: ArticleSubListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.viewModelScope.launch {
            viewModel.forceRefresh()
        }
    }
}
