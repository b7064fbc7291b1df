package app.food.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.food.ui.AppProviders
import app.food.ui.FoodColors
import app.food.ui.LocalFoodTypography
import l0.g1_2
import l0.t3_2
import compose.h_2
import app.layout.r1_2
import app.layout.t_2

/**
 * Default slot lambdas used by the EasyEmptyView and EasyEmptyCellView composables.
 */
object EmptyStateComposables {

    /** EasyEmptyView title: centred text in the bold subtitle style. */
    val EmptyViewTitleLambda: @Composable t_2.(title: String) -> Unit = { title ->
        t3_2.c(
            text = title,
            style = LocalFoodTypography.current.boldSubtitle,
            textAlign = m2.h_2(3),
        )
    }

    /** EasyEmptyView subtitle: centred text in the dark text color. */
    val EmptyViewSubtitleLambda: @Composable t_2.(subtitle: String) -> Unit = { subtitle ->
        t3_2.c(
            text = subtitle,
            color = AppProviders.localFoodColors2.current.dark_text,
            style = LocalFoodTypography.current.text,
            textAlign = m2.h_2(3),
        )
    }

    /** FadingVisibility content: a 20 dp progress indicator. */
    val FadingVisibilityLambda: @Composable h_2.() -> Unit = {
        g1_2.a(
            r1_2.i(Modifier, 20.dp),
            FoodColors.unspecifiedColor,
        )
    }

    /** EasyEmptyView button: full-width button whose content depends on [action]. */
    val EmptyViewButtonLambda: @Composable t_2.(text: String, action: Boolean, onClick: () -> Unit) -> Unit =
        { text, action, onClick ->
            Button(
                text = text,
                modifier = r1_2.f(Modifier, 1f),
                content = DesignButtonContent(action),
                onClick = onClick,
            )
        }

    /** EasyEmptyCellView title: centred text in the bold subtitle style. */
    val EmptyCellViewTitleLambda: @Composable t_2.(title: String) -> Unit = { title ->
        t3_2.c(
            text = title,
            style = LocalFoodTypography.current.boldSubtitle,
            textAlign = m2.h_2(3),
        )
    }

    /** EasyEmptyCellView subtitle: centred text in the dark text color. */
    val EmptyCellViewSubtitleLambda: @Composable t_2.(subtitle: String) -> Unit = { subtitle ->
        t3_2.c(
            text = subtitle,
            color = AppProviders.localFoodColors2.current.dark_text,
            style = LocalFoodTypography.current.text,
            textAlign = m2.h_2(3),
        )
    }

    /** EasyEmptyCellView button: full-width button with default content. */
    val EmptyCellViewButtonLambda: @Composable t_2.(text: String, onClick: () -> Unit) -> Unit = { text, onClick ->
        Button(
            text = text,
            modifier = r1_2.f(Modifier, 1f),
            onClick = onClick,
        )
    }
}
