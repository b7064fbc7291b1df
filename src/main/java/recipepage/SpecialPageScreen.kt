/*
 * Builds the special-page screen: a collapsing top bar titled from the view model, and a body that
 * switches between loading, error and content states. The view model's isLoading and hasError
 * flags drive the empty-state wrapper, and its retry calls viewModel.reload. When the content
 * shows, it receives the container's padding and forwards taps on tags, recipe groups and recipes
 * to the caller's callbacks.
 */
package recipepage

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.lifecycle.viewmodel.compose.viewModel
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.page.SpecialPageViewModel
import app.emptystate.rememberEmptyViewState
import app.food.ui.EmptyState
import app.food.ui2.ContentContainer
import ui.TopBarWithActions

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpecialPageScreen(
    widthSizeClass: WindowWidthSizeClass,
    modifier: Modifier = Modifier,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    viewModel: SpecialPageViewModel = viewModel(),
    onOpenTag: (tagId: Long, tagTitle: String) -> Unit,
    onOpenRecipe: (items: ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    onToggleFavorite: (recipe: AbstractRecipe) -> Unit,
    onClose: () -> Unit,
) {
    // The same scroll behavior feeds both the top bar and the container's nested scroll, so
    // scrolling the content collapses the bar.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // The content is visible only while isLoading is false, and the error shows only while
    // hasError is true. The retry reference is remembered per view model, so recompositions reuse
    // it.
    ContentContainer(
        modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
        topBarSlot = {
            TopBarWithActions(
                title = { SpecialPageTitleContent(viewModel) },
                onBack = onClose,
                scrollBehavior = scrollBehavior,
            )
        },
        listState = snackbarHostState,
    ) { padding ->
        EmptyState(
            rememberEmptyViewState(
                visible = !viewModel.isLoading,
                loading = viewModel.isLoading,
                error = EasyEmptyViewError.Simple.instance
                    .takeIf { viewModel.hasError },
                onRetry = remember(viewModel) { viewModel::reload },
            ),
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
        ) {
            // Passing the container's padding keeps the content from drawing under the top bar.
            SpecialPageContent(
                viewModel = viewModel,
                widthSizeClass = widthSizeClass,
                contentPadding = padding,
                onTagClick = onOpenTag,
                onRecipesClick = onOpenRecipe,
                onRecipeClick = onToggleFavorite,
            )
        }
    }
}
