package account.ui

import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.common.ItemInfo

/**
 * Opens the full article screen for the item, started from this fragment.
 */
internal class ArticleOpenLambda(private val fragment: AccountFragment) : Function1<ItemInfo, Unit> {
    override fun invoke(item: ItemInfo) {
        ArticleActivity.startFromFragment(this.fragment, item)
    }
}
