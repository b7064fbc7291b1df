/*
 * Builds the home "latest news" section, which is a clickable header row above a horizontally
 * scrolling row of article cards. LastNewsBlock collects the view model's loading and refreshing
 * flows and passes their values to ArticlesList. It turns a card click into a date-sorted paged
 * item emitted on articleEvents, and a footer tap into a unit emitted on refreshRequests.
 * ArticlesList draws through EasyRow and hands the same list and row state to TrackVisibleItems
 * with TrackLatestNewsClick. LastNewsContainer stacks the header over caller-supplied content with
 * 15dp between them.
 */
package app.ui.overlay

import androidx.collection.ArrayMap
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.collectAsState
import app.adapters.emitInViewModel
import app.adapters.emitUnitInViewModel
import app.food.ui.FoodTheme
import app.food.ui.TrackVisibleItems
import app.food.ui.itemSpacing
import app.food.ui.screenMargin
import app.grid.EasyRow
import app.grid.ListComposable
import app.grid.ListFooter
import app.grid.ListItem
import app.grid.rememberEasyRowState
import app.ui.article.HorizontalArticleCard
import com.enki.Enki750g.R
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.home.articles.LastArticlesListViewModel
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import com.gardenor.food.search.SearchParam
import com.gardenor.food.store.ArticleSearchKey
import com.gardenor.food.tagging.source.ArticleSource

@Composable
fun ArticlesList(
    list: ListComposable<LightArticle, LastArticlesListViewModel>,
    columns: Int,
    onClick: (AbstractArticle) -> Unit,
    onRefresh: () -> Unit,
    loading: Boolean,
    refreshing: Boolean,
    modifier: Modifier = Modifier,
) {
    // EasyRow and TrackVisibleItems share one row state, so tracking reads the same scroll
    // position the row is drawn with.
    val state = rememberEasyRowState()
    EasyRow(
        list,
        modifier,
        state,
        contentPadding = PaddingValues(horizontal = screenMargin()),
        horizontalArrangement = Arrangement.spacedBy(itemSpacing()),
        footer = { list ->
            AnimatedVisibility(visible = loading && refreshing) {
                ListFooter(columns, list, onRefresh)
            }
        },
    ) { _, item, cellModifier ->
        if (item is ListItem.DataItem) {
            HorizontalArticleCard(item.data, columns, cellModifier, onClick)
        }
    }
    // TrackLatestNewsClick is passed as the callback that TrackVisibleItems receives along with
    // this list and state.
    TrackVisibleItems(list, state, TrackLatestNewsClick)
}

@Composable
fun LastNewsBlock(
    columns: Int,
    modifier: Modifier = Modifier,
    viewModel: LastArticlesListViewModel,
) {
    // collectAsState makes this composable recompose whenever either flow changes. The current
    // values are read through .value further down.
    val loading = viewModel.loadingState.collectAsState()
    val refreshing = viewModel.refreshingFlow.collectAsState()
    ArticlesList(
        list = ListComposable(viewModel),
        columns = columns,
        onClick = remember(viewModel) {
            { article: AbstractArticle ->
                // Latest articles, sorted by date
                val params = ArrayMap<String, SearchParam>()
                // Each parameter is stored under its paramKey, so this single Sort("date") leaves
                // one entry. A repeated key would keep the last parameter.
                for (param in arrayOf<SearchParam>(SearchParam.Sort("date"))) {
                    params[param.paramKey] = param
                }
                // The clicked article's id is paired with source HOME, a search key starting at
                // page 1, and the list currently held in pagedItems.
                val paged: ItemInfo.Multiple<AbstractArticle> = ItemInfo.Multiple.Paged<AbstractArticle>(
                    article.id,
                    ArticleSource.HOME,
                    ArticleSearchKey(params, pageNumber = 1),
                    viewModel.pagedItems.value,
                    1,
                )
                viewModel.articleEvents.emitInViewModel(viewModel, paged)
            }
        },
        onRefresh = remember(viewModel) { { viewModel.refreshRequests.emitUnitInViewModel(viewModel) } },
        loading = loading.value,
        refreshing = refreshing.value,
        modifier = modifier,
    )
}

@Composable
fun LastNewsHeader(modifier: Modifier = Modifier, onClick: () -> Unit) = Row(
    modifier = modifier
        .padding(horizontal = screenMargin())
        .clickable(onClick = onClick),
    verticalAlignment = Alignment.CenterVertically
) {
    // A weight of 1f gives the title all the width left over, which pushes the icon to the end of
    // the row.
    Text(
        stringResource(id = R.string.homepage_title_last_news),
        modifier = Modifier.weight(1f),
        style = FoodTheme.typography.title,
    )

    Icon(
        painter = painterResource(id = R.drawable.ic_more),
        contentDescription = stringResource(id = R.string.news_page_title),
        tint = FoodTheme.colors.primary,
    )
}

@Composable
fun LastNewsContainer(content: @Composable () -> Unit, onClick: () -> Unit, modifier: Modifier = Modifier) =
    Column(modifier = modifier, verticalArrangement = Arrangement.spacedBy(15.dp)) {
        // The header gets full width and the container's onClick. The content keeps whatever
        // handlers it brings.
        LastNewsHeader(modifier = Modifier.fillMaxWidth(), onClick = onClick)
        content()
    }
