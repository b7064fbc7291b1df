package recipepage

import com.gardenor.food.model.Tag

/**
 * True only when the tag holds items.
 */
object TagHasItemsRef {
    fun get(data: Tag): Boolean {
        return data.items.isNotEmpty()
    }
}
