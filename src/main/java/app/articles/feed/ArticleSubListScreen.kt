package app.articles.feed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel

import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractArticle

import app.food.ui2.ContentContainer
import ui.TopBarWithActions

import com.gardenor.food.ads.StickyBanner
import com.gardenor.food.ads.StickyBannerContainer
import com.gardenor.food.ads.rememberAdViewPool
import com.gardenor.food.ads.rememberStickyBannerState

import ads.list.AdListSource

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArticleSubListScreen(
    viewModel: AbstractArticleSubListViewModel = viewModel<com.gardenor.food.article.list.home.ArticleSubListViewModel>(),
    windowSizeClass: WindowSizeClass,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onBack: () -> Unit,
    onOpenArticle: (ItemInfo<AbstractArticle>) -> Unit,
) {
    // The bar collapses as the list scrolls up and expands again only when the list returns to the
    // top. The nestedScroll connection on the scaffold lets list scrolling drive it.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

    ContentContainer(
        modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBarSlot = {
            TopBarWithActions(
                title = {
                    Text(
                        text = stringResource(viewModel.type.labelResId),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                },
                onBack = onBack,
                scrollBehavior = scrollBehavior,
            )
        },
        listState = snackbarHostState,
    ) { padding ->
        val items = viewModel.pagedItems.collectAsState()
        // Each collectAsState recomposes this content on every new emission.
        val errorState = viewModel.errorState.collectAsState()
        val isLoading = viewModel.isLoading.collectAsState()
        // The pool and the banner state are shared by the container and by StickyBanner, so both
        // work on the same ad views.
        val adViewPool = rememberAdViewPool()
        val stickyBannerState = rememberStickyBannerState()
        Box(modifier = Modifier.fillMaxSize()) {
            StickyBannerContainer(
                source = AdListSource(viewModel),
                modifier = Modifier.fillMaxSize(),
                adViewPool = adViewPool,
                stickyBannerState = stickyBannerState,
            ) {
                ArticleGridContent(
                    windowSizeClass = windowSizeClass,
                    padding = padding,
                    items = items.value,
                    errorState = errorState.value,
                    isLoading = isLoading.value,
                    viewModel = viewModel,
                    onOpenArticle = onOpenArticle,
                )
            }
            // Placed after the container in the Box so it draws on top. The scaffold padding keeps
            // it clear of the bars.
            StickyBanner(
                adViewPool = adViewPool,
                stickyBannerState = stickyBannerState,
                modifier = Modifier.fillMaxWidth().padding(padding),
            )
        }
    }
}
