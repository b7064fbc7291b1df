/*
 * Renders the notes screen: a centered spinner while the view model reports loading, and otherwise
 * a collapsing top bar above a grid of note cards. The grid starts with a spacer item and then has
 * one cell per note, each drawn by NotesGridItemContent from the note list read during
 * composition. A columnCount of 0 gives one column; any other value, such as 1 or 3, gives two.
 * Cells are spaced 16 dp apart in both directions, and the grid uses the horizontal spacing as
 * padding on every side.
 */
package account.lists

import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.gardenor.food.account.sub_lists.NotesListViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import androidx.compose.foundation.lazy.grid.items
import app.food.ui.Spacing
import app.food.ui2.ContentContainer
import ui.TopBarWithActions

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotesListScreen(
    model: NotesListViewModel = viewModel(),
    columnCount: Int,
    snackbarHostState: SnackbarHostState = remember { SnackbarHostState() },
    onBack: () -> Unit,
    onOpen: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit
) {
    // Created before the loading branch, so the remembered top-bar state stays in the same place
    // in the composition whichever branch runs.
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    // While loading, only the spinner is composed; no top bar, grid or container is built.
    if (model.isLoading) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    } else {
        val topBar: @Composable () -> Unit = {
            TopBarWithActions(
                title = RatesComposables.ratesTitle,
                onBack = onBack,
                scrollBehavior = scrollBehavior
            )
        }
        // The scaffold's padding values are not applied; the grid uses its own padding.
        val content: @Composable (PaddingValues) -> Unit = { _ ->
            val notes = model.items.value
            val gridState = rememberLazyGridState()
            val padding = Spacing.horizontal
            val itemContent = NotesGridItemContent(notes, onOpen, model, onToggleFavorite)
            LazyVerticalGrid(
                state = gridState,
                columns = GridCells.Fixed(if (columnCount == 0) 1 else 2),
                contentPadding = PaddingValues(padding),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                flingBehavior = ScrollableDefaults.flingBehavior(),
            ) {
                item(content = RatesComposables.ratesSpacer)
                // These items have no key or content type, so cells are tracked by position. The
                // index counts from 0 inside this block, not counting the spacer, and maps
                // directly into the notes that itemContent captured.
                items(notes.size) { index -> itemContent(this, index) }
            }
        }
        // The nested-scroll connection lets scrolling the grid collapse the top bar. The snackbar
        // host state is passed in as the container's listState argument.
        ContentContainer(
            modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBarSlot = topBar,
            listState = snackbarHostState,
            content = content
        )
    }
}
