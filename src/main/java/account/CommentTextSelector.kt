/*
 * Returns a comment's id, which may be null, not its text.
 */
package account

import com.gardenor.food.model.Comment

internal object CommentTextSelector : (Comment) -> String? {
    override fun invoke(comment: Comment): String? = comment.id
}
