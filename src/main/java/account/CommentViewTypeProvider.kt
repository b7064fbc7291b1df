/*
 * Gives every comment the same view type that recipes also use.
 */
package account

import com.enki.Enki750g.R
import com.gardenor.food.model.Comment

internal object CommentViewTypeProvider : (Comment) -> Int {
    override fun invoke(comment: Comment): Int = R.id.el_classic_view_type
}
