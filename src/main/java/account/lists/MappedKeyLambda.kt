/*
 * Turns a grid index into a key by applying the mapper to that item.
 */
package account.lists

import com.gardenor.food.model.Comment

class MappedKeyLambda(
    private val items: List<Comment>,
    private val mapper: (Comment) -> Any
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any {
        return mapper(items[index])
    }
}
