/*
 * Fills a lazy row with one item per photo. Item keys come from UserPhotoIdFunction, the content
 * type is always the one from PhotoViewTypeFunction, and each item is drawn by
 * UserPhotoItemContent with the same photos, tilesPerRow and instance.
 */
package account

import androidx.compose.foundation.lazy.LazyListScope
import com.gardenor.food.model.UserPhoto
import kotlinx.collections.immutable.ImmutableList

/**
 * Fills the photo row with one item per photo.
 */
class UserPhotoLazyRowContent(
    _photos: ImmutableList<UserPhoto>?,
    _tilesPerRow: Int,
    _instance: Int
): (LazyListScope) -> Unit {

    private val photos = _photos
    private val tilesPerRow = _tilesPerRow
    private val instance = _instance

    override operator fun invoke(scope: LazyListScope) {
        // A null photo list throws an IllegalArgumentException here instead of giving an empty
        // row.
        val photos = requireNotNull(this.photos)
        scope.items(
            photos.size,
            IndexedItemKeyMapper(photos, UserPhotoIdFunction),
            IndexedItemMapper(photos, PhotoViewTypeFunction),
            r7.c_2.p(-632812321, UserPhotoItemContent(photos, tilesPerRow, instance), true)
        )

    }

}
