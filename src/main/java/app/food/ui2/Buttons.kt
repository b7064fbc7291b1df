/*
 * Supplies the app's button composables: wrappers around Material 3 Button and ElevatedButton, a
 * round favorite toggle, and a clickable container with no visual indication. Both wrappers set a
 * 50 dp minimum height, 10 dp padding and their own colors. They pass text, icon and label into a
 * content lambda that runs in the button's RowScope, so callers can rearrange the row and still
 * reuse the same slots. The favorite toggle and the container draw no ripple, leaving visual
 * feedback to colors and content.
 */
package app.food.ui2

import androidx.compose.animation.animateColor
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.enki.Enki750g.R
import androidx.compose.material3.MaterialTheme
import app.food.ui.LocalFoodColors

/**
 * The Int argument is a percentage of the shape's shorter side, so a 50 dp tall button gets 5 dp
 * corners and a taller one gets larger corners, unlike the fixed 10 dp used by ElevatedButton.
 */
val buttonShape = RoundedCornerShape(10)

// Default button content: the optional icon followed by the label.
val defaultContent: @Composable RowScope.(String, (@Composable () -> Unit)?, @Composable (String) -> Unit) -> Unit =
    { text, icon, label ->
        icon?.invoke()
        label(text)
    }

/**
 * Colors come from MaterialTheme: a primary container with white content, and when disabled the
 * primary color at 12% alpha for the container and 38% alpha for the content.
 */
@Composable
fun Button(
    text: String,
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)? = null,
    label: @Composable (String) -> Unit = { Text(text = it) },
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit,
    content: @Composable RowScope.(String, (@Composable () -> Unit)?, @Composable (String) -> Unit) -> Unit = defaultContent,
) {
    // defaultMinSize only raises the minimum height to 50 dp when the incoming constraints leave
    // it unset, so a caller's explicit height in modifier still wins.
    androidx.compose.material3.Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = 50.dp),
        enabled = enabled,
        shape = buttonShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = Color.White,
            disabledContainerColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.12f),
            disabledContentColor = MaterialTheme.colorScheme.primary.copy(alpha = 0.38f),
        ),
        contentPadding = PaddingValues(10.dp),
        interactionSource = interactionSource,
        content = {
            content(text, icon, label)
        },
    )
}

/**
 * Matches Button except that colors come from LocalFoodColors and the corner radius is a fixed 10
 * dp, so both buttons can be laid out side by side with the same size and padding.
 */
@Composable
fun ElevatedButton(
    text: String,
    modifier: Modifier = Modifier,
    icon: (@Composable () -> Unit)? = null,
    label: @Composable (String) -> Unit = { Text(text = it) },
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    onClick: () -> Unit,
    content: @Composable RowScope.(String, (@Composable () -> Unit)?, @Composable (String) -> Unit) -> Unit = defaultContent,
) {
    androidx.compose.material3.ElevatedButton(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = 50.dp),
        enabled = enabled,
        shape = RoundedCornerShape(10.dp),
        colors = ButtonDefaults.elevatedButtonColors(
            containerColor = LocalFoodColors.current.elevatedButtonBackground,
            contentColor = LocalFoodColors.current.text,
            disabledContainerColor = LocalFoodColors.current.elevatedButtonBackground.copy(alpha = 0.12f),
            disabledContentColor = LocalFoodColors.current.text.copy(alpha = 0.38f),
        ),
        contentPadding = PaddingValues(10.dp),
        interactionSource = interactionSource,
        content = {
            content(text, icon, label)
        },
    )
}

/**
 * The colors argument's disabled pair is used for the favorite state rather than for enabled =
 * false, so by default a favorite shows a primary circle with a white icon and a non-favorite
 * shows surface with onSurface.
 */
@Composable
fun FavoriteToggleButton(
    favorite: Boolean,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    elevation: Dp = dimensionResource(id = R.dimen.default_elevation),
    colors: FavoriteButtonColors = FavoriteButtonColors(
        MaterialTheme.colorScheme.surface,
        MaterialTheme.colorScheme.onSurface,
        MaterialTheme.colorScheme.primary,
        Color.White,
    ),
    style: FavoriteButtonStyle = FavoriteButtonStyle.LARGE,
    onToggleFavorite: () -> Unit,
) {
    // One transition keyed on favorite drives both color animations, so background and icon change
    // together each time the flag flips.
    val transition = updateTransition(targetState = favorite, label = "favorite")
    val backgroundColor by transition.animateColor(label = "backgroundColor") { isFavorite ->
        if (isFavorite) colors.disabledContainerColor else colors.containerColor
    }
    val iconColor by transition.animateColor(label = "iconColor") { isFavorite ->
        if (isFavorite) colors.disabledContentColor else colors.contentColor
    }

    // The description string follows the current state, so accessibility services hear whether the
    // recipe is already a favorite.
    val favoriteDescription = stringResource(
        id = if (favorite) R.string.recipe_favorite_on_description else R.string.recipe_favorite_off_description,
    )

    // propagateMinConstraints passes any minimum size set through modifier down to the icon. The
    // shadow and background share CircleShape, so the shadow matches the drawn circle.
    Box(
        modifier = modifier
            .shadow(elevation, CircleShape)
            .background(backgroundColor, CircleShape)
            .clip(CircleShape)
            .toggleable(
                value = favorite,
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                enabled = enabled,
                role = Role.Switch,
                onValueChange = { onToggleFavorite() },
            )
            .semantics(mergeDescendants = false) {
                // The icon below has a null description, so this is the only label announced for
                // the toggle.
                contentDescription = favoriteDescription
            },
        propagateMinConstraints = true,
    ) {
        // style.iconPadding is taken as a plain number and converted to dp, and padding on every
        // side sets the distance between the icon and the circle's edge.
        Icon(
            painter = painterResource(id = style.iconResId),
            contentDescription = null,
            modifier = Modifier.padding(style.iconPadding.dp),
            tint = iconColor,
        )
    }
}

/**
 * Renders content centered in a Box that reacts to clicks as a Button role with no ripple or other
 * indication. Any pressed styling has to come from the caller observing interactionSource.
 */
@Composable
fun ClickableContainer(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentColor: Color = LocalContentColor.current,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = enabled,
            role = Role.Button,
            onClick = onClick,
        ),
        contentAlignment = Alignment.Center,
    ) {
        // Children such as Text or Icon use contentColor by default. That color defaults to the
        // surrounding LocalContentColor, so nothing changes unless a caller passes one.
        CompositionLocalProvider(LocalContentColor provides contentColor, content = content)
    }
}
