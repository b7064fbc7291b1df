/*
 * Builds the account page with Jetpack Compose. It shows a loading spinner until the view model
 * has loaded, then a collapsing top bar over a pull-to-refresh list. AccountScreen reads the user
 * and the content lists from AccountViewModel and passes them, with the callbacks, to AccountTabs.
 * AccountTabs puts a user header first, then one horizontal section per content kind, with
 * non-empty sections ahead of empty ones. Every section composable has the same shape: a TitleBar
 * with a count above a horizontally scrolling row of cards, or a TitleBar above an EmptyContent
 * placeholder when its list has zero items. A pull gesture calls viewModel.reload(), and the view
 * model's isRefreshing flag is mirrored back into the indicator.
 */
package account

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.ui.res.painterResource
import app.club.TitleBar
import app.food.ui.itemSpacing
import ui.TopBarWithActions
import com.enki.Enki750g.R
import com.gardenor.food.account.account.AccountViewModel
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.AbstractRecipe
import com.gardenor.food.model.Comment
import com.gardenor.food.model.Note
import com.gardenor.food.model.UserPhoto
import com.gardenor.food.model.User
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList
import app.food.ui2.ContentContainer
import app.account.UserContentTab

/**
 * The handler objects are built from onOpenRecipe and the view model on each recomposition and
 * passed where a (AbstractRecipe) -> Unit is expected, one per section that opens recipes.
 * widthSizeClass, onOpenMore and onToggleFavorite pass straight through to AccountTabs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AccountScreen(
    modifier: Modifier = Modifier,
    viewModel: AccountViewModel = viewModel(),
    widthSizeClass: WindowWidthSizeClass,
    onOpenSettings: () -> Unit,
    onClose: () -> Unit,
    onOpenMore: (UserContentTab) -> Unit,
    onOpenRecipe: (ItemInfo.Multiple<AbstractRecipe>) -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
) {
    // While isLoading is true nothing else is composed, so the scroll behavior, refresh state and
    // section lists below are created only after loading ends.
    if (viewModel.isLoading) {
        Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    } else {
        // exitUntilCollapsedScrollBehavior lets the top bar shrink as content scrolls up. It only
        // reacts because its nestedScrollConnection is attached to the container below, which
        // routes the list's scroll events to it.
        val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
        ContentContainer(
            modifier = modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
            topBarSlot = {
                TopBarWithActions(
                    title = { Text(stringResource(R.string.my_account)) },
                    onBack = onClose,
                    scrollBehavior = scrollBehavior,
                    actions = {
                        IconButton(onClick = onOpenSettings) {
                            Icon(painterResource(R.drawable.ic_settings), contentDescription = null)
                        }
                    },
                )
            },
        ) {
            // Local copy of the view model's refresh flag, seeded with its current value. The
            // LaunchedEffect keyed on isRefreshing copies each new value in after composition, so
            // the pull indicator starts and stops with the view model.
            var refreshing by remember { mutableStateOf(viewModel.isRefreshing) }
            LaunchedEffect(viewModel.isRefreshing) {
                refreshing = viewModel.isRefreshing
            }
            // The lambda parameter is the PaddingValues that ContentContainer hands to its
            // content; it is applied here so the list is laid out inside that padding. The
            // published, note, photo and comment lists are copied to ImmutableList on every
            // recomposition. Favorites is passed as the view model's SnapshotStateList itself.
            AccountTabs(
                modifier = Modifier.fillMaxSize().padding(it),
                user = viewModel.userState.value,
                recipes = viewModel.publishedRecipes.toImmutableList(),
                notes = viewModel.notes.toImmutableList(),
                photos = viewModel.photos.toImmutableList(),
                comments = viewModel.comments.toImmutableList(),
                favorites = viewModel.recipes,
                widthSizeClass = widthSizeClass,
                onOpenFavorite = RecipeFavoritesSelectHandler(onOpenRecipe, viewModel),
                onOpenNote = NoteIdsSelectHandler(onOpenRecipe, viewModel),
                onOpenRecipe = RecipeHomeSelectHandler(onOpenRecipe, viewModel),
                onOpenMore = onOpenMore,
                refreshing = refreshing,
                onRefresh = { viewModel.reload() },
                onToggleFavorite = onToggleFavorite,
            )
        }
    }
}

/**
 * Lays out the user header and five content sections in one vertically scrolling list with
 * pull-to-refresh. Any list may be null; the isNotEmpty() == true checks below count a null list
 * as empty when the sections are sorted.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AccountTabs(
    modifier: Modifier = Modifier,
    user: User?,
    recipes: ImmutableList<AbstractRecipe>?,
    notes: ImmutableList<Note>?,
    photos: ImmutableList<UserPhoto>?,
    comments: ImmutableList<Comment>?,
    favorites: SnapshotStateList<AbstractRecipe>?,
    widthSizeClass: WindowWidthSizeClass,
    onOpenFavorite: (AbstractRecipe) -> Unit,
    onOpenNote: (AbstractRecipe) -> Unit,
    onOpenRecipe: (AbstractRecipe) -> Unit,
    onOpenMore: (UserContentTab) -> Unit,
    refreshing: Boolean,
    onRefresh: () -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
) {
    // Binds the pull gesture to onRefresh; the refreshing flag passed on each recomposition
    // decides whether the indicator stays shown.
    val pullRefreshState = rememberPullRefreshState(refreshing, onRefresh)
    // Sections with content are shown before the empty ones
    val filledSections = ArrayList<@Composable () -> Unit>()
    // Each section lambda goes into exactly one of the two lists and keeps the order in which it
    // is added: recipes, photos, favorites, comments, notes. For example, if only photos and notes
    // have items, the column shows header, photos, notes, then the empty recipes, favorites and
    // comments sections. Both lists are rebuilt on every recomposition, so a section changes group
    // as soon as its list becomes empty or filled.
    val emptySections = ArrayList<@Composable () -> Unit>()
    (if (recipes?.isNotEmpty() == true) filledSections else emptySections).add {
        RecipesSection(
            title = stringResource(id = R.string.common_recipes),
            recipes = recipes,
            widthSizeClass = widthSizeClass,
            onOpen = onOpenRecipe,
            onOpenMore = { onOpenMore(UserContentTab.PUBLISHED_RECIPES) },
            onToggleFavorite = onToggleFavorite,
        )
    }
    (if (photos?.isNotEmpty() == true) filledSections else emptySections).add {
        PhotosSection(
            title = stringResource(id = R.string.common_photos),
            photos = photos,
            onOpenMore = { onOpenMore(UserContentTab.PHOTOS) },
            widthSizeClass = widthSizeClass,
        )
    }
    (if (favorites?.isNotEmpty() == true) filledSections else emptySections).add {
        FavoritesSection(
            title = stringResource(id = R.string.common_favorites),
            recipes = favorites,
            widthSizeClass = widthSizeClass,
            onOpen = onOpenFavorite,
            onOpenMore = { onOpenMore(UserContentTab.FAVORITES) },
            onToggleFavorite = onToggleFavorite,
        )
    }
    (if (comments?.isNotEmpty() == true) filledSections else emptySections).add {
        CommentsSection(
            title = stringResource(id = R.string.common_comments),
            comments = comments,
            widthSizeClass = widthSizeClass,
            onOpenMore = { onOpenMore(UserContentTab.COMMENTS) },
        )
    }
    (if (notes?.isNotEmpty() == true) filledSections else emptySections).add {
        NotesSection(
            title = stringResource(id = R.string.common_notes),
            notes = notes,
            widthSizeClass = widthSizeClass,
            onOpen = onOpenNote,
            onOpenMore = { onOpenMore(UserContentTab.NOTES) },
            onToggleFavorite = onToggleFavorite,
        )
    }
    // State of the outer column, remembered across recompositions so the vertical scroll position
    // is kept when sections are regrouped.
    val listState = rememberLazyListState()
    // pullRefresh on the Box receives the LazyColumn's nested scroll, so a pull past the top of
    // the list drives the refresh gesture.
    Box(modifier = modifier.pullRefresh(pullRefreshState)) {
        LazyColumn(state = listState) {
            item { AccountHeader(user) }
            // The header is always the first item, followed by filled and then empty sections. No
            // key is given, so each section item is identified by its position in the column.
            items(filledSections) { section -> section() }
            items(emptySections) { section -> section() }
        }
        // Placed after the LazyColumn in the same Box, so it draws on top of the list, aligned to
        // the top centre.
        PullRefreshIndicator(
            refreshing = refreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
            contentColor = MaterialTheme.colorScheme.primary,
        )
    }
}

/**
 * Shows a list of recipes as a horizontal row of RecipeCard items under a TitleBar with a count,
 * or a placeholder when the list has zero items. PhotosSection, NotesSection, FavoritesSection and
 * CommentsSection follow the same layout.
 */
