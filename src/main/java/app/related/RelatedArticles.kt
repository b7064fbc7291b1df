/*
 * Renders one article's related-articles section: a heading and a horizontal row of cards fed by a
 * view model scoped to that article id. A second view model for the same article emits banner
 * events, and each event reloads the related list. The loading and empty flags decide whether the
 * heading and the row appear. Tapping a card hands the caller a snapshot of the current paging
 * state and sends an analytics event. A second event is sent from the content-seen callback.
 */
package app.related

import androidx.activity.q
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.os.bundleOf
import androidx.lifecycle.DEFAULT_ARGS_KEY
import analytics.Analytics
import app.grid.EasyListState
import app.grid.EasyRow
import app.grid.ListItem
import app.state.rememberListState
import app.theme.AppTheme
import app.ui.ContentSeenEffect
import app.ui.article.HorizontalArticleCard
import app.ui.hiltViewModel
import com.enki.Enki750g.R
import com.gardenor.food.article.full.ArticleViewModel
import com.gardenor.food.article.full.related.RelatedArticlesListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import com.gardenor.food.store.RelatedArticlesKey
import com.gardenor.food.tagging.source.ArticleSource
import kotlinx.coroutines.launch

@Composable
fun RelatedArticlesPart(
    articleId: Long,
    index: Int,
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The key contains the article id, so each article gets its own instance. The id also goes
    // into the default-args bundle under "id".
    val model = hiltViewModel<RelatedArticlesListViewModel>(
        key = "relatedArticles$articleId",
        extrasBuilder = { this[DEFAULT_ARGS_KEY] = bundleOf("id" to articleId) }
    )

    val relatedArticlesLoadingState by model.loadingState.collectAsState()
    val relatedArticlesIsEmpty by model.isEmptyState.collectAsState()

    val articleModel = hiltViewModel<ArticleViewModel>(key = "article$articleId")
    // Keyed on both models, so the collection restarts if either instance changes.
    LaunchedEffect(model, articleModel) {
        launch {
            articleModel.bannerEvents.collect {
                model.reload()
            }
        }
    }

    Column(modifier) {
        // The heading shows only after loading ends with results. While loading, the row may
        // render but the heading stays hidden.
        if (!relatedArticlesLoadingState && !relatedArticlesIsEmpty) {
            Text(
                text = stringResource(R.string.news_suggestions),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = q.u(), end = q.u(), bottom = 15.dp),
                style = AppTheme.typography.sectionTitle,
            )
        }

        // Rebuilt only when the model instance changes, so recompositions reuse the same state.
        val listState = remember(model) { EasyListState(model) }
        val lazyListState = rememberListState()

        EasyRow(
            listState,
            Modifier.fillMaxWidth(),
            lazyListState,
            contentPadding = PaddingValues(horizontal = 20.dp),
            horizontalArrangement = Arrangement.spacedBy(q.t()),
            // The row is hidden once loading ended with no related article
            listContainer = { list ->
                if (relatedArticlesLoadingState || !relatedArticlesIsEmpty) {
                    list()
                }
            },
            footer = null,
            itemContent = { _, item, cellModifier ->
                if (item is ListItem.Content) {
                    // Assumes every content item in this list is a LightArticle; any other type
                    // throws ClassCastException here.
                    val article = item.value as LightArticle
                    HorizontalArticleCard(article, index, cellModifier) {
                        // Key and loadedUntil both read the request counter when the card is
                        // tapped. Values is a list copy of the items loaded so far. reachedTheEnd
                        // is true once load-more is disabled.
                        val itemInfo = ItemInfo.Multiple.Paged(
                            itemId = it.id,
                            source = ArticleSource.RELATED_ARTICLES,
                            key = RelatedArticlesKey(model.articleId, model.pendingRequests.get()),
                            values = model.pagedItems.toList(),
                            loadedUntil = model.pendingRequests.get(),
                            reachedTheEnd = !model.loadMoreEnabled.value
                        )

                        val openItem = onOpenArticle

                        openItem(itemInfo)

                        // Sent after the caller has received the item info.
                        Analytics.event("Bounce_News").send()
                    }
                }
            },
        )

        // Fires its block when ContentSeenEffect decides the row's content was seen.
        ContentSeenEffect(listState, lazyListState) {
            Analytics.event("News_Bouncer").send()
        }
    }
}
