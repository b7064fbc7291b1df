/*
 * Builds a lazy vertical list from a ui model's containers. LazyListWithOptions supplies a
 * LazyColumn and defaults. LazyList registers one entry per container, with key, content-type and
 * renderer objects built from the container list and the view model's classic types. createItemKey
 * gives classic containers whose content exposes an id a key made of that id and type, and all
 * others a key made of position and type. After registering items, LazyList calls the model's
 * listContent with the same list state.
 */
package app.grid

import android.os.Parcelable
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.VisibilityThreshold
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import com.gardenor.core.list.compose.ItemKey
import com.gardenor.core.list.compose.PositionKey
import app.list.base.ByteIndexedItem
import app.list.base.CharIndexedItem
import app.list.base.DoubleIndexedItem
import com.gardenor.core.list.common.ListViewModel
import app.list.base.FloatIndexedItem
import app.list.base.IndexedItem
import app.list.base.IntIndexedItem
import app.list.base.ListContainer
import app.common.Identifiable
import app.list.base.ShortIndexedItem

/**
 * Generic over how the list is hosted: listCreator receives the item-registering block and must
 * run it inside a lazy list scope, or no items appear. A null containerBlock registers items
 * without keys.
 */
@Composable
fun <T, LVM : ListViewModel<T>> LazyList(
    model: BaseEasyListUiModel<T, LVM>,
    listState: LazyListState,
    listCreator: @Composable (LazyListScope.() -> Unit) -> Unit,
    containerBlock: ((Int, ListContainer<*>, IntArray) -> Any)?,
    placementSpec: FiniteAnimationSpec<IntOffset>?,
    itemContent: @Composable LazyItemScope.(Int, ListItem<T>, Modifier) -> Unit
) {
    // items and classicTypes are read once per composition and captured by every helper object, so
    // key, type and content lookups all index the same list.
    val items = model.items()
    val classicTypes = model.viewModel.viewTypes

    listCreator {
        val itemKey = containerBlock?.let { ContainerBlockLambda(it, classicTypes) }
        val contentType = ItemTypeLambda(items)
        val contentItem = ItemRenderer(
            items = items,
            classicTypes = classicTypes,
            itemContent = itemContent,
            placementSpec = placementSpec
        )

        // The key and type lambdas are called with an index only, so they are valid only for
        // indices below items.size; when a key function is present, it is wrapped to look up its
        // container.
        this.items(
            items.size,
            itemKey?.let { IndexedItemLambda(it, items) },
            contentType
        ) { index -> contentItem(this, index) }
    }

    model.listContent(listState)
}

/**
 * The default key function is ItemKeyLambda, and the default placement animation is a medium-low
 * stiffness spring; passing null turns placement animation off. Vertical arrangement defaults to
 * Bottom when reverseLayout is true.
 */
@Composable
fun <T, LVM : ListViewModel<T>> LazyListWithOptions(
    model: BaseEasyListUiModel<T, LVM>,
    modifier: Modifier = Modifier,
    listState: LazyListState = rememberLazyListState(),
    containerBlock: ((Int, ListContainer<*>, IntArray) -> Any)? = ItemKeyLambda,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    reverseLayout: Boolean = false,
    verticalArrangement: Arrangement.Vertical =
        if (!reverseLayout) Arrangement.Top else Arrangement.Bottom,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    userScrollEnabled: Boolean = true,
    placementSpec: FiniteAnimationSpec<IntOffset>? = spring(
        stiffness = Spring.StiffnessMediumLow,
        visibilityThreshold = IntOffset.VisibilityThreshold
    ),
    itemContent: @Composable LazyItemScope.(Int, ListItem<T>, Modifier) -> Unit
) {
    LazyList(
        model = model,
        listState = listState,
        listCreator = { listContent ->
            LazyColumn(
                modifier = modifier,
                state = listState,
                contentPadding = contentPadding,
                reverseLayout = reverseLayout,
                verticalArrangement = verticalArrangement,
                horizontalAlignment = horizontalAlignment,
                flingBehavior = flingBehavior,
                userScrollEnabled = userScrollEnabled,
                content = listContent
            )
        },
        containerBlock = containerBlock,
        placementSpec = placementSpec,
        itemContent = itemContent
    )
}

/**
 * Keys classic items with an id by that id, everything else by its position.
 */
fun createItemKey(position: Int, item: ListContainer<*>, classicTypes: IntArray): Parcelable {
    val type = item.type
    // Example: a classic container of type 3 whose content is an IntIndexedItem with id 42 gets
    // ItemKey(42, 3). Compose requires lazy keys to be unique, so two classic items of one type
    // must not share an id.
    return if (type in classicTypes) {
        when (val content = item.content) {
            is IndexedItem -> ItemKey(content.id, type)
            is IntIndexedItem -> ItemKey(content.id, type)
            is Identifiable -> ItemKey(content.id, type)
            is ByteIndexedItem -> ItemKey(content.id, type)
            is DoubleIndexedItem -> ItemKey(content.id, type)
            is FloatIndexedItem -> ItemKey(content.id, type)
            is CharIndexedItem -> ItemKey(content.id, type)
            is ShortIndexedItem -> ItemKey(content.id, type)
            else -> PositionKey(position, type)
        }
    } else {
        PositionKey(position, type)
    }
}
