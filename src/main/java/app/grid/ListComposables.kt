package app.grid

import a0.y_2
import androidx.compose.runtime.Composable
import j0.m_2
import app.layout.l_2
import z0.h_2

object ListComposables{
    /**
     * Forwards the refreshing flag and state to showPullRefreshIndicator.
     */
    val searchBarLambda : @Composable l_2.(Boolean, m_2) -> Unit = {
            refreshing: Boolean, state: m_2 ->
        showPullRefreshIndicator(refreshing, state)
    }
    /**
     * Runs the given content unchanged.
     */
    val listSlotLambda : @Composable (@Composable () -> Unit) -> Unit = {
            b : @Composable () -> Unit -> b()
    }
    /**
     * Shows progress; hiddenListItemLambda passes false with the same modifier.
     */
    val listItemLambda: @Composable (y_2.(h_2) -> Unit) = {
            modifier: h_2 ->
        showProgress(true, modifier)
    }
    val contentSlotLambda : @Composable (@Composable () -> Unit) -> Unit = {
            b : @Composable () -> Unit -> b()
    }
    val hiddenListItemLambda: @Composable (y_2.(h_2) -> Unit) = {
            modifier: h_2 ->
        showProgress(false, modifier)
    }
}
