/*
 * Defines composable lambdas that forward their arguments to indicator, progress and banner
 * composables, or simply run a given slot. The private Alt copies match the public ones except
 * that the progress cell passes false rather than true to showProgress.
 */
package ads.grid.compose

import a0.y_2
import androidx.compose.runtime.Composable
import app.banner.BannerContainer
import app.banner.BannerContainerState
import app.grid.showProgress
import app.grid.showPullRefreshIndicator
import j0.m_2
import app.layout.l_2
import z0.h_2

/**
 * Forwards refreshing and state unchanged to showPullRefreshIndicator.
 */
val toolbarLambda: @Composable l_2.(Boolean, m_2) -> Unit = { refreshing: Boolean, state: m_2 ->
    showPullRefreshIndicator(refreshing, state)
}
/**
 * Invokes content once with no wrapping, so the slot renders it as is.
 */
val contentSlotLambda: @Composable (@Composable () -> Unit) -> Unit = { content: @Composable () -> Unit ->
    content()
}
val cellBorderLambda: @Composable y_2.(h_2) -> Unit = { modifier: h_2 ->
    showProgress(true, modifier)
}
val cellStateLambda: @Composable y_2.(BannerContainerState, h_2) -> Unit = { state: BannerContainerState, modifier: h_2 ->
    BannerContainer(state, modifier)
}
/**
 * The two Int arguments are ignored; only the wrapper and modifier reach BannerContainer.
 */
val cellWrapperLambda: @Composable y_2.(TrackedView, Int, Int, h_2) -> Unit = { wrapper: TrackedView, _: Int, _: Int, modifier: h_2 ->
    BannerContainer(wrapper, modifier)
}
private val contentSlotLambdaAlt: @Composable (@Composable () -> Unit) -> Unit = { content: @Composable () -> Unit ->
    content()
}
private val cellBorderLambdaAlt: @Composable y_2.(h_2) -> Unit = { modifier: h_2 ->
    showProgress(false, modifier)
}
private val cellStateLambdaAlt: @Composable y_2.(BannerContainerState, h_2) -> Unit = { state: BannerContainerState, modifier: h_2 ->
    BannerContainer(state, modifier)
}
private val cellWrapperLambdaAlt: @Composable y_2.(TrackedView, Int, Int, h_2) -> Unit = { wrapper: TrackedView, _: Int, _: Int, modifier: h_2 ->
    BannerContainer(wrapper, modifier)
}
