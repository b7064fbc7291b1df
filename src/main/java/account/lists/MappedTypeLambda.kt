/*
 * Turns a grid index into the mapper's result for that item, which may be null.
 */
package account.lists

import com.gardenor.food.model.Comment

class MappedTypeLambda(
    private val items: List<Comment>,
    private val mapper: (Comment) -> Any?
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        return mapper(items[index])
    }
}
