/*
 * Forwards its arguments to ArticlesOnboardingBanner: the primary click becomes the banner action
 * and the secondary click the dismissal.
 */
package onboarding

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect

@Composable
fun OnboardingWrapper(modifier: Modifier, rect: Rect?, onPrimaryClick: () -> Unit, onSecondaryClick: () -> Unit) {
    ArticlesOnboardingBanner(
        modifier = modifier,
        bounds = rect,
        onActionClick = onPrimaryClick,
        onDismiss = onSecondaryClick
    )
}
