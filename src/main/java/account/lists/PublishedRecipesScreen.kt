/*
 * Shows the published recipes list: a centred spinner while the model reports loading, otherwise a
 * container with a top bar that scrolls away with the content and a fixed-column grid. The grid's
 * items come from PublishedRecipesGridContent, which receives the model, the column setting and
 * both recipe callbacks.
 */
package account.lists

import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.gardenor.food.account.sub_lists.PublishedRecipesListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import app.food.ui2.ContentContainer
import ui.TopBarWithActions

/**
 * model defaults to viewModel() and snackbarHostState to one remembered in this composition;
 * callers may pass their own.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PublishedRecipesScreen(
    model: PublishedRecipesListViewModel = viewModel(),
    columns: Int,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onBack: () -> Unit,
    onOpen: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
) {
    // Created before the loading branch, so its remembered state keeps the same place in
    // composition whichever branch runs.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()

    // No top bar is composed in the loading branch, so onBack is not wired until loading ends.
    if (model.isLoading()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    } else {
        // The nested scroll connection lets grid scrolling reach scrollBehavior, which the top bar
        // also receives. The bar hides as the content scrolls up and returns on any reverse
        // scroll.
        ContentContainer(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBarSlot = {
                TopBarWithActions(
                    title = PublishedRecipesComposables.publishedTitle,
                    onBack = onBack,
                    scrollBehavior = scrollBehavior
                )
            },
            listState = snackbarHostState,
        ) {
            // A zero column setting shows a single column, anything else two; the content builder
            // receives the raw columns value.
            LazyVerticalGrid(
                columns = GridCells.Fixed(if (columns == 0) 1 else 2),
                state = rememberLazyGridState(),
                reverseLayout = false,
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                flingBehavior = ScrollableDefaults.flingBehavior(),
                content = PublishedRecipesGridContent(model, columns, onToggleFavorite, onOpen)
            )
        }
    }
}
