package com.gardenor.food.recipe.full.comments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.comments.CommentsScreen
import theme.themeFor

@Composable
fun CommentsSheet(activity: CommentsActivity) {
    // Both callbacks are remembered per activity, so recomposition hands CommentsScreen the same
    // instances.
    CommentsScreen(
        theme = activity.themeFor(),
        finish = remember(activity) { FinishCommentsAction(activity) },
        showCommentDialog = remember(activity) { ShowCommentDialog(activity) },
    )
}
