package app.recipe.items

import app.article2.toImageRequest
import app.factory.ImageSource
import com.gardenor.food.model.Comment
import com.gardenor.food.model.User
import java.time.ZonedDateTime

class CommentItem(
    comment: Comment,
    val listener: CommentListener,
) {
    val commentId: Long = comment.id
    val author: User = comment.user
    /**
     * The avatar always comes from the comment author's photo.
     */
    val avatar: ImageSource<*> = comment.user.photo.toImageRequest()
    val date: ZonedDateTime = comment.date
    val text: String = comment.text
    /**
     * Null when the comment has no score.
     */
    val score: Int? = comment.score

    /**
     * Receives only the id of the clicked comment.
     */
    fun interface CommentListener {
        fun onCommentClick(commentId: Long)
    }
}
