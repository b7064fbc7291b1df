/*
 * Renders error and empty states on top of the emptyview library, filling titles, subtitles, icons
 * and button labels from app resources. A caller first builds an EmptyViewState, typically through
 * the remember helper at the end, which fixes layout and scroll flags. It then hands that state to
 * either the fixed-content view or the parameterised body. The parameterised body also adds
 * offline actions for going home and, optionally, to favorites. Every text slot is drawn as plain
 * Text, so styling comes from the surrounding text style.
 */
package app.food.ui2

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.enki.Enki750g.R
import com.gardenor.core.empty.compose.EasyEmptyViewError
import emptyview.EasyEmptyView
import emptyview.EasyEmptyViewBody
import app.emptystate.EmptyViewState
import emptyview.rememberEmptyViewState

/**
 * Fixed variant: each provider ignores the error it receives and returns the same error drawable
 * or string, and padding is a hard-coded 15dp.
 */
@Composable
public fun EmptyView(state: EmptyViewState, modifier: Modifier) {
    EasyEmptyView(
        state = state,
        modifier = modifier.padding(15.dp),
        iconProvider = { painterResource(R.drawable.ic_error) },
        titleProvider = { stringResource(R.string.error_title) },
        subtitleProvider = { stringResource(R.string.error_subtitle) },
        buttonTextProvider = { stringResource(R.string.error_button_text) },
        iconSpacing = 20.0f,
        titleContent = { Text(it) },
        subtitleContent = { Text(it) },
        buttonContent = { Text(it) }
    )
}

/**
 * Configurable variant where each provider receives the current error and can vary icon or text by
 * it; the defaults ignore it just as EmptyView does.
 */
@Composable
public fun EmptyViewWithParams(
    state: EmptyViewState,
    modifier: Modifier = Modifier,
    visible: Boolean = false,
    iconProvider: @Composable (EasyEmptyViewError) -> Painter = { painterResource(R.drawable.ic_error) },
    titleProvider: @Composable (EasyEmptyViewError) -> String = { stringResource(R.string.error_title) },
    subtitleProvider: @Composable (EasyEmptyViewError) -> String = { stringResource(R.string.error_subtitle) },
    buttonTextProvider: @Composable (EasyEmptyViewError) -> String = { stringResource(R.string.error_button_text) },
    title: String? = null,
    subtitle: String? = null,
    buttonText: String? = null,
    onButtonClick: (() -> Unit)? = null,
    showFavorites: Boolean = true,
    onFavoritesClick: (() -> Unit)? = null,
) {
    // Shadows the parameter so the padded modifier, taken from the default_margin dimension rather
    // than a fixed dp, is the one passed on.
    val modifier = modifier.padding(dimensionResource(R.dimen.default_margin))
    EasyEmptyViewBody(
        state = state,
        modifier = modifier,
        iconProvider = iconProvider,
        titleProvider = titleProvider,
        subtitleProvider = subtitleProvider,
        buttonTextProvider = buttonTextProvider,
        defaultIcon = painterResource(R.drawable.ic_error),
        defaultTitle = title,
        defaultSubtitle = subtitle,
        defaultButtonText = buttonText,
        onButtonClick = onButtonClick,
        offlineHomeButtonText = stringResource(R.string.offline_view_home),
        offlineGoToFavoritesLabelText = if (showFavorites) stringResource(R.string.offline_go_to_favs_label) else null,
        offlineGoToFavoritesButtonText = if (showFavorites) stringResource(R.string.offline_go_to_favs_button) else null,
        onGoToFavoritesClick = onFavoritesClick,
        iconSpacing = 20.0f,
        visible = visible,
        titleContent = { Text(it) },
        subtitleContent = { Text(it) },
        buttonContent = { Text(it) }
    )
}

/**
 * Forwards visible, isLoading, error and onRetry, and pins enableScroll to false and
 * hideIfNoError, centered and verticalScroll to true, so callers cannot override these flags.
 */
@Composable
public fun rememberDefaultEmptyViewState(visible: Boolean, isLoading: Boolean, error: EasyEmptyViewError?, onRetry: (() -> Unit)?): EmptyViewState {
    return rememberEmptyViewState(visible, isLoading, error, enableScroll = false, hideIfNoError = true, centered = true, verticalScroll = true, onRetry = onRetry)
}
