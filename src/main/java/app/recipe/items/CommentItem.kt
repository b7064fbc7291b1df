/*
 * Copies a comment's id, author, date, text and rating into display fields, maps the author's
 * avatar through PhotoMapper, and carries a listener that receives the comment id on click.
 */
package app.recipe.items

import app.article2.PhotoMapper
import app.factory.ImageSource
import com.gardenor.food.model.Comment
import com.gardenor.food.model.User
import java.time.ZonedDateTime

class CommentItem(
    comment: Comment,
    val listener: CommentListener,
) {
    val commentId: Long = comment.id
    val author: User = comment.author
    internal val avatar: ImageSource<*> = PhotoMapper.toImageRequest(comment.author.avatar)
    val date: ZonedDateTime = comment.creationDate
    val text: String = comment.content
    val score: Int? = comment.userRate

    fun interface CommentListener {
        fun onCommentClick(commentId: Long)
    }
}
