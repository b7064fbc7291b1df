/*
 * Shows a centred spinner while the view model reports loading, and otherwise a comments grid
 * under a collapsing top bar. The top bar's scroll behaviour is created once and shared, so the
 * container's nested scroll connection can collapse the bar as the grid scrolls. The grid's
 * content comes from CommentsGridBuilder, built over the items read at composition time.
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
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.food.ui.Spacing
import app.food.ui2.ContentContainer
import com.gardenor.food.account.sub_lists.CommentsListViewModel
import ui.TopBarWithActions

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CommentsListScreen(model: CommentsListViewModel = viewModel(), columns: Int = 0, listState: SnackbarHostState = remember { SnackbarHostState() }, onBack: () -> Unit) {
    // This is the top bar's scroll behaviour despite its name. The same instance must reach both
    // TopBarWithActions and nestedScroll, or scrolling would not collapse the bar.
    val searchState = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // The early return skips ContentContainer entirely, so no top bar or snackbar host shows until
    // loading ends.
    if(model.isLoading()) { Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }; return }
    ContentContainer(modifier = Modifier.nestedScroll(searchState.nestedScrollConnection), topBarSlot = { TopBarWithActions(CommentsComposables.commentsTitle, onBack = onBack, scrollBehavior = searchState) }, listState = listState) {
        val items = model.items.value
        // One horizontal spacing value pads all four sides of the grid.
        val padding = Spacing.horizontal
        // A zero column setting shows a single column, anything else two
        LazyVerticalGrid(columns = GridCells.Fixed(if(columns == 0) 1 else 2), state = rememberLazyGridState(), contentPadding = PaddingValues(padding, padding, padding, padding), reverseLayout = false, horizontalArrangement = Arrangement.spacedBy(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp), flingBehavior = ScrollableDefaults.flingBehavior(), content = CommentsGridBuilder(items))
    }
}
