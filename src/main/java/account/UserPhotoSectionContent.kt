/*
 * Keeps the arguments of one PhotosSection call so that the photo section can be composed again
 * with the same values. The incoming flags are ignored. The call's argument order differs from the
 * constructor's: the flags and the composer come before modifier, title, instance and photos.
 */
package account

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.gardenor.food.model.UserPhoto
import kotlinx.collections.immutable.ImmutableList

/**
 * Recomposes the photo section with the captured arguments.
 */
class UserPhotoSectionContent(
    _tilesPerRow: Int,
    _changed: Int,
    _defaults: Int,
    _modifier: Modifier,
    _title: String,
    _instance: () -> Unit,
    _photos: ImmutableList<UserPhoto>
): (Composer, Int) -> Unit {

    private val title = _title
    private val photos = _photos
    private val modifier = _modifier
    private val instance = _instance
    private val tilesPerRow = _tilesPerRow
    private val changed = _changed
    private val defaults = _defaults

    override operator fun invoke(composer: Composer, flags: Int) {
        // changed or 1 always sets the lowest bit, so changed = 4 is passed on as 5.
        AccountPageSections.PhotosSection(
            tilesPerRow, androidx.activity.q_2.d0(changed or 1), defaults, composer,
            modifier, title, instance, photos
        )

    }

}
