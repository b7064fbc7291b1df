/*
 * Compose UI for article sections, each made of a clickable header row and the articles below it.
 * ArticleCarouselSection shows its articles in a horizontally scrolling lazy row. VideoSection
 * hands its articles to ArticleTrio, which switches layout on the window width class. Article
 * clicks travel up through the callbacks passed in, and the header's callback is reached by
 * tapping the header. Analytics events are sent only when an articleLabel is given: the carousel
 * sends one when TrackVisibleItems invokes its lambda, and the video section sends one before each
 * video it opens.
 */
package account.ui

import analytics.Analytics
import androidx.activity.q
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.border.ArticleCard
import app.border.BorderStyleProvider
import app.food.ui.FoodTheme
import app.food.ui.TrackVisibleItems
import com.enki.Enki750g.R
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.LightArticle
import kotlin.math.min
import kotlinx.collections.immutable.ImmutableList

/**
 * Renders at most the first three articles and ignores any others; an empty list renders nothing.
 */
@Composable
fun ArticleTrio(
    index: WindowWidthSizeClass,
    modifier: Modifier,
    onArticleClick: (AbstractArticle) -> Unit,
    articles: ImmutableList<AbstractArticle>,
) {
    // Returning early keeps the articles[0] read below from failing on an empty list.
    if (articles.isEmpty()) {
        return
    }
    val firstArticle = articles[0]
    // Compact width: a full-width first card above a row of two; otherwise up to three cards side by side.
    if (index == WindowWidthSizeClass.Compact) {
        ArticleCard(
            article = firstArticle,
            borderStyle = BorderStyleProvider.StrokedBorderStyle.ThinStroke,
            modifier = Modifier.fillMaxWidth().padding(horizontal = q.u()),
            onClick = onArticleClick
        )
        // A single article gets only the full-width card, with no row beneath it.
        if (articles.size > 1) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(start = q.u(), top = 15.dp, end = q.u()),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                ArticleCard(
                    article = articles[1],
                    borderStyle = BorderStyleProvider.StrokedBorderStyle.ThickStroke,
                    modifier = Modifier.weight(1f),
                    onClick = onArticleClick
                )
                if (articles.size >= 3) {
                    ArticleCard(
                        article = articles[2],
                        borderStyle = BorderStyleProvider.StrokedBorderStyle.ThickStroke,
                        modifier = Modifier.weight(1f),
                        onClick = onArticleClick
                    )
                } else {
                    // With exactly two articles, the Spacer fills the empty slot, so the second
                    // card keeps half the row instead of stretching to full width.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    } else {
        Row(
            modifier = modifier.fillMaxWidth().padding(horizontal = q.u()),
            horizontalArrangement = Arrangement.spacedBy(q.u())
        ) {
            // The min caps the loop at three cards: five articles give indices 0 to 2, while two
            // articles give two cards that share the width equally through weight(1f).
            for (i in 0 until min(3, articles.size)) {
                ArticleCard(
                    article = articles[i],
                    borderStyle = BorderStyleProvider.StrokedBorderStyle.ThinStroke,
                    modifier = Modifier.weight(1f),
                    onClick = onArticleClick
                )
            }
        }
    }
}

/**
 * Shows a header followed by a horizontally scrolling row with one item per article.
 */
@Composable
fun ArticleCarouselSection(
    title: String,
    articles: ImmutableList<LightArticle>,
    index: WindowWidthSizeClass,
    modifier: Modifier = Modifier,
    articleLabel: String? = null,
    onOpenArticle: (AbstractArticle) -> Unit,
    onOpenMore: () -> Unit,
) {
    // Remembering the list state keeps the scroll position across recompositions and lets
    // TrackVisibleItems read the same state as the LazyRow.
    val listState = rememberLazyListState()
    Column(modifier = modifier) {
        SectionHeader(title = title, onOpenMore = onOpenMore)
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(horizontal = q.u()),
            horizontalArrangement = Arrangement.spacedBy(q.t())
        ) {
            // Keying by id ties each item to its article when the list changes, so ids must be
            // unique, since lazy lists reject duplicate keys.
            items(articles, key = { it.id }) { article ->
                ArticleItemsContent(
                    article = article,
                    index = index,
                    onArticleClick = onOpenArticle
                )
            }
        }
    }
    // Tracking is composed only when a label is given, and every send uses that same label
    // whenever TrackVisibleItems invokes the lambda.
    articleLabel?.let { label ->
        TrackVisibleItems(articles, listState) {
            Analytics().event(label).send()
        }
    }
}

/**
 * The whole header row responds to clicks, and the title's weight pushes the icon to the end of
 * the row.
 */
@Composable
fun SectionHeader(
    title: String,
    onOpenMore: () -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = q.u())
            .clickable(onClick = onOpenMore),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = title,
            modifier = Modifier.padding(vertical = 10.dp).weight(1f),
            style = FoodTheme.typography.unstable
        )
        // Reusing the title as the content description means accessibility services announce the
        // section name for the icon.
        Icon(
            painter = painterResource(R.drawable.ic_more),
            contentDescription = title,
            tint = FoodTheme.colors.muted,
        )
    }
}

@Composable
fun VideoSection(
    title: String,
    articles: ImmutableList<LightArticle>,
    index: WindowWidthSizeClass,
    modifier: Modifier = Modifier,
    articleLabel: String? = null,
    onOpenVideo: (AbstractArticle) -> Unit,
    onOpenMore: () -> Unit,
) {
    // rememberUpdatedState lets the wrapper use the latest label and callback after recomposition,
    // and it sends the label event, if any, before opening the video.
    val onArticleClick by rememberUpdatedState<(AbstractArticle) -> Unit> { article ->
        articleLabel?.let { label ->
            Analytics().event(label).send()
        }
        onOpenVideo(article)
    }
    Column(modifier = modifier) {
        SectionHeader(title = title, onOpenMore = onOpenMore)
        // Passing a bare Modifier leaves the section's own modifier on the Column rather than on
        // the trio.
        ArticleTrio(
            index = index,
            modifier = Modifier,
            onArticleClick = onArticleClick,
            articles = articles
        )
    }
}
