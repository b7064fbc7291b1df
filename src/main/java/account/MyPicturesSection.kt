/*
 * Shows the photos section under the account pictures title, at full width with 30dp bottom
 * padding, which is more than the 10dp used by the favorites section.
 */
package account

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.enki.Enki750g.R
import com.gardenor.food.model.UserPhoto
import kotlinx.collections.immutable.ImmutableList
import app.account.UserContentTab

@Composable
fun MyPicturesSection(
    pictures: ImmutableList<UserPhoto>,
    photoCount: Int,
    onOpenPictures: (UserContentTab) -> Unit
) {
    // The remembered open lambda always passes PHOTOS, so callers cannot choose the tab. It is
    // rebuilt only when onOpenPictures changes.
    PhotosSection(
        title = stringResource(R.string.account_my_pictures),
        modifier = Modifier.fillMaxWidth(1f).padding(bottom = 30.dp),
        photoCount = photoCount,
        onOpen = remember(onOpenPictures) { { onOpenPictures(UserContentTab.PHOTOS) } },
        pictures = pictures
    )
}
