/*
 * Gives every comment the same content type, whatever its contents.
 */
package account.lists

import com.gardenor.food.model.Comment

object CommentViewTypeMapper : Function1<Comment, Int> {
    override fun invoke(comment: Comment): Int = com.enki.Enki750g.R.id.el_classic_view_type
}
