/*
 * Turns a list index into an Int by applying the mapper to the comment at that index.
 */
package account

import com.gardenor.food.model.Comment

internal class ClassicCommentItemMapper(
    private val items: List<Comment>,
    private val mapper: (Comment) -> Int
) : (Int) -> Int {
    override fun invoke(index: Int): Int {
        val item = items[index]
        return mapper(item)
    }
}
