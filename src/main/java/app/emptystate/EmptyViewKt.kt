/*
 * Builds a Compose empty-state view from an EmptyViewState, showing empty, error or offline
 * content in a centered column. EasyEmptyView passes error-only settings to EasyEmptyViewBody.
 * That function checks the state flags, reads the current State from the holder, decides
 * visibility and hands off to EasyEmptyViewStates. EasyEmptyViewStates picks the strings and
 * painter for that State and calls the caller's slot lambdas in a fixed order. The button's click
 * handler is chosen by the same State.
 */
package app.emptystate

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.gardenor.core.empty.compose.EasyEmptyViewError
import com.gardenor.core.empty.compose.State

/**
 * Variant of EasyEmptyViewBody that only customizes the error state: empty and offline
 * content stay unset and the view is shown even when the state is not enabled.
 */
@Composable
fun EasyEmptyView(
    state: EmptyViewState,
    modifier: Modifier = Modifier,
    errorIcon: (@Composable (EasyEmptyViewError) -> Painter)? = null,
    errorTitle: (@Composable (EasyEmptyViewError) -> String)? = null,
    errorSubtitle: (@Composable (EasyEmptyViewError) -> String)? = null,
    errorButtonText: (@Composable (EasyEmptyViewError) -> String)? = null,
    spacing: Float = 15f,
    iconOnlyContent: @Composable ColumnScope.(Painter) -> Unit = ComposableSamples.iconOnlyContent,
    titleOnlyContent: @Composable ColumnScope.(String) -> Unit = ComposableSamples.titleOnlyContent,
    subtitleOnlyContent: @Composable ColumnScope.(String) -> Unit = ComposableSamples.subtitleOnlyContent,
    buttonWithIconContent: @Composable ColumnScope.(
        text: String,
        onButtonClick: () -> Unit
    ) -> Unit = ComposableSamples.plainButtonContent
) = EasyEmptyViewBody(
    state = state,
    modifier = modifier,
    errorIcon = errorIcon,
    errorTitle = errorTitle,
    errorSubtitle = errorSubtitle,
    errorButtonText = errorButtonText,
    spacing = spacing,
    hideWhenDisabled = false,
    iconContent = iconOnlyContent,
    titleContent = titleOnlyContent,
    subtitleContent = subtitleOnlyContent,
    buttonContent = { text, _, onButtonClick -> buttonWithIconContent(text, onButtonClick) }
)

/**
 * Draws the empty-state column for the State held in state.icon. It returns before composing
 * anything if a flagged state lacks content. When hideWhenDisabled is true, it also draws nothing
 * while that State is not enabled. Otherwise it lays out a Column and hands every argument to
 * EasyEmptyViewStates.
 */
@Composable
fun EasyEmptyViewBody(
    state: EmptyViewState,
    modifier: Modifier = Modifier,
    errorIcon: (@Composable (EasyEmptyViewError) -> Painter)? = null,
    errorTitle: (@Composable (EasyEmptyViewError) -> String)? = null,
    errorSubtitle: (@Composable (EasyEmptyViewError) -> String)? = null,
    errorButtonText: (@Composable (EasyEmptyViewError) -> String)? = null,
    iconPainter: Painter? = null,
    title: String? = null,
    subtitle: String? = null,
    buttonText: String? = null,
    onEmptyClick: (() -> Unit)? = null,
    offlineIcon: Painter? = null,
    offlineTitle: String? = null,
    offlineSubtitle: String? = null,
    offlineButtonText: String? = null,
    onOfflineClick: (() -> Unit)? = null,
    spacing: Float = 15f,
    hideWhenDisabled: Boolean = true,
    iconContent: @Composable ColumnScope.(Painter) -> Unit = ComposableSamples.iconContent,
    titleContent: @Composable ColumnScope.(String) -> Unit = ComposableSamples.titleContent,
    subtitleContent: @Composable ColumnScope.(String) -> Unit = ComposableSamples.subtitleContent,
    buttonContent: @Composable ColumnScope.(
        text: String,
        isLoading: Boolean,
        onButtonClick: () -> Unit
    ) -> Unit = ComposableSamples.buttonContent
) {

    // Bits pair with the error (2), offline (4) and empty (1) content: nothing is drawn
    // when a flagged state has neither an icon nor a title
    val stateFlags = state.stateFlags
    // Each bit is tested on its own, and any failed test aborts the whole view. For example,
    // stateFlags = 6 with error content set but no offlineIcon or offlineTitle still returns at
    // the offline check.
    if ((stateFlags and 2) == 2 && errorIcon == null && errorTitle == null) return
    if ((stateFlags and 4) == 4 && offlineIcon == null && offlineTitle == null) return
    if ((stateFlags and 1) == 1 && iconPainter == null && title == null) return

    // Keyed on state, so passing a different EmptyViewState object rebuilds the holder. Reading
    // state.icon.value inside derivedStateOf lets later changes to it update this value.
    val isEmptyUiDisplayed = remember(state) { derivedStateOf { state.icon.value } }
    // Depends only on the enabled flag of the current State.
    val isVisible = remember(isEmptyUiDisplayed) { derivedStateOf { isEmptyUiDisplayed.value.enabled } }

    // With hideWhenDisabled = false, as EasyEmptyView passes, the column is drawn even when
    // enabled is false.
    if (!hideWhenDisabled || isVisible.value) {
        // Only the pieces that are actually drawn take a slot. With spacing = 15f and just an icon
        // and a title, there is one 15.dp gap between them.
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(spacing.dp, Alignment.Top),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The State is read once here, and the same value drives both the content and the
            // button listener.
            val sm = isEmptyUiDisplayed.value
            // The lambda stays the same object until state changes. It reads state.onRetry only
            // when invoked, so a null callback makes the click do nothing.
            val onRetry: () -> Unit = remember(state) { { state.onRetry?.invoke() } }
            // The Column's scope is passed along because every slot lambda is a ColumnScope
            // extension and must be called on it.
            EasyEmptyViewStates(
                scope = this,
                state = sm,
                iconPainter = iconPainter,
                title = title,
                subtitle = subtitle,
                buttonText = buttonText,
                errorIcon = errorIcon,
                errorTitle = errorTitle,
                errorSubtitle = errorSubtitle,
                errorButtonText = errorButtonText,
                offlineIcon = offlineIcon,
                offlineTitle = offlineTitle,
                offlineSubtitle = offlineSubtitle,
                offlineButtonText = offlineButtonText,
                iconContent = iconContent,
                titleContent = titleContent,
                subtitleContent = subtitleContent,
                buttonContent = buttonContent,
                onRetry = onRetry,
                onOfflineClick = onOfflineClick,
                onEmptyClick = onEmptyClick
            )
        }
    }
}

