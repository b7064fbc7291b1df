/*
 * Passes its title, count, comment list, open callback and modifier unchanged to CommentsSection,
 * and adds no state or logic of its own.
 */
package account

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.gardenor.food.model.Comment
import kotlinx.collections.immutable.ImmutableList

@Composable
fun CommentsSectionContent(
    title: String,
    commentCount: Int,
    comments: ImmutableList<Comment>,
    onOpen: () -> Unit,
    modifier: Modifier
) {
    CommentsSection(
        modifier = modifier,
        commentCount = commentCount,
        title = title,
        onOpen = onOpen,
        comments = comments
    )
}
