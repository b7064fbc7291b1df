package app.emptystate

import androidx.compose.foundation.Image
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import compose.h_2
import app.layout.t_2

/**
 * Default slot contents: icons, titles, subtitles, a progress indicator and buttons.
 */
@Suppress("UNUSED_ANONYMOUS_PARAMETER")
public object ComposableSamples {

    // Icon drawn as an image without content description
    val iconContent: @Composable t_2.(Painter) -> Unit = { icon ->
        Image(
            painter = icon,
            contentDescription = null,
        )
    }

    // Title in the theme's title style
    val titleContent: @Composable t_2.(String) -> Unit = { title ->
        Text(
            text = title,
            style = MaterialTheme.typography.e,
        )
    }

    // Subtitle in the theme's subtitle style
    val subtitleContent: @Composable t_2.(String) -> Unit = { subtitle ->
        Text(
            text = subtitle,
            style = MaterialTheme.typography.h,
        )
    }

    // Progress indicator shown inside a fading visibility scope
    val fadingProgress: @Composable h_2.() -> Unit = {
        CircularProgressIndicator(
            color = contentColorFor(MaterialTheme.colors.f()),
        )
    }

    // Button showing the given text
    val buttonContent: @Composable t_2.(String, Boolean, () -> Unit) -> Unit = { text, enabled, onButtonClick ->
        Button(
            onClick = onButtonClick,
        ) { Text(text) }
    }

    // Icon drawn as an image without content description
    val iconOnlyContent: @Composable t_2.(Painter) -> Unit = { icon ->
        Image(painter = icon, contentDescription = null)
    }

    // Title in the theme's title style
    val titleOnlyContent: @Composable t_2.(String) -> Unit = { title ->
        Text(
            text = title,
            style = MaterialTheme.typography.e,
        )
    }

    // Subtitle in the theme's subtitle style
    val subtitleOnlyContent: @Composable t_2.(String) -> Unit = { subtitle ->
        Text(
            text = subtitle,
            style = MaterialTheme.typography.h,
        )
    }

    // Button showing the given text
    val plainButtonContent: @Composable t_2.(String, () -> Unit) -> Unit =
        { text, onButtonClick ->
            Button(onClick = onButtonClick) {
                // The label takes Material Button's default text style instead of a typography
                // entry like the title and subtitle slots. This slot has no enabled parameter.
                Text(text)
            }
        }
}
