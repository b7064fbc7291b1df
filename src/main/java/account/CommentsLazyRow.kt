/*
 * Adds one lazy-list item per comment. Each item is drawn as a horizontal comment card with the
 * given propagation and the shared item modifier.
 */
package account

import androidx.compose.foundation.lazy.LazyListScope
import app.club.horizontalCommentItem
import com.gardenor.food.model.Comment
import kotlinx.collections.immutable.ImmutableList
import lazyitem.itemModifier

fun LazyListScope.CommentsLazyRow(
    comments: ImmutableList<Comment>?,
    propagation: Int
) {
    // Throws IllegalArgumentException when comments is null, so callers must pass a loaded list.
    val items = requireNotNull(comments)
    // The key and content type are worked out per index from the same list that itemContent reads.
    val keyProvider = CommentItemMapper(items, CommentTextSelector)
    val contentTypeProvider = ClassicCommentItemMapper(items, CommentViewTypeProvider)
    items(
        count = items.size,
        key = keyProvider,
        contentType = contentTypeProvider,
        itemContent = { index ->
            val comment = items.get(index)
            horizontalCommentItem(
                comment = comment,
                propagation = propagation,
                modifier = itemModifier()
            )
        }
    )
}
