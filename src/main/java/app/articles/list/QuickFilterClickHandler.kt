/*
 * Handles a quick filter tap. It saves the choice, where null means none, under the "filter" key.
 * It then launches a view-model-scoped coroutine that reloads the articles.
 */
package app.articles.list

import com.gardenor.food.article.list.all.ArticleListViewModel
import com.gardenor.food.article.list.all.QuickFilter
import kotlinx.coroutines.launch
import app.util2.viewModelScope

class QuickFilterClickHandler(private val model: ArticleListViewModel) : (QuickFilter?) -> Unit {
    override fun invoke(filter: QuickFilter?) {
        model.filterState.save(filter, "filter")
        model.viewModelScope.launch(block = SetQuickFilterCoroutine(model))
    }

}
