/*
 * Renders one grid cell by looking up the comment at the given index and handing it to
 * commentItem.
 */
package account.lists

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import app.club.commentItem
import com.gardenor.food.model.Comment

class CommentItemContent(
    private val comments: List<Comment>
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        // The list is indexed directly, so an index outside comments throws.
        commentItem(comments[index], null, composer, 8, 2)
    }
}
