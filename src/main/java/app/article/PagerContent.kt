package app.article

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.adapters.emitInViewModel
import app.adapters.emitUnitInViewModel
import app.food.ui.ThemedContent
import article.pager.ArticlePager
import article.pager.rememberSelectedId
import com.gardenor.food.article.full.ArticleActivity
import com.gardenor.food.article.full.ItemInfoOpener
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * The article pager of the activity, with its player views kept in step with the activity: the
 * selected article's embed container and player bar become the activity's, and the selected id is
 * the video view model's current one.
 */
@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun PagerContent(activity: ArticleActivity) {
    val isVideoPlaying by activity.videoViewModel.isVideoPlaying.collectAsState()
    val playerMode by activity.videoViewModel.playerMode.collectAsState()
    val context = LocalContext.current
    val windowSize = calculateWindowSizeClass(activity)
    // One cache instance feeds the pager and all three sync jobs, so the selected id and the
    // cached views come from the same place.
    val playerViews = rememberSelectedId()
    ThemedContent {
        ArticlePager(
            activity.pagerViewModel,
            Modifier.fillMaxSize(),
            playerViews,
            windowSize.widthSizeClass,
            isVideoPlaying,
            playerMode,
            onSetPlayerMode = { activity.videoViewModel.messages.emitInViewModel(activity.videoViewModel, it) },
            onPlayVideo = { activity.videoViewModel.uiEvents.emitInViewModel(activity.videoViewModel, it.toPlaybackInfo()) },
            onOpenArticle = ItemInfoOpener(context),
            onOpenLink = DeeplinkHandler(context),
            onOpenRecipe = RecipeShareAction(context),
            onBack = FinishActivityAction(activity),
            onShare = ShareArticleAction(context),
        )
    }
    // Locked on the activity, as the bar collector is, so the compare and the assignment cannot
    // interleave with the other writer. The player is moved only on a real change, including a
    // change to null.
    LaunchedEffect(playerViews) {
        snapshotFlow { playerViews.playerState.value?.let { playerViews.containerViews[it] } }
            .distinctUntilChanged()
            .collect { value ->
                synchronized(activity) {
                    if (activity.embedContainer != value) {
                        activity.embedContainer = value
                        // The player moves onto the new views as on a close request.
                        activity.videoViewModel.closeRequests.emitUnitInViewModel(activity.videoViewModel)
                    }
                }
            }
    }
    LaunchedEffect(playerViews) {
        snapshotFlow { playerViews.playerState.value?.let { playerViews.barViews[it] } }
            .distinctUntilChanged()
            .collect { value ->
                synchronized(activity) {
                    if (activity.playerBar != value) {
                        activity.playerBar = value
                        // The player moves onto the new views as on a close request.
                        activity.videoViewModel.closeRequests.emitUnitInViewModel(activity.videoViewModel)
                    }
                }
            }
    }
    // No distinctUntilChanged here, so every emitted id, including null, is written to videoId.
    LaunchedEffect(playerViews) {
        snapshotFlow { playerViews.playerState.value }
            .collect { activity.videoViewModel.videoId.value = it }
    }
}
