/*
 * Lays out the news tab onboarding as a column. A weighted spacer takes the leftover height above,
 * which pushes the tooltip and a row of hit areas aligned with the tab down to the bottom. Taps
 * outside the tab call onDismiss, while the tab area runs onActionClick and then onDismiss.
 */
package onboarding

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import app.food.ui2.AlignmentType
import app.food.ui2.Tooltip
import com.enki.Enki750g.R

/**
 * bounds.left is used directly as the width of the space before the tab, so it is read as a
 * distance from this layout's left edge, in dp.
 */
@Composable
fun NewsTabOnboarding(onDismiss: () -> Unit, bounds: DpRect, onActionClick: () -> Unit) {

    Column(modifier = Modifier.fillMaxSize()) {
        // Tapping anywhere above the tooltip closes the onboarding
        Spacer(modifier = Modifier.weight(1f).fillMaxWidth().closeOnClick(onDismiss))

        // Center of the news tab, used to place the tooltip's arrow over it
        val barWidth = bounds.right - bounds.left
        val barHeight = bounds.bottom - bounds.top
        // For a tab spanning 100.dp to 180.dp, barWidth is 80.dp and the center is at 140.dp.
        val tabCenterX = bounds.left + (barWidth / 2f)
        val tabCenterY = bounds.top + (barHeight / 2f)
        val arrowPosition = DpOffset(tabCenterX, tabCenterY).x

        // Side padding of the tooltip, also removed from the arrow position since the tooltip starts after it
        val arrowSideGap = 15.dp

        // With that 140.dp center and the 15.dp start padding, arrowOffset is 125.dp, counted from
        // the tooltip's own left edge.
        Tooltip(
            anchor = AlignmentType.TAB_BAR,
            title = stringResource(R.string.news_tab_onboarding_title),
            description = stringResource(R.string.news_tab_onboarding_message),
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = arrowSideGap,
                    end = arrowSideGap
                ),
            arrowOffset = arrowPosition - arrowSideGap,
            onValidate = onDismiss
        )

        val tabSize = DpSize(barWidth, barHeight)

        // The three spacers cover the full width at the tab's height: fixed space before the tab,
        // the tab itself, and weighted space for the rest.
        Row(modifier = Modifier.fillMaxWidth()) {
            // Left of the news tab
            Spacer(modifier = Modifier.size(DpSize(bounds.left, tabSize.height)).closeOnClick(onDismiss))

            // The news tab itself
            Spacer(
                modifier = Modifier.size(tabSize).clickable(
                    onClickLabel = stringResource(R.string.news_tab_title),
                    role = Role.Button,
                    onClick = remember(onActionClick, onDismiss) {
                        {
                            // remember, keyed on both callbacks, keeps the same click lambda
                            // across recompositions until either callback changes.
                            onActionClick()
                            onDismiss()
                        }
                    }
                )
            )

            // Right of the news tab
            Spacer(modifier = Modifier.weight(1f).height(barHeight).closeOnClick(onDismiss))
        }
    }
}
