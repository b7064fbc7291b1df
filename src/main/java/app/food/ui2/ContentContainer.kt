package app.food.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.util2.c0_2
import l0.c2_2
import l0.j1_2
import l0.z1_2
import app.layout.a2_2
import app.layout.d1_2

/**
 * Scaffold wrapper. When [listState] is given and [actionSlot] is left at its
 * default, the slot hosts the snackbars of [listState].
 */
@Composable
fun ContentContainer(
    modifier: Modifier = Modifier,
    topBarSlot: @Composable () -> Unit = TooltipLambdas.topBarSlot,
    bottomBarSlot: @Composable () -> Unit = TooltipLambdas.bottomBarSlot,
    listState: c2_2? = null,
    actionSlot: @Composable () -> Unit = {
        if (listState != null) {
            // Runs only when listState is non-null; otherwise this default slot draws nothing.
            z1_2.b(listState, Modifier, TooltipLambdas.actionSlot)
        }
    },
    trailingSlot: @Composable () -> Unit = TooltipLambdas.trailingSlot,
    variant: Int = 1,
    background: Long = app.food.ui.AppProviders.localFoodColors2.current.background,
    textColor: Long = app.food.ui.AppProviders.localFoodColors2.current.text,
    measurer: a2_2 = c0_2.B(),
    content: @Composable (d1_2) -> Unit,
) {
    // listState is not passed on here; it reaches j1_2.a only through the default actionSlot, so a
    // custom actionSlot drops it.
    j1_2.a(
        modifier,
        topBarSlot,
        bottomBarSlot,
        actionSlot,
        trailingSlot,
        variant,
        background,
        textColor,
        measurer,
        content,
    )
}
