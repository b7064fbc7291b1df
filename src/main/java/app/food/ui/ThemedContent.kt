/*
 * Picks a light or dark palette from the system dark setting, builds a Poppins text style colored
 * by that palette, and publishes both through composition locals. The wrapped content then runs
 * inside a Material 3 theme, a Material theme and a text-style provider for each library, all
 * built from the same palette and typography, so components from either library look alike.
 */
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
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.enki.Enki750g.R

/**
 * Applies the app's colors and its Poppins-based text style, for both
 * Material and Material 3, to whatever content it wraps.
 */
@Composable
fun ThemedContent(content: @Composable () -> Unit) {
    // Declared without a value; each branch of the if assigns it exactly once, and Kotlin checks
    // this before the later reads.
    val colorScheme: FoodColors

    // Only the system dark setting chooses the palette; nothing else feeds this choice.
    if (isSystemInDarkTheme()) {
        // colorResource resolves against the current configuration, so a night-qualified primary
        // color, if one exists, is used here.
        val tvPrimary = colorResource(R.color.primary)
        // Dark palette: darkGray surfaces and backgrounds with White content colors. The brush
        // runs left to right from primary to primary at 70% opacity, and the Material 3 scheme and
        // Material colors share the same primary.
        colorScheme = FoodColors(
            Color.White,
            FoodColors.paleGray,
            FoodColors.lightGray,
            tvPrimary,
            FoodColors.darkGray,
            FoodColors.lightGray,
            FoodColors.mediumGray,
            FoodColors.mediumGray,
            Brush.horizontalGradient(listOf(tvPrimary, tvPrimary.copy(alpha = 0.7f))),
            Color.White,
            FoodColors.mediumGray,
            FoodColors.mediumGray,
            FoodColors.lightGray,
            FoodColors.mediumGray,
            darkColorScheme(
                primary = tvPrimary,
                onPrimary = Color.White,
                surface = FoodColors.darkGray,
                onSurface = Color.White,
                surfaceVariant = FoodColors.darkGray,
                onSurfaceVariant = Color.White,
                inverseSurface = Color.White,
                inverseOnSurface = FoodColors.darkGray,
            ),
            darkColors(
                primary = tvPrimary,
                primaryVariant = tvPrimary,
                secondary = tvPrimary,
                secondaryVariant = tvPrimary,
                background = FoodColors.darkGray,
                surface = FoodColors.darkGray,
                onPrimary = Color.White,
                onSecondary = Color.White,
                onBackground = Color.White,
                onSurface = Color.White,
            ),
        )
    } else {
        val primary = colorResource(R.color.primary)
        // Mirrors the dark palette: White surfaces and backgrounds with darkGray content colors,
        // and the two inverse surface colors swap.
        colorScheme = FoodColors(
            FoodColors.darkGray,
            FoodColors.lightGray,
            FoodColors.paleGray,
            primary,
            Color.White,
            FoodColors.paleGray,
            Color.White,
            Color.White,
            Brush.horizontalGradient(listOf(primary, primary.copy(alpha = 0.7f))),
            FoodColors.lightGray,
            Color.White,
            Color.White,
            FoodColors.paleGray,
            Color.White,
            lightColorScheme(
                primary = primary,
                onPrimary = Color.White,
                surface = Color.White,
                onSurface = FoodColors.darkGray,
                surfaceVariant = Color.White,
                onSurfaceVariant = FoodColors.darkGray,
                inverseSurface = FoodColors.darkGray,
                inverseOnSurface = Color.White,
            ),
            lightColors(
                primary = primary,
                primaryVariant = primary,
                secondary = primary,
                secondaryVariant = primary,
                background = Color.White,
                surface = Color.White,
                onPrimary = Color.White,
                onSecondary = Color.White,
                onBackground = FoodColors.darkGray,
                onSurface = FoodColors.darkGray,
            ),
        )
    }

    // Text color follows colorScheme.text; font padding is turned off so Poppins text keeps
    // its declared line height.
    val typography = FoodTypography(
        TextStyle(
            color = colorScheme.text,
            fontFamily = AppFonts.poppins,
            platformStyle = PlatformTextStyle(includeFontPadding = false),
        ),
    )

    // Encloses every provider below, so whatever it supplies is visible to the whole themed tree.
    ProvideAppCompositionLocals {
        // Must enclose TopBarLambda, because SurfaceContentLambda and ContentSlotLambda read
        // LocalFoodTypography.current and would otherwise not get this typography.
        CompositionLocalProvider(
            LocalFoodColors provides colorScheme,
            LocalContentColor provides colorScheme.text,
            LocalFoodTypography provides typography,
        ) {
            // The nesting is Material 3 theme, then Material theme, then the Material 3 and
            // Material text styles, each set to typography.text, so text from either library uses
            // Poppins and the palette's text color.
            TopBarLambda(colorScheme, typography, content)
        }
    }
}
