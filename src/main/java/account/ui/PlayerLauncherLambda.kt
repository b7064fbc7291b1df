/*
 * Starts PlayerActivity for a clicked article. The article is wrapped as a single ItemInfo item
 * tagged ArticleSource.ARTICLES with a null third argument, and newIntent also receives the fixed
 * strings "article" and "News_Main".
 */
package account.ui

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.player.PlayerActivity
import com.gardenor.food.tagging.source.ArticleSource

internal class PlayerLauncherLambda(private val fragment: AccountFragment) : Function1<AbstractArticle, Unit> {
    override fun invoke(article: AbstractArticle) {
        val context = this.fragment.requireContext()
        val item = ItemInfo.Single.Item(article, ArticleSource.ARTICLES, null)
        this.fragment.startActivity(with(PlayerActivity) { context.newIntent("article", item, "News_Main") })
    }
}
