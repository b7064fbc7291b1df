/*
 * Holds ready-made composable lambdas to pass as slot arguments. The first gives its refreshing
 * flag and PullRefreshState to showPullRefreshIndicator. The two slot lambdas call their content
 * unchanged, adding no wrapper. The two item lambdas call showProgress with the modifier, passing
 * true for the visible item and false for the hidden one.
 */
package app.grid

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.pullrefresh.PullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

@OptIn(ExperimentalMaterialApi::class)
object ListComposables{
    val searchBarLambda : @Composable BoxScope.(Boolean, PullRefreshState) -> Unit = {
            refreshing: Boolean, state: PullRefreshState ->
        showPullRefreshIndicator(refreshing, state)
    }
    val listSlotLambda : @Composable (@Composable () -> Unit) -> Unit = {
            b : @Composable () -> Unit -> b()
    }
    val listItemLambda: @Composable (LazyItemScope.(Modifier) -> Unit) = {
            modifier: Modifier ->
        showProgress(true, modifier)
    }
    val contentSlotLambda : @Composable (@Composable () -> Unit) -> Unit = {
            b : @Composable () -> Unit -> b()
    }
    val hiddenListItemLambda: @Composable (LazyItemScope.(Modifier) -> Unit) = {
            modifier: Modifier ->
        showProgress(false, modifier)
    }
}
