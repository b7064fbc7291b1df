/*
 * Adapts a category and a clicked article into an ItemInfo.Multiple.Paged value for onPagedLoaded.
 * The value carries the article id, the ARTICLES source, the search key built for that category
 * and the view model's paged articles for it.
 */
package account.ui

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.home.articles.tab.ArticleTabViewModel
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.tagging.source.ArticleSource

internal class ArticlePagedCallback(
  private val onPagedLoaded: (ItemInfo<AbstractArticle>) -> Unit,
  private val viewModel: ArticleTabViewModel,
) : (ArticleCategory, AbstractArticle) -> Unit {
  override fun invoke(type: ArticleCategory, entity: AbstractArticle) {
    onPagedLoaded(
      ItemInfo.Multiple.Paged(
        entity.id,
        ArticleSource.ARTICLES,
        ArticleTabViewModel.buildSearchKey(type),
        viewModel.pagedArticles[type] as List<AbstractArticle>,
        1,
        true,
      ),
    )
  }
}
