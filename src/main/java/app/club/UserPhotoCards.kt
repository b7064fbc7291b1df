/*
 * Builds cards for a user photo. Each card is a 145dp-tall image with rounded corners, loaded
 * asynchronously from the photo URL, with the recipe title as a caption when one exists. PhotoCard
 * forwards to PhotoCardContent, which fills the available width. HorizontalPhotoCard is a
 * 145dp-wide variant with a shorter caption area, declared as an extension on LazyGridScope so it
 * can only be called with that receiver.
 */
package app.club

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.gardenor.food.model.UserPhoto
import app.factory.ImageSource
import app.food.ui.LocalFoodTypography
import app.food.ui2.BasicAsyncImage

/**
 * Passes its arguments unchanged to PhotoCardContent.
 */
@Composable
fun PhotoCard(photo: UserPhoto, index: Int, modifier: Modifier = Modifier) {
    PhotoCardContent(photo, index, modifier)
}

@Composable
fun LazyGridScope.HorizontalPhotoCard(
    photo: UserPhoto,
    index: Int,
    modifier: Modifier = Modifier
) {
    // The column is 145dp wide and the image box below is 145dp tall, so the image area is square.
    Column(
        modifier = modifier.width(145.dp)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(145.dp)
        ) {
            // The "[SIZE]" placeholder in the photo URL selects the image size
            BasicAsyncImage(
                image = ImageSource.UrlSource(photo.url.replace("[SIZE]", "auto-auto")),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10))
            )
        }
        // A caption is added only when the photo has a recipe with a non-null title; otherwise the
        // card shows only the image. The 35dp height includes the 6dp top padding, leaving 29dp
        // for at most two ellipsized lines.
        photo.recipe?.title?.let { description ->
            Text(
                text = description,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(35.dp)
                    .padding(top = 6.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = LocalFoodTypography.current.semiBoldText
            )
        }
    }
}


/**
 * Same structure as HorizontalPhotoCard, but the width comes from the caller's modifier plus
 * fillMaxWidth instead of a fixed 145dp.
 */
@Composable
fun PhotoCardContent(photo: UserPhoto, index: Int, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // The box is always 145dp tall, so the image area is square only when the parent happens
        // to be 145dp wide.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(145.dp)
        ) {
            // If the URL contains no "[SIZE]" token, replace returns it unchanged.
            BasicAsyncImage(
                image = ImageSource.UrlSource(photo.url.replace("[SIZE]", "auto-auto")),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(10))
            )
        }
        // The 45dp caption height includes the 5dp top padding, leaving 40dp for the two-line
        // title.
        photo.recipe?.title?.let { description ->
            Text(
                text = description,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(45.dp)
                    .padding(top = 5.dp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = LocalFoodTypography.current.semiBoldText
            )
        }
    }
}
