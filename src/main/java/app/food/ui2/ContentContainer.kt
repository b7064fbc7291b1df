package app.food.ui2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.food.ui.LocalFoodColors

/**
 * Scaffold wrapper. When [listState] is given and [actionSlot] is left at its
 * default, the slot hosts the snackbars of [listState].
 */
@Composable
fun ContentContainer(
    modifier: Modifier = Modifier,
    topBarSlot: @Composable () -> Unit = {},
    bottomBarSlot: @Composable () -> Unit = {},
    listState: SnackbarHostState? = null,
    actionSlot: @Composable () -> Unit = {
        if (listState != null) {
            // Runs only when listState is non-null; otherwise this default slot draws nothing.
            SnackbarHost(listState, Modifier)
        }
    },
    trailingSlot: @Composable () -> Unit = {},
    variant: FabPosition = FabPosition.End,
    background: Color = LocalFoodColors.current.background,
    textColor: Color = LocalFoodColors.current.text,
    measurer: WindowInsets = ScaffoldDefaults.contentWindowInsets,
    content: @Composable (PaddingValues) -> Unit,
) {
    // listState is not passed on here; it reaches the scaffold only through the default
    // actionSlot, so a custom actionSlot drops it.
    Scaffold(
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
