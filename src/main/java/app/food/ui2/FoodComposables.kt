/*
 * Shared composables for images and clickable cards. UserAvatar and RequestImage both pass an
 * ImageSource to AsyncImage. UserAvatar clips the image to a 40 dp circle, and RequestImage sizes
 * it from a CardImageFormat's aspect ratio and placeholder ratio. ClickableSurface wraps a
 * Material Surface, animating its colors between the enabled and disabled pairs of a ColorSet and
 * stacking its content in a Column. PlayIcon draws one fixed drawable.
 */
package app.food.ui2

import androidx.compose.foundation.Image
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.animation.animateColorAsState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.article2.PhotoMapper
import app.factory.ImageSource
import com.enki.Enki750g.R
import com.gardenor.food.model.User

/**
 * The image request is remembered per user, so it is rebuilt only when the user changes. A null
 * user passes a null avatar to PhotoMapper.toImageRequest.
 */
@Composable
fun UserAvatar(
    user: User?,
    modifier: Modifier = Modifier,
) {
    // Previews cannot load remote images, so a resource source is used there
    val imageSource =
        if (LocalInspectionMode.current) ImageSource.ResourceSource()
        else remember(user) { PhotoMapper.toImageRequest(user?.avatar) }
    AsyncImage(
        image = imageSource,
        contentDescription = null,
        modifier = modifier
            .size(40.dp)
            .clip(CircleShape)
    )
}

/**
 * aspectRatio sets the height from the width using the format, before any image arrives. The
 * placeholder ratio is passed to AsyncImage separately and can differ from that aspect ratio.
 */
@Composable
fun RequestImage(
    image: ImageSource<*>,
    format: CardImageFormat,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    colorFilter: ColorFilter? = null
) {
    AsyncImage(
        image = image,
        contentDescription = contentDescription,
        modifier = modifier.aspectRatio(format.aspectRatio),
        placeholderRatio = PlaceholderRatio(format.placeholderRatio),
        colorFilter = colorFilter
    )

}

@Composable
fun ClickableSurface(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    colors: ColorSet = ColorSet.Default,
    elevation: Dp = dimensionResource(R.dimen.default_elevation),
    border: BorderStroke? = null,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    content: @Composable ColumnScope.() -> Unit
) {
    // A ColorSet's first and second values are the enabled background and content colors, and its
    // third and fourth are the disabled ones. Toggling enabled animates between the two pairs
    // instead of switching at once.
    val color by animateColorAsState(if (enabled) colors.first else colors.third)
    val contentColor by animateColorAsState(if (enabled) colors.second else colors.fourth)
    // RoundedCornerShape(10) uses the Int overload, which takes a percentage of the shorter side.
    // A 200×100 dp surface therefore gets 10 dp corners.
    Surface(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = RoundedCornerShape(10),
        color = color,
        contentColor = contentColor,
        border = border,
        shadowElevation = elevation,
        interactionSource = interactionSource,
    ) {
        // The Column gives content its ColumnScope receiver, so the children stack vertically
        // inside the surface.
        Column(
            content = content
        )
    }
}

/**
 * There is no content description, so accessibility services skip this icon. Its size comes from
 * the drawable unless the modifier sets one.
 */
@Composable
fun PlayIcon(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(id = R.drawable.ic_card_play),
        contentDescription = null,
        modifier = modifier
    )
}
