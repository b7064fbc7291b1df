/*
 * Stacks content, an empty view and a progress view in one Box, fading each in or out as flags
 * read from an EmptyViewState change. The flags form a ResultStore that is the target of one
 * transition, and each FadingVisibility picks its own flag from that target. Layers declared later
 * draw on top.
 */
package app.food.ui

import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.Transition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import app.emptystate.EmptyViewState

/**
 * content also receives showProgress, so it can react while the progress layer fades over it.
 */
@Composable
fun EmptyState(
    emptyViewState: EmptyViewState,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    emptyContent: @Composable BoxScope.(EmptyViewState) -> Unit = {},
    progressContent: @Composable BoxScope.() -> Unit = {},
    content: @Composable BoxScope.(showProgress: Boolean) -> Unit,
) {
    // Keyed on emptyViewState, so the derived states are rebuilt only for a new state object.
    // Between rebuilds, derivedStateOf rereads the value fields and triggers recomposition when
    // they change.
    val showProgress by remember(emptyViewState) { derivedStateOf { emptyViewState.icon.value.enabled } }
    val canShowContent by remember(emptyViewState) { derivedStateOf { emptyViewState.visible.value } }
    // isEmptyViewVisible follows loading.value and canShowContent follows visible.value. The three
    // flags are independent, so none, some or all layers may show at once.
    val isEmptyViewVisible by remember(emptyViewState) { derivedStateOf { emptyViewState.loading.value } }
    Box(modifier = modifier, contentAlignment = alignment, propagateMinConstraints = propagateMinConstraints) {
        // Each new ResultStore retargets the transition, and a layer animates only if its own flag
        // flips. Going from (false, true, false) to (false, true, true) fades in only progress.
        val transition = updateTransition(
            ResultStore(isEmptyViewVisible, canShowContent, showProgress),
            label = "possiblyEmpty",
        )
        // Blend empty view <--> content
        FadingVisibility(transition, ResultStore::canShowContent) {
            // Display content
            content(showProgress)
        }
        FadingVisibility(transition, ResultStore::isEmptyViewVisible) {
            // Display empty view
            emptyContent(emptyViewState)
        }
        FadingVisibility(transition, ResultStore::showProgress) {
            // Display progress
            progressContent()
        }
    }
}

/** The target of EmptyState's transition: which of its three layers shows. */
private data class ResultStore(
    val isEmptyViewVisible: Boolean,
    val canShowContent: Boolean,
    val showProgress: Boolean,
)

/** Fades content in while visible(target) holds and out when it stops holding. */
@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun <T> FadingVisibility(
    transition: Transition<T>,
    visible: (T) -> Boolean,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {
    transition.AnimatedVisibility(visible = visible, enter = fadeIn(), exit = fadeOut(), content = content)
}
