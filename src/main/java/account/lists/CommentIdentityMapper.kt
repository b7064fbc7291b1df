/*
 * Returns each comment unchanged, as a plain Comment-to-Comment function.
 */
package account.lists

import com.gardenor.food.model.Comment

object CommentIdentityMapper : Function1<Comment, Comment> {
    override fun invoke(comment: Comment): Comment = comment
}
