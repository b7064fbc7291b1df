package recipepage

import com.gardenor.food.model.Tag

/**
 * True only when the tag's id is non-empty.
 */
object TagHasItemsRef {
    fun get(data: Tag): Boolean {
        return data.id.isNotEmpty()
    }
}
