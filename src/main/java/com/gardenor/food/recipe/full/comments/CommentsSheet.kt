/*
 * Builds the comments screen for a CommentsActivity, sized by the activity's window size class,
 * sharing its snackbar host and wiring back and report actions.
 */
package com.gardenor.food.recipe.full.comments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.comments.CommentsScreen
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun CommentsSheet(activity: CommentsActivity, snackbarHostState: SnackbarHostState) {
    // remember(activity) keeps the same callback objects across recompositions until the activity
    // changes.
    CommentsScreen(
        windowSizeClass = calculateWindowSizeClass(activity),
        snackbarHostState = snackbarHostState,
        onBack = remember(activity) { FinishCommentsAction(activity) },
        onReportComment = remember(activity) { ShowCommentDialog(activity) },
    )
}