@Composable
fun RecipesSection(
    title: String,
    recipes: ImmutableList<AbstractRecipe>?,
    widthSizeClass: WindowWidthSizeClass,
    modifier: Modifier = Modifier,
    onOpen: (AbstractRecipe) -> Unit,
    onOpenMore: () -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
) {
    // rememberLazyListState is saveable, so the row's horizontal scroll position can be restored
    // when this section leaves and re-enters the outer LazyColumn.
    val listState = rememberLazyListState()
    Column(
        modifier = modifier.padding(top = 10.dp),
    ) {
        // The size is compared with 0, so a list of 3 recipes shows the title bar with count 3 and
        // the card row, while a list of 0 shows the placeholder branch.
        if (recipes?.size != 0) {
            TitleBar(
                title = title,
                count = recipes?.size,
                onOpenMore = onOpenMore,
            )
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = horizontalPadding()),
                horizontalArrangement = Arrangement.spacedBy(itemSpacing()),
            ) {
                // requireNotNull hands items() a non-null list and throws IllegalArgumentException
                // if recipes is null.
                val items = requireNotNull(recipes)
                // Lazy list keys must be unique within the row, so each recipe id may appear only
                // once in the list; with the title prefix, id 42 under the title "Recipes" is
                // keyed "Recipes-42". contentType "recipe" lets compositions be reused between
                // recipe cards.
                items(
                    items = items,
                    key = { recipe -> "$title-${recipe.id}" },
                    contentType = { "recipe" },
                ) { recipe ->
                    RecipeCard(recipe, widthSizeClass, onOpen, onToggleFavorite)
                }
            }
        } else {
            // In the empty branch the title bar gets showCount and showMore set to false, and no
            // count is passed.
            TitleBar(
                title = title,
                onOpenMore = onOpenMore,
                showCount = false,
                showMore = false,
            )
            // An illustration plus two text resources for the no-recipes placeholder.
            EmptyContent(
                R.drawable.ic_empty_view_published_recipes,
                R.string.club_member_page_empty_recipes,
                R.string.club_member_page_empty_future_recipes,
            )
        }
    }
}