@Composable
internal fun EasyEmptyViewStates(
    scope: ColumnScope,
    state: State,
    iconPainter: Painter?,
    title: String?,
    subtitle: String?,
    buttonText: String?,
    errorIcon: (@Composable (EasyEmptyViewError) -> Painter)?,
    errorTitle: (@Composable (EasyEmptyViewError) -> String)?,
    errorSubtitle: (@Composable (EasyEmptyViewError) -> String)?,
    errorButtonText: (@Composable (EasyEmptyViewError) -> String)?,
    offlineIcon: Painter?,
    offlineTitle: String?,
    offlineSubtitle: String?,
    offlineButtonText: String?,
    iconContent: @Composable ColumnScope.(Painter) -> Unit,
    titleContent: @Composable ColumnScope.(String) -> Unit,
    subtitleContent: @Composable ColumnScope.(String) -> Unit,
    buttonContent: @Composable ColumnScope.(
        text: String,
        isLoading: Boolean,
        onButtonClick: () -> Unit
    ) -> Unit,
    onRetry: () -> Unit,
    onOfflineClick: (() -> Unit)?,
    onEmptyClick: (() -> Unit)?,
) {

    // Any State that is not Empty, Error or Offline falls to the last branch, gets all-null
    // values, and so draws nothing.
    val info = when (state) {
        is State.Empty -> {
            // Empty content is the plain values from the caller, used as given.
            DisplayInfo(
                icon = iconPainter,
                title = title,
                subtitle = subtitle,
                buttonText = buttonText
            )
        }

        is State.Error -> {
            // These lambdas are composable and are invoked during composition with state.error. A
            // null lambda leaves that piece out, while the other pieces still show.
            DisplayInfo(
                icon = errorIcon?.invoke(state.error),
                title = errorTitle?.invoke(state.error),
                subtitle = errorSubtitle?.invoke(state.error),
                buttonText = errorButtonText?.invoke(state.error)
            )
        }

        is State.Offline -> {
            // Offline content comes from fixed caller values; nothing is taken from the State
            // itself.
            DisplayInfo(
                icon = offlineIcon,
                title = offlineTitle,
                subtitle = offlineSubtitle,
                buttonText = offlineButtonText
            )
        }

        else -> DisplayInfo(null, null, null, null)
    }

    // Pieces are drawn in this order: icon, title, subtitle, button. A null piece is skipped and
    // takes no space.
    info.icon?.let { scope.iconContent(it) }
    info.title?.let { scope.titleContent(it) }
    info.subtitle?.let { scope.subtitleContent(it) }
    // The button appears whenever it has text, even when the matching click handler is null;
    // clicking it then does nothing.
    info.buttonText?.let { text ->
        val isLoading = state is State.Error.Loading
        // The listener is rebuilt only when the State or one of the three callbacks changes.
        val listener: () -> Unit = remember(state, onRetry, onOfflineClick, onEmptyClick) {
            {
                // Only State.Error.Static triggers a retry. Any State not matched by these
                // branches falls to the last one, and a click does nothing.
                when (state) {
                    is State.Error.Static -> onRetry.invoke()
                    is State.Offline -> onOfflineClick?.invoke()
                    is State.Empty -> onEmptyClick?.invoke()
                    else -> Unit
                }
            }
        }
        // isLoading is true only for State.Error.Loading, which lets the slot show progress
        // instead of a plain button.
        scope.buttonContent(text, isLoading, listener)
    }
}
