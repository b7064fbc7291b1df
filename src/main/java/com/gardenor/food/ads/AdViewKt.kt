/*
 * Shows a banner host's view inside Compose and creates the remembered banner container state that
 * feeds it. AdView renders nothing while the host reports itself not visible. Otherwise it wraps
 * the host in a FrameLayout and reattaches it on each update pass. rememberAdViewState builds one
 * state per composition and registers it with a disposable effect.
 */
package com.gardenor.food.ads

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.banner.ViewHost

@Composable
fun AdView(
    state: ViewHost<*>,
    modifier: Modifier = Modifier,
    visible: Boolean = true
) {
    if (state.visible) {
        AndroidView(
            factory = {
                FrameLayout(it).apply {
                    // The visible parameter, which is separate from state.visible, swaps the axes.
                    // When true, the layout is width MATCH_PARENT and height WRAP_CONTENT; when
                    // false, it is the reverse.
                    layoutParams = ViewGroup.LayoutParams(
                        if (visible) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                        if (!visible) ViewGroup.LayoutParams.MATCH_PARENT else ViewGroup.LayoutParams.WRAP_CONTENT,
                    )
                }
            },
            update = {
                it.removeAllViews()
                state.attachTo(it)
            },
            modifier = modifier,
        )
    }
}

@Composable
fun rememberAdViewState(): DfpBannerContainerState {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val state = remember {
        DfpBannerContainerState(
            context,
            scope,
            wrapContentView = true
        )
    }
    // AdsDisposable(state) is the effect's result, so its disposal runs when this call leaves
    // composition or a different state arrives.
    DisposableEffect(state) { AdsDisposable(state) }
    return state
}
