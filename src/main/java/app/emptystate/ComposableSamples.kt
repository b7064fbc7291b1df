package app.emptystate

import androidx.compose.foundation.Image
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope

/**
 * Default slot contents: icons, titles, subtitles, a progress indicator and buttons.
 */
@Suppress("UNUSED_ANONYMOUS_PARAMETER")
public object ComposableSamples {

    // Icon drawn as an image without content description
    val iconContent: @Composable ColumnScope.(Painter) -> Unit = { icon ->
        Image(
            painter = icon,
            contentDescription = null,
        )
    }

    // Title in the theme's title style
    val titleContent: @Composable ColumnScope.(String) -> Unit = { title ->
        Text(
            text = title,
            style = MaterialTheme.typography.h5,
        )
    }

    // Subtitle in the theme's subtitle style
    val subtitleContent: @Composable ColumnScope.(String) -> Unit = { subtitle ->
        Text(
            text = subtitle,
            style = MaterialTheme.typography.subtitle2,
        )
    }

    // Progress indicator shown inside a fading visibility scope
    val fadingProgress: @Composable AnimatedVisibilityScope.() -> Unit = {
        CircularProgressIndicator(
            color = contentColorFor(MaterialTheme.colors.surface),
        )
    }

    // Button showing the given text
    val buttonContent: @Composable ColumnScope.(String, Boolean, () -> Unit) -> Unit = { text, enabled, onButtonClick ->
        Button(
            onClick = onButtonClick,
        ) { Text(text) }
    }

    // Icon drawn as an image without content description
    val iconOnlyContent: @Composable ColumnScope.(Painter) -> Unit = { icon ->
        Image(painter = icon, contentDescription = null)
    }

    // Title in the theme's title style
    val titleOnlyContent: @Composable ColumnScope.(String) -> Unit = { title ->
        Text(
            text = title,
            style = MaterialTheme.typography.h5,
        )
    }

    // Subtitle in the theme's subtitle style
    val subtitleOnlyContent: @Composable ColumnScope.(String) -> Unit = { subtitle ->
        Text(
            text = subtitle,
            style = MaterialTheme.typography.subtitle2,
        )
    }

    // Button showing the given text
    val plainButtonContent: @Composable ColumnScope.(String, () -> Unit) -> Unit =
        { text, onButtonClick ->
            Button(onClick = onButtonClick) {
                // The label takes Material Button's default text style instead of a typography
                // entry like the title and subtitle slots. This slot has no enabled parameter.
                Text(text)
            }
        }
}
