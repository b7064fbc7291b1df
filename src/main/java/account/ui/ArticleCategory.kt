package account.ui

import androidx.annotation.StringRes
import com.enki.Enki750g.R
import com.gardenor.food.search.SearchParam
import com.gardenor.food.tagging.source.ArticleSource

/**
 * The article categories of the articles tab and of their sub-lists (the deep link routes conso,
 * advices, training, tutorials): a title, the tracking source of the sub-list screen, and the
 * search parameter that selects the category's articles (the article categories' ids, as the
 * article list's quick filters hold them; tutorials are the video articles).
 */
enum class ArticleCategory(
    @StringRes val labelResId: Int,
    val tracking: ArticleSource,
    val queryParams: SearchParam,
) {
    CONSUMER(R.string.article_category_consumer, ArticleSource.ARTICLES_CONSUMER, SearchParam.CategoryIds(setOf("1129", "1132"))),
    HEALTHY(R.string.article_category_healthy, ArticleSource.ARTICLES_HEALTHY, SearchParam.CategoryIds(setOf("1047", "1044", "1041"))),
    TRAIN(R.string.article_category_train, ArticleSource.ARTICLES_TRAIN, SearchParam.CategoryIds(setOf("1045", "1035", "1038", "1039", "1128"))),
    TUTORIAL(R.string.article_category_tutorial, ArticleSource.ARTICLES_TUTO, SearchParam.HasVideo(true)),
}
