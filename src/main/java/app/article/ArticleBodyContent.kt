/*
 * Returns a composable lambda that ignores its first two arguments, passes its third to the top ad
 * and in-body ads, and uses its fourth as the column modifier. The column pads past the status
 * bar, then shows the top ad, title and header when an article is present. It then shows either
 * the full body or a loading spinner, and ends with a bottom spacer. Title and video offsets and
 * heights are pushed into the caller's MutableState values through measurement callbacks.
 */
package app.article

import androidx.activity.q_2
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.hasPlayableVideo
import app.compose.heightRatio
import app.compose.horizontalInsets
import app.compose.insetsPadding
import app.compose.onOffsetChanged
import app.deeplink.DeeplinkRoute
import app.insets.PaddingInsets
import app.article2.ArticleType
import app.modifier.onHeightChanged
import app.related.ArticleSeeRecipeButton
import app.ui.VerticalSpacer
import video.player.PlayerViews
import com.gardenor.core.player.view.PlayerContainerView
import com.gardenor.food.ads.AdManager
import com.gardenor.food.ads.AdSlotTracker
import com.gardenor.food.ads.DfpBannerContainerState
import com.gardenor.food.ads.ItemSizeCache
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Article
import kotlinx.collections.immutable.ImmutableMap

/**
 * Content of the article laid out inside the sticky-ad container: top ad, title, header,
 * then either the full article body or a loading indicator.
 */
fun articleBodyContent(
    statusBarHeight: PaddingValues,
    scrollState: AbstractArticle?,
    scrollMode: ItemSizeCache,
    scrollProgress: MutableState<Float>,
    effectKey: MutableState<Int>,
    hasVideo: Boolean,
    onVideoProgressChange: Boolean,
    layoutMode: (PlayerContainerView) -> Unit,
    isTablet: MutableState<Float>,
    showAd: MutableState<Int>,
    onAdSizeChange: (DeeplinkRoute) -> Unit,
    heroContent: (AbstractRecipe) -> Unit,
    scrollToTop: ImmutableMap<AdManager.Placement, DfpBannerContainerState>,
    onRequestAd: Int,
    requestAd: (ItemInfo<AbstractArticle>) -> Unit,
    onSetPlayable: State<DfpBannerContainerState>
): @Composable (DfpBannerContainerState, ItemSizeCache, AdSlotTracker, Modifier) -> Unit =
    { _, _, stickyInfo, containerModifier ->
        val article = scrollState

        Column(
            modifier = containerModifier,
            verticalArrangement = Arrangement.spacedBy(q_2.w(), Alignment.Top)
        ) {
            // Spacer height comes from the top padding of statusBarHeight, so content starts below
            // the status bar even when it is drawn edge to edge.
            VerticalSpacer(Modifier.height(statusBarHeight.calculateTopPadding()))
            val contentInsets = q_2.N(PaddingInsets(statusBarHeight), horizontalInsets(q_2.u()))

            // With a null article only the two spacers are emitted: no ad, title or spinner.
            if (article != null) {
                ArticleTopAd(
                    onSetPlayable.value,
                    scrollMode,
                    stickyInfo,
                    Modifier.fillMaxWidth().insetsPadding(contentInsets)
                )
                // remember is keyed on the state objects, so each callback is rebuilt only when a
                // different MutableState is passed in, not on every recomposition.
                ArticleTitle(
                    article.title,
                    Modifier.fillMaxWidth()
                        .onOffsetChanged(remember(scrollProgress) { TitleOffsetCallback(scrollProgress) })
                        .onHeightChanged(remember(effectKey) { TitleHeightCallback(effectKey) })
                        .insetsPadding(contentInsets)
                )
                // Only a full Article gets a click handler; other AbstractArticle kinds get a
                // header with no handler.
                ArticleHeader(
                    article.header,
                    if (article is Article) ArticleHeaderClick(article) else null,
                    Modifier.fillMaxWidth().insetsPadding(contentInsets)
                )
            }

            // Both conditions are needed for the body; a non-null article that fails either one
            // falls through to the spinner below.
            if (article is Article && hasVideo) {
                if (!article.intro.isNullOrBlank()) {
                    ArticleIntro(article.intro, Modifier.fillMaxWidth().insetsPadding(contentInsets))
                }

                val type = article.type
                // The player is shown only for VIDEO articles that also pass hasPlayableVideo; any
                // other type, or a video article without a playable video, goes to the else
                // branch.
                if (type == ArticleType.VIDEO && hasPlayableVideo(article)) {
                    PlayerViews(
                        onVideoProgressChange,
                        layoutMode,
                        Modifier.fillMaxWidth()
                            .insetsPadding(contentInsets)
                            .onOffsetChanged(remember(isTablet) { VideoOffsetCallback(isTablet) })
                            .onHeightChanged(remember(showAd) { VideoHeightCallback(showAd) })
                    )
                } else {
                    // These are the states given to the player's offset and height callbacks.
                    // Setting them to zero means readers see zero rather than the last values
                    // measured from an earlier player.
                    isTablet.value = 0f
                    showAd.value = 0
                }

                // This counts ads placed, not parts. It rises only when an ad is emitted, so short
                // parts do not use up a slot.
                var partIndex = 0
                for (part in article.parts) {
                    ArticlePartSection(
                        part,
                        type == ArticleType.SLIDESHOW,
                        onAdSizeChange,
                        heroContent,
                        Modifier.fillMaxWidth().insetsPadding(contentInsets)
                    )

                    // Only parts with enough text get an ad after them, and only the first two such parts
                    if ((part.content?.length ?: 0) + (part.contentLength?.contentLength ?: 0) >= 100) {
                        // Example: the first part has 60 characters of content plus a
                        // contentLength of 40, so 100 in total, and it gets ARTICLE_FIRST. A
                        // second qualifying part gets ARTICLE_INREAD. After that, partIndex is 2
                        // and every further placement is null.
                        val placement = when (partIndex) {
                            0 -> AdManager.Placement.ARTICLE_FIRST
                            1 -> AdManager.Placement.ARTICLE_INREAD
                            else -> null
                        }
                        if (placement != null) {
                            // The map lookup returns null when the map has no entry for the
                            // placement, and that null is passed on as is.
                            ArticleBannerEffect(
                                partIndex,
                                scrollToTop[placement],
                                stickyInfo,
                                Modifier.fillMaxWidth().insetsPadding(contentInsets)
                            )
                            // Incrementing only here keeps the mapping from index to placement
                            // tied to ads actually shown.
                            partIndex++
                        }
                    }
                }

                // The button is placed after all parts, with no content insets.
                ArticleSeeRecipeButton(article.article, onRequestAd, requestAd, Modifier.fillMaxWidth())
            } else if (article != null) {
                // heightRatio(1f) reserves a block sized by the full width, which holds the
                // spinner while the body is unavailable.
                Box(
                    modifier = Modifier.fillMaxWidth().heightRatio(1f),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }

            // The bottom spacer is emitted in every case, including for a null article.
            VerticalSpacer(Modifier.height(q_2.u()))
        }
    }
