package app.articles.video

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import app.articles.list.ArticleListFrame
import com.gardenor.food.article.list.home.video.ArticlesVideosSubListViewModel
import com.gardenor.food.model.AbstractArticle

/**
 * The video tutorials' sub-list: the article sub-list grid on the videos' view model; an opened
 * item hands its article on (the tutorials play in the player screen).
 */
@Composable
fun SubListScreen(
    viewModel: ArticlesVideosSubListViewModel = viewModel(),
    windowSizeClass: WindowSizeClass,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onBack: () -> Unit,
    onOpenArticle: (AbstractArticle) -> Unit,
) = ArticleListFrame(
    model = viewModel,
    title = stringResource(viewModel.type.labelResId),
    windowSizeClass = windowSizeClass,
    snackbarHostState = snackbarHostState,
    onBack = onBack,
    onReload = viewModel::startReload,
    onOpenArticle = onOpenArticle,
)
