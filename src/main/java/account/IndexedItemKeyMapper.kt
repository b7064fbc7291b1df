package account

import com.gardenor.food.model.UserPhoto
import kotlinx.collections.immutable.ImmutableList

/**
 * Maps a list index to the key of the photo at that index.
 */
class IndexedItemKeyMapper: (Int) -> Any {

    private val keyMapper: (UserPhoto) -> Any
    private val items: List<UserPhoto>

    constructor(_items: ImmutableList<UserPhoto>, _keyMapper: UserPhotoIdFunction) {
        keyMapper = _keyMapper
        items = _items
    }

    /**
     * The key comes from the photo at index, not from the index itself. An out-of-range index
     * throws.
     */
    override operator fun invoke(index: Int): Any
        = keyMapper(items[index])

}
