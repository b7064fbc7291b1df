package app.articles.video

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel
import app.articles.feed.ArticleSubListScreen
import com.gardenor.food.article.list.home.video.ArticlesVideosSubListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle

/**
 * The video tutorials' sub-list: the article sub-list screen on the videos' view model; an opened
 * item hands its article on (the tutorials play in the player screen).
 */
@Composable
fun SubListScreen(
    viewModel: ArticlesVideosSubListViewModel = viewModel(),
    windowSizeClass: WindowSizeClass,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onBack: () -> Unit,
    onOpenArticle: (AbstractArticle) -> Unit,
) = ArticleSubListScreen(viewModel, windowSizeClass, snackbarHostState, onBack) { info ->
    (info as? ItemInfo.Single<AbstractArticle>)?.item?.let(onOpenArticle)
}
