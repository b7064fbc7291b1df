package app.notifications.onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.enki.Enki750g.R

/** Title of the onboarding notification screen. */
internal val onboardingTitle: @Composable () -> Unit = {
    Text(text = stringResource(R.string.notifications_onboarding_title))
}

/**
 * Kept separate and passed as the IconButton content; the content description comes from a string
 * resource, so screen readers announce it in the user's language.
 */
private val closeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(id = R.drawable.ic_close),
        contentDescription = stringResource(id = R.string.close),
    )
}

/**
 * Close button for the onboarding notification screen.
 *
 * The parameter is the callback invoked when the button is clicked.
 */
internal val closeButton: @Composable (onBack: () -> Unit) -> Unit = { onBack ->
    IconButton(onClick = onBack, content = closeIcon)
}

/**
 * Both callbacks are empty lambdas, so clicking in the preview does nothing.
 */
@Preview
@Composable
internal fun OnboardingScreenPreview() = OnboardingScreen(
    Modifier.fillMaxWidth(1f),
    {},
    {}
)
