/*
 * Retry callback object that forwards each invocation to the view model's retry().
 */
package app.articles.list

import com.gardenor.food.article.list.all.ArticleListViewModel

class RetryLambda(private val model: ArticleListViewModel) : () -> Unit {
    override fun invoke() {
        model.retry()
    }

}
