/*
 * Wraps each indexed container as a typed list item with a placement modifier, then hands both to
 * the caller's item content.
 */
package app.grid

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.IntOffset
import app.list.base.ListContainer

/**
 * Renders the item at an index: classic types as [ListItem.DataItem], the others as
 * [ListItem.OtherItem], with animated placement when a [placementSpec] is given.
 */
internal class ItemRenderer<T>(
    private val items: List<ListContainer<*>>,
    private val classicTypes: IntArray,
    private val itemContent: @Composable LazyItemScope.(Int, ListItem<T>, Modifier) -> Unit,
    private val placementSpec: FiniteAnimationSpec<IntOffset>?
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val container = items[index]

        // Membership in classicTypes picks the wrapper; the unchecked cast relies on classic-typed
        // containers holding T, which nothing here checks.
        val item: ListItem<T> = if (container.type in classicTypes) {
            @Suppress("UNCHECKED_CAST")
            ListItem.DataItem(container as ListContainer<T>)
        } else {
            ListItem.OtherItem(container)
        }

        // A null placementSpec leaves a plain Modifier, so items move without animation when the
        // list reorders.
        val modifier: Modifier = placementSpec
            ?.let { with(scope) { Modifier.animateItemPlacement(it) } }
            ?: Modifier

        scope.itemContent(index, item, modifier)
    }
}
