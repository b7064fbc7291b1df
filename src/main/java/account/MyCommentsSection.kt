/*
 * Shows the comments section under the account comments title, and opening it goes through a
 * CommentsTabClickAction built from onOpenComments.
 */
package account

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.enki.Enki750g.R
import com.gardenor.food.model.Comment
import kotlinx.collections.immutable.ImmutableList
import app.account.UserContentTab

@Composable
fun MyCommentsSection(
    comments: ImmutableList<Comment>,
    commentCount: Int,
    onOpenComments: (UserContentTab) -> Unit
) {
    // remember keyed on onOpenComments keeps the same action object across recompositions and
    // rebuilds it only when the callback changes.
    CommentsSection(
        title = stringResource(R.string.account_my_comments),
        comments = comments,
        commentCount = commentCount,
        onOpen = remember(onOpenComments) { CommentsTabClickAction(onOpenComments) }
    )
}
