package app.food.ui

import androidx.compose.material.darkColors
import androidx.compose.material.lightColors
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import app.resources.TypedArrayHelper
import app.theme.couchMode
import com.enki.Enki750g.R

/**
 * Applies the app's colors and its Poppins-based text style, for both
 * Material and Material 3, to whatever content it wraps.
 */
@Composable
fun ThemedContent(content: @Composable () -> Unit) {
    // Assigned exactly once in each branch below, so it can stay a val.
    val colorScheme: FoodColors

    // couchMode switches to the dark palette; primary comes from resources in both branches.
    if (couchMode) {
        // Reads the primary color resource on every composition of this function.
        val tvPrimary = TypedArrayHelper.color(R.color.primary)
        // Arguments are positional, so their order must match FoodColors' constructor; the dark
        // branch mirrors the light one with light and dark swapped.
        colorScheme = FoodColors(
            FoodColors.LightColor,
            FoodColors.NeutralLight,
            FoodColors.NeutralDark,
            tvPrimary,
            FoodColors.DarkColor,
            FoodColors.NeutralDark,
            FoodColors.SurfaceDark,
            FoodColors.SurfaceDark,
            ArticleFormat.background(),
            FoodColors.LightColor,
            FoodColors.SurfaceDark,
            FoodColors.SurfaceDark,
            FoodColors.NeutralDark,
            FoodColors.SurfaceDark,
            darkColorScheme(
                primary = tvPrimary,
                onPrimary = FoodColors.LightColor,
                surface = FoodColors.DarkColor,
                onSurface = FoodColors.LightColor,
                surfaceVariant = FoodColors.DarkColor,
                onSurfaceVariant = FoodColors.LightColor,
                inverseSurface = FoodColors.LightColor,
                inverseOnSurface = FoodColors.DarkColor,
            ),
            darkColors(
                primary = tvPrimary,
                primaryVariant = tvPrimary,
                secondary = tvPrimary,
                secondaryVariant = tvPrimary,
                background = FoodColors.DarkColor,
                surface = FoodColors.DarkColor,
                onPrimary = FoodColors.LightColor,
                onSecondary = FoodColors.LightColor,
                onBackground = FoodColors.LightColor,
                onSurface = FoodColors.LightColor,
            ),
        )
    } else {
        val primary = TypedArrayHelper.color(R.color.primary)
        // Same positional order as the dark branch, with light and dark colors swapped.
        colorScheme = FoodColors(
            FoodColors.DarkColor,
            FoodColors.NeutralDark,
            FoodColors.NeutralLight,
            primary,
            FoodColors.LightColor,
            FoodColors.NeutralLight,
            FoodColors.LightColor,
            FoodColors.LightColor,
            ArticleFormat.background(),
            FoodColors.NeutralDark,
            FoodColors.LightColor,
            FoodColors.LightColor,
            FoodColors.NeutralLight,
            FoodColors.LightColor,
            lightColorScheme(
                primary = primary,
                onPrimary = FoodColors.LightColor,
                surface = FoodColors.LightColor,
                onSurface = FoodColors.DarkColor,
                surfaceVariant = FoodColors.LightColor,
                onSurfaceVariant = FoodColors.DarkColor,
                inverseSurface = FoodColors.DarkColor,
                inverseOnSurface = FoodColors.LightColor,
            ),
            lightColors(
                primary = primary,
                primaryVariant = primary,
                secondary = primary,
                secondaryVariant = primary,
                background = FoodColors.LightColor,
                surface = FoodColors.LightColor,
                onPrimary = FoodColors.LightColor,
                onSecondary = FoodColors.LightColor,
                onBackground = FoodColors.DarkColor,
                onSurface = FoodColors.DarkColor,
            ),
        )
    }

    // Text color follows colorScheme.textColor; font padding is turned off so Poppins text keeps
    // its declared line height.
    val typography = FoodTypography(
        TextStyle(
            color = colorScheme.textColor,
            fontFamily = AppFonts.poppins,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    )

    // App locals go outside, so the providers below override any same local set there.
    AppProviders.ProvideAppCompositionLocals {
        // LocalContentColor gets the same textColor as the text style, so icons and text match.
        CompositionLocalProvider(
            AppProviders.localFoodColors provides colorScheme,
            LocalContentColor provides colorScheme.textColor,
            AppProviders.localFoodTypography provides typography,
        ) {
            // The theme chain starts here; content ends up inside every layer.
            TopBarLambda(colorScheme, typography, content)
        }
    }
}
