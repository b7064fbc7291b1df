/*
 * Opens ArticleSubListActivity for the given category, building the intent from the fragment's
 * context; requireContext throws if the fragment is not attached.
 */
package account.ui

import com.gardenor.food.article.list.home.ArticleSubListActivity

internal class ArticleSubListLauncherLambda(private val fragment: AccountFragment) : Function1<ArticleCategory, Unit> {
    override fun invoke(category: ArticleCategory) {
        val it = this.fragment.requireContext()
        this.fragment.startActivity(with(ArticleSubListActivity) { it.newIntent(category) })
    }
}