/**
 * Same layout as RecipesSection, for photos, with a PhotoCard per item.
 */
@Composable
fun PhotosSection(
    title: String,
    photos: ImmutableList<UserPhoto>?,
    modifier: Modifier = Modifier,
    onOpenMore: () -> Unit,
    widthSizeClass: WindowWidthSizeClass,
) {
    val listState = rememberLazyListState()
    Column(
        modifier = modifier.padding(top = 10.dp),
    ) {
        // A size of 0 selects the placeholder branch; any other result shows the count and the
        // row.
        if (photos?.size != 0) {
            TitleBar(
                title = title,
                count = photos?.size,
                onOpenMore = onOpenMore,
            )
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = horizontalPadding()),
                horizontalArrangement = Arrangement.spacedBy(itemSpacing()),
            ) {
                val items = requireNotNull(photos)
                // No key or contentType is given, so photo items are identified by index, and
                // state remembered inside a card stays with the position, not the photo, when the
                // list changes.
                items(items) { photo ->
                    PhotoCard(photo, widthSizeClass)
                }
            }
        } else {
            TitleBar(
                title = title,
                onOpenMore = onOpenMore,
                showCount = false,
                showMore = false,
            )
            EmptyContent(
                R.drawable.ic_empty_view_photos,
                R.string.club_member_page_empty_pictures,
                R.string.club_member_page_empty_future_pictures,
            )
        }
    }
}

/**
 * Same layout as RecipesSection, for notes. onOpen and onToggleFavorite are typed on
 * AbstractRecipe, so any call from NoteCard passes a recipe, not the Note.
 */
