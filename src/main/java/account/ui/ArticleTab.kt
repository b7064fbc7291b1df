/*
 * Draws the articles tab from ArticleTabViewModel state as a logo top bar followed by a spinner, a
 * retry button, or a lazy column of category sections. Sections follow ArticleCategory in
 * declaration order and skip any category whose paged article list is missing or empty. Clicks
 * flow back to the caller through the passed callbacks. Non-tutorial articles go through a
 * callback that holds the view model and onOpenLatestArticle and is remembered across
 * recompositions.
 */
package account.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.food.ui.FoodTheme
import app.food.ui.Spacing
import app.ui.article.HorizontalArticleCard
import com.enki.Enki750g.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.home.articles.tab.ArticleTabViewModel
import com.gardenor.food.model.AbstractArticle

/**
 * The articles tab: the logo bar (its icon starts the video feed), then one section per article
 * category that has articles, in enum order, each with its title (opening the category's list)
 * and a row of its articles. Video tutorials open in the player; other articles open in the
 * article pager over the category's list. A spinner shows while the sections load, a retry
 * button when they failed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArticleTab(
    modifier: Modifier,
    widthSizeClass: WindowWidthSizeClass,
    onStartFeed: () -> Unit,
    onOpenLatestArticle: (ItemInfo<AbstractArticle>) -> Unit,
    onOpenAudioPlayer: (AbstractArticle) -> Unit,
    onOpenArticleList: (ArticleCategory) -> Unit,
    viewModel: ArticleTabViewModel = viewModel(),
) {
    val scope = rememberCoroutineScope()
    // Remembered with onOpenLatestArticle and viewModel as keys, so the callback is rebuilt only
    // when one of them changes, and the rows otherwise keep the same instance.
    val onSectionArticleClick = remember(onOpenLatestArticle, viewModel) { ArticlePagedCallback(onOpenLatestArticle, viewModel) }
    Column(modifier) {
        TopAppBar(
            title = { Image(painterResource(R.drawable.ic_logo_home), contentDescription = null) },
            navigationIcon = {
                IconButton(onClick = onStartFeed) {
                    Icon(painterResource(R.drawable.ic_play), contentDescription = null)
                }
            },
        )
        when {
            // The full-screen spinner appears only while loading and not reloading. During a
            // reload the check falls through, so an error shows the retry button and otherwise the
            // current sections stay visible.
            viewModel.isLoading.value && !viewModel.isReloading.value ->
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
            viewModel.hasError.value ->
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // The retry click is a callback built from the composition's coroutine scope
                    // and the view model.
                    TextButton(onClick = LaunchArticleTabRefresh(scope, viewModel)) { Text(stringResource(R.string.retry)) }
                }
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(bottom = Spacing.vertical),
                verticalArrangement = Arrangement.spacedBy(Spacing.vertical),
            ) {
                // values() keeps declaration order, so when every category has articles the
                // sections appear as CONSUMER, HEALTHY, TRAIN, TUTORIAL.
                for (category in ArticleCategory.values()) {
                    val articles = viewModel.pagedArticles[category]
                    // A null or empty list emits no item at all, so the category's title is hidden
                    // as well.
                    if (articles.isNullOrEmpty()) continue
                    // The category name keys the item, so Compose keeps each section's state when
                    // another section appears or disappears.
                    item(key = category.name) {
                        Column {
                            Text(
                                text = stringResource(category.labelResId),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable(onClick = InvokeArticleAction(onOpenArticleList, category))
                                    .padding(horizontal = Spacing.horizontal, vertical = 10.dp),
                                style = FoodTheme.typography.boldTitle,
                            )
                            // Tutorials bypass the paged callback and go straight to
                            // onOpenAudioPlayer with the article, while every other category wraps
                            // the shared callback together with its category.
                            val onOpen: (AbstractArticle) -> Unit =
                                if (category == ArticleCategory.TUTORIAL) onOpenAudioPlayer
                                else ArticleSelectLambda(onSectionArticleClick, category)
                            LazyRow(
                                contentPadding = PaddingValues(horizontal = Spacing.horizontal),
                                horizontalArrangement = Arrangement.spacedBy(Spacing.small),
                            ) {
                                // Items are keyed by article id, and LazyRow rejects duplicate
                                // keys, so ids must be unique within a category's list.
                                itemsIndexed(articles, key = { _, article -> article.id }) { index, article ->
                                    HorizontalArticleCard(article, index, Modifier, onOpen)
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
