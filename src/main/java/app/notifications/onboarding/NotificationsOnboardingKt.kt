/*
 * Builds the notifications onboarding screen. A scaffold shows a top bar whose button calls
 * onCancel. Below it, a column holds the onboarding content and then a full-width primary button
 * that calls onActivateNotifications. OnboardingContent lays out an image, a message with one
 * accent-coloured phrase, and three check items drawn by OnboardingCheckItem. The only state is
 * the content's remembered scroll position; the caller supplies both actions.
 */
package app.notifications.onboarding

import androidx.activity.N
import androidx.activity.u
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.unit.dp
import androidx.fragment.app.d
import com.enki.Enki750g.R
import components.PrimaryButton
import components.ScaffoldScreen
import components.TopBar
import theme.AppTheme

/**
 * The caller's modifier goes only to the scaffold. The inner column is sized from scratch, so its
 * padding stacks the margin and the scaffold padding.
 */
@Suppress("MagicNumber", "LongMethod")
@Composable
fun OnboardingScreen(
    modifier: Modifier = Modifier,
    onActivateNotifications: () -> Unit,
    onCancel: () -> Unit
) {
    ScaffoldScreen(
        modifier = modifier,
        topBar = {
            TopBar(
                title = HomeComposables.onboardingTitle,
                onButtonClick = onCancel,
                navigationIcon = HomeComposables.topBar,
            )
        },
    ) { padding ->
        // Uniform margin combined with the scaffold's content padding
        val margin = u()
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(N(PaddingValues(margin), padding)),
        ) {
            // Content comes before the button in the column, so the button is laid out after it,
            // with a 10dp gap above it.
            OnboardingContent(d(Modifier.fillMaxWidth(1f)))

            PrimaryButton(
                text = stringResource(
                    R.string.notifications_onboarding_button
                ),
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(0.dp, 10.dp, 0.dp, 0.dp),
                onClick = onActivateNotifications,
            )
        }
    }
}

/**
 * Shows one feature line: a check icon tinted with the accent colour, then the given text. The
 * icon has no content description, so screen readers announce only the text.
 */
@Composable
fun OnboardingCheckItem(
    text: String,
    modifier: Modifier = Modifier
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier,
    ) {
        Icon(
            painter = painterResource(id = R.drawable.ic_check),
            contentDescription = null,
            tint = AppTheme.colors.accent,
        )
        // Weight 1f gives the text all the row width left after the icon, so long strings wrap
        // beside the icon.
        Text(
            text = text,
            modifier = Modifier
                .weight(1f)
                .padding(10.dp, 0.dp, 0.dp, 0.dp),
        )
    }
}

/**
 * The column scrolls vertically with its own remembered scroll state, so long localized text can
 * still be reached.
 */
@Suppress("MagicNumber", "LongMethod")
@Composable
fun OnboardingContent(
    modifier: Modifier
) {
    Column(
        modifier = modifier
            .verticalScroll(rememberScrollState()),
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_notifications_onboarding),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterHorizontally)
        )

        val text = stringResource(R.string.notifications_onboarding_message)
        val elo = stringResource(R.string.notifications_onboarding_message_emphasis)
        val emphasisStyle = SpanStyle(
            color = AppTheme.colors.accent
        )
        // indexOf finds only the first match; if the phrase is missing it returns -1 and nothing
        // is styled. For example, text "Get alerts now" with phrase "alerts" gives index 4, so the
        // style covers 4 to 10.
        val index = text.indexOf(elo)
        Text(
            text = buildAnnotatedString {
                append(text)
                // Skipping the style on -1 keeps a missing phrase from producing an out-of-range
                // span.
                if (index >= 0) {
                    addStyle(
                        style = emphasisStyle,
                        start = index,
                        end = index + elo.length
                    )
                }
            },
            modifier = Modifier
                .fillMaxWidth(1f)
                .padding(0.dp, 10.dp, 0.dp, 0.dp),
            style = AppTheme.typography.body,
        )
        // The first check item sits 10dp below the message, and each later item sits 5dp below the
        // one before it.
        OnboardingCheckItem(
            stringResource(
                R.string.notifications_onboarding_subtitle1
            ),
            Modifier
                .fillMaxWidth(1f)
                .padding(0.dp, 10.dp, 0.dp, 0.dp)
        )
        OnboardingCheckItem(
            stringResource(
                R.string.notifications_onboarding_subtitle2
            ),
            Modifier
                .fillMaxWidth(1f)
                .padding(0.dp, 5.dp, 0.dp, 0.dp)
        )
        OnboardingCheckItem(
            stringResource(
                R.string.notifications_onboarding_subtitle3
            ),
            Modifier
                .fillMaxWidth(1f)
                .padding(0.dp, 5.dp, 0.dp, 0.dp)
        )
    }
}
