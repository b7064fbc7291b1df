/*
 * Shows a ViewHost's view inside a Compose-hosted FrameLayout only while the host is visible.
 */
package app.banner

import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView

@Composable
fun BannerContainer(
    state: ViewHost<out View>,
    modifier: Modifier = Modifier,
) {
    if (state.visible) {
        AndroidView(
            factory = ContainerFactory.instance,
            modifier = modifier,
            update = remember(state) {
                { container: FrameLayout ->
                    container.removeAllViews()
                    // removeAllViews first clears the view's parent, so attachTo's
                    // already-attached check never skips and the view is re-added with fresh
                    // layout params on each update.
                    state.attachTo(container)
                }
            }
        )
    }
}
