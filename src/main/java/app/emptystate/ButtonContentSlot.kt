/*
 * Renders a button's content as either its label text or a progress spinner, switching between
 * them through one transition driven by the enabled flag, while the surrounding box animates its
 * size to fit the child being shown.
 */
package app.emptystate

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi

class ButtonContentSlot(
    private val style: Int,
    private val enabled: Boolean,
    private val label: String
) {

    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    operator fun RowScope.invoke() {
        Box(
            modifier = Modifier.animateContentSize(animationSpec = spring()),
            contentAlignment = Alignment.Center
        ) {
            // One transition keyed on enabled drives both children, so the label's exit and the
            // spinner's entry run off the same target state, and exactly one of them is meant to
            // be visible at rest.
            val transition = updateTransition(targetState = enabled, label = "buttonContent")
            transition.AnimatedVisibility(visible = { it }) {
                Text(text = label)
            }
            transition.AnimatedVisibility(visible = { !it }) {
                CircularProgressIndicator()
            }
        }
    }
}
