/*
 * Renders a centered header block: an image, a title and a description stacked in a fixed-height
 * column. All three come from Android resource IDs supplied by the caller. The text styles are
 * taken from the food typography composition local.
 */
package app.club

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.food.ui.LocalFoodTypography
import com.enki.Enki750g.R

/**
 * icon goes to painterResource, and title and description go to stringResource. The caller must
 * therefore pass a drawable ID and two string IDs.
 */
@Composable
fun TitleWithSubtitle(
    icon: Int,
    title: Int,
    description: Int,
    ) {
    // Typography is read once from the composition local and shared by both texts.
    val foodTypography = LocalFoodTypography.current
        // The height is fixed at 165dp, and horizontal padding comes from a dimension resource
        // with no vertical padding. Because the description has no line limit, long text can
        // overflow the fixed height.
        Column(
            modifier = Modifier
                .height(165.dp)
                .fillMaxWidth()
                .padding(dimensionResource(id = R.dimen.default_title_margin), 0.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The image is drawn at its intrinsic size with no content description.
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
            )
            Text(
                text = stringResource(id = title),
                textAlign = TextAlign.Center,
                maxLines = 2,
                style = foodTypography.semiBoldText,
            )
            Text(
                text = stringResource(id = description),
                textAlign = TextAlign.Center,
                style = foodTypography.label,
            )
        }
}
