/*
 * Draws the photo at the given index as a PhotoCard.
 */
package account.lists

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composer
import app.club.UserPhotoCards
import com.gardenor.food.model.UserPhoto

class PhotoGridItemContent(
    private val photos: List<UserPhoto>,
    private val size: Int,
    private val flags: Int
) : Function4<LazyGridItemScope, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyGridItemScope, index: Int, composer: Composer, changed: Int) {
        // PhotoGridContentLambda passes the column count as size and the spacing as flags. Only
        // the 0x70 bits of flags are kept for this call.
        UserPhotoCards.PhotoCard(photos[index], size, null, composer, flags and 0x70, 4)
    }
}
