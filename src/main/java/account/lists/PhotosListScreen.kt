/*
 * Shows the user's photos in a lazy grid under a top bar that collapses on scroll, or a centred
 * spinner while the view model is loading. The scroll behavior's nested scroll connection is
 * attached to the container, so scrolling the grid drives the bar's collapse. The grid's first
 * item is a spacer, followed by one PhotoCard per photo with its position.
 */
package account.lists

import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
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
import app.club.PhotoCard
import app.food.ui.Spacing
import app.food.ui2.ContentContainer
import com.gardenor.food.account.sub_lists.PhotosListViewModel
import ui.TopBarWithActions

/**
 * The user's photos, as the comments list shows its comments: a spinner while loading, then a
 * grid with a leading spacer under a collapsing top bar.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PhotosListScreen(model: PhotosListViewModel = viewModel(), columns: Int = 0, listState: SnackbarHostState = remember { SnackbarHostState() }, onBack: () -> Unit) {
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    // While loading, the function returns right after the spinner, so neither the bar nor the grid
    // is composed.
    if (model.isLoading()) { Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }; return }
    // listState is the SnackbarHostState from the parameters, which is created and remembered here
    // when the caller passes none.
    ContentContainer(modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection), topBarSlot = { TopBarWithActions(PicturesComposables.picturesTitle, onBack = onBack, scrollBehavior = scrollBehavior) }, listState = listState) {
        val photos = model.items.value
        val padding = Spacing.horizontal
        // A columns value of 0 gives one column, and any other value, such as 3, gives two.
        LazyVerticalGrid(columns = GridCells.Fixed(if (columns == 0) 1 else 2), state = rememberLazyGridState(), contentPadding = PaddingValues(padding, padding, padding, padding), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp), flingBehavior = ScrollableDefaults.flingBehavior()) {
            // The spacer takes the grid's first cell, so the indexes passed to PhotoCard start at
            // 0 while the photos' grid positions start at 1.
            item(content = PicturesComposables.picturesSpacer)
            itemsIndexed(photos) { index, photo -> PhotoCard(photo, index) }
        }
    }
}
