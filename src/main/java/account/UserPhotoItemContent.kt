/*
 * Composes one photo card in the lazy photo row. It first works out which inputs changed, then
 * skips or draws the photo at the given index with the shared tilesPerRow and instance flags.
 */
package account

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import com.gardenor.food.model.UserPhoto
import kotlinx.collections.immutable.ImmutableList
import app.club.UserPhotoCards

/**
 * Content of a single item in the photo row.
 */
class UserPhotoItemContent(
    _photos: ImmutableList<UserPhoto>,
    _tilesPerRow: Int,
    _instance: Int
): (LazyItemScope, Int, Composer, Int) -> Unit {

    private val photos = _photos
    private val tilesPerRow = _tilesPerRow
    private val instance = _instance

    override operator fun invoke(`$this$items`: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty: Int
        // When the caller left the scope bits empty, the composer is asked about the scope. For
        // example, changed = 0 with a changed scope and an unchanged index gives dirty = 4 or 16 =
        // 20.
        if ((changed and 0xe) == 0) {
            dirty = (if (composer.changed(`$this$items`)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // This tests the caller's changed value and not dirty, so the index is only asked about
        // when the caller left its bits empty.
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Skip when nothing relevant changed
        if ((dirty and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Only the scope bits of dirty are kept. They are combined with bits taken from
            // instance shifted right by six and masked with 0x380.
            val scopeDirty = dirty and 0xe
            UserPhotoCards.HorizontalPhotoCard(
                `$this$items`, photos.get(index), tilesPerRow, null, composer,
                (scopeDirty and 0xe) or (scopeDirty and 0x70) or ((instance shr 6) and 0x380), 4
            )
        }

    }

}
