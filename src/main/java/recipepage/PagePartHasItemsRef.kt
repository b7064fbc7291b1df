package recipepage

import com.gardenor.food.model.PagePart

/**
 * True when at least one tag has a non-empty id; false when there are no tags.
 */
object PagePartHasItemsRef {
    fun get(data: PagePart): Boolean {
        return data.tags.any { tag ->
            tag.id.isNotEmpty()
        }
    }
}
