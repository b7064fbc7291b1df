package account

import com.gardenor.food.model.UserPhoto
import kotlinx.collections.immutable.ImmutableList

/**
 * Maps a list index to the content type of the photo at that index.
 */
class IndexedItemMapper: (Int) -> Any {

    private val mapper: (UserPhoto) -> Any
    private val items: List<UserPhoto>

    constructor(_items: ImmutableList<UserPhoto>, _mapper: PhotoViewTypeFunction) {
        mapper = _mapper
        items = _items
    }

    /**
     * The type comes from the photo at index, so index must lie within items or this throws.
     */
    override operator fun invoke(index: Int): Any
        = mapper(items[index])

}
