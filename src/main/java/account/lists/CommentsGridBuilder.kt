/*
 * Fills a lazy grid with a spacer item, then one CommentItem per comment, keyed and typed by the
 * comment mappers. An instance can be passed directly as a grid's content.
 */
package account.lists

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import app.club.CommentItem
import com.gardenor.food.model.Comment
import kotlinx.collections.immutable.ImmutableList

internal class CommentsGridBuilder(private val comments: ImmutableList<Comment>) :
    (LazyGridScope) -> Unit {
    override fun invoke(lazyGridScope: LazyGridScope) = lazyGridScope.run {
        // With an empty comment list, only this spacer is emitted.
        item(content = CommentsComposables.commentsSpacer)

        items(
            comments,
            key = CommentIdentityMapper,
            contentType = CommentViewTypeMapper
        ) { comment ->
            CommentItem(comment)
        }
    }
}
