/*
 * Shows one article category as a full screen list titled with the category's label. Reload is
 * wired to startReload, and each opened article is wrapped by itemInfoOf with the loaded list and
 * a paging key before it is passed to onOpenArticle.
 */
package app.articles.feed

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle

import app.articles.list.ArticleListFrame

/**
 * By default the view model is an ArticleSubListViewModel from the current owner, and the snackbar
 * state is remembered across recompositions.
 */
@Composable
fun ArticleSubListScreen(
    viewModel: AbstractArticleSubListViewModel = viewModel<com.gardenor.food.article.list.home.ArticleSubListViewModel>(),
    windowSizeClass: WindowSizeClass,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onBack: () -> Unit,
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit,
) {
    // The category's article grid under its title, as the all-articles list draws it.
    ArticleListFrame(
        model = viewModel,
        title = stringResource(viewModel.type.labelResId),
        windowSizeClass = windowSizeClass,
        snackbarHostState = snackbarHostState,
        onBack = onBack,
        onReload = viewModel::startReload,
        onOpenArticle = { article -> onOpenArticle(viewModel.itemInfoOf(article)) },
    )
}