@Composable
fun NotesSection(
    title: String,
    notes: ImmutableList<Note>?,
    widthSizeClass: WindowWidthSizeClass,
    modifier: Modifier = Modifier,
    onOpen: (AbstractRecipe) -> Unit,
    onOpenMore: () -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
) {
    val listState = rememberLazyListState()
    Column(
        modifier = modifier.padding(top = 10.dp),
    ) {
        if (notes?.size != 0) {
            TitleBar(
                title = title,
                count = notes?.size,
                onOpenMore = onOpenMore,
            )
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = horizontalPadding()),
                horizontalArrangement = Arrangement.spacedBy(itemSpacing()),
            ) {
                // Throws IllegalArgumentException if notes is null; items() needs a non-null list.
                val items = requireNotNull(notes)
                // Notes are keyed by note.id alone, so each id must appear only once in the notes
                // list.
                items(
                    items = items,
                    key = { note -> note.id },
                    contentType = { "note" },
                ) { note ->
                    NoteCard(note, widthSizeClass, onOpen, onToggleFavorite)
                }
            }
        } else {
            TitleBar(
                title = title,
                onOpenMore = onOpenMore,
                showCount = false,
                showMore = false,
            )
            EmptyContent(
                R.drawable.ic_empty_view_notes,
                R.string.club_member_page_empty_notes,
                R.string.club_member_page_empty_future_notes,
            )
        }
    }
}

/**
 * Takes a SnapshotStateList, so reading its size and items here subscribes this section to changes
 * made to that list, without a new list being passed in.
 */
@Composable
fun FavoritesSection(
    title: String,
    recipes: SnapshotStateList<AbstractRecipe>?,
    widthSizeClass: WindowWidthSizeClass,
    modifier: Modifier = Modifier,
    onOpen: (AbstractRecipe) -> Unit,
    onOpenMore: () -> Unit,
    onToggleFavorite: (AbstractRecipe) -> Unit,
) {
    val listState = rememberLazyListState()
    Column(
        modifier = modifier.padding(top = 10.dp),
    ) {
        if (recipes?.size != 0) {
            TitleBar(
                title = title,
                count = recipes?.size,
                onOpenMore = onOpenMore,
            )
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = horizontalPadding()),
                horizontalArrangement = Arrangement.spacedBy(itemSpacing()),
            ) {
                val items = requireNotNull(recipes)
                // Favorites use recipe.id alone as the key, unlike RecipesSection, so each recipe
                // id may appear only once in this list.
                items(
                    items = items,
                    key = { recipe -> recipe.id },
                    contentType = { "recipe" },
                ) { recipe ->
                    RecipeCard(recipe, widthSizeClass, onOpen, onToggleFavorite)
                }
            }
        } else {
            TitleBar(
                title = title,
                onOpenMore = onOpenMore,
                showCount = false,
                showMore = false,
            )
            // An illustration plus two text resources for the no-favorites placeholder.
            EmptyContent(
                R.drawable.ic_empty_view_favorites,
                R.string.club_member_page_empty_liked,
                R.string.club_member_page_empty_future_liked,
            )
        }
    }
}

/**
 * Same layout as RecipesSection, for comments, with a CommentCard per item and no open callback
 * passed to the cards.
 */
@Composable
fun CommentsSection(
    title: String,
    comments: ImmutableList<Comment>?,
    widthSizeClass: WindowWidthSizeClass,
    modifier: Modifier = Modifier,
    onOpenMore: () -> Unit,
) {
    val listState = rememberLazyListState()
    Column(
        modifier = modifier.padding(top = 10.dp),
    ) {
        if (comments?.size != 0) {
            TitleBar(
                title = title,
                count = comments?.size,
                onOpenMore = onOpenMore,
            )
            LazyRow(
                modifier = Modifier.fillMaxWidth(),
                state = listState,
                contentPadding = PaddingValues(horizontal = horizontalPadding()),
                horizontalArrangement = Arrangement.spacedBy(itemSpacing()),
            ) {
                val items = requireNotNull(comments)
                // As with photos, no key is given, so comment items are identified by their index
                // in the list.
                items(items) { comment ->
                    CommentCard(comment, widthSizeClass)
                }
            }
        } else {
            TitleBar(
                title = title,
                onOpenMore = onOpenMore,
                showCount = false,
                showMore = false,
            )
            // An illustration plus two text resources for the no-comments placeholder.
            EmptyContent(
                R.drawable.ic_empty_view_comments,
                R.string.club_member_page_empty_comments,
                R.string.club_member_page_empty_future_comments,
            )
        }
    }
}
