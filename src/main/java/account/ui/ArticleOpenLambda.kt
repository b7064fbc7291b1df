/*
 * Adapts a fragment into a one-argument callback: given an article item, it starts ArticleActivity
 * from the stored AccountFragment.
 */
package account.ui

import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle

internal class ArticleOpenLambda(private val fragment: AccountFragment) : Function1<ItemInfo<AbstractArticle>, Unit> {
    override fun invoke(item: ItemInfo<AbstractArticle>) {
        ArticleActivity.startFromFragment(this.fragment, item)
    }
}
