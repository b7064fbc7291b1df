package recipepage

import com.gardenor.food.model.PagePart

/**
 * True when at least one tag holds items; false when there are no tags.
 */
object PagePartHasItemsRef {
    fun get(data: PagePart): Boolean {
        return data.tags.any { tag ->
            tag.items.isNotEmpty()
        }
    }
}
