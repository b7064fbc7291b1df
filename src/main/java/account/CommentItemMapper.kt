/*
 * Maps a list index to the nullable String that the mapper returns for the comment there.
 */
package account

import com.gardenor.food.model.Comment

internal class CommentItemMapper(
    private val items: List<Comment>,
    private val mapper: (Comment) -> String?
) : (Int) -> String? {
    override fun invoke(index: Int): String? {
        val item = items[index]
        return mapper(item)
    }
}
