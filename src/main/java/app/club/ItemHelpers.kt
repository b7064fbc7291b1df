/*
 * Groups small helpers used by the club screens. They unwrap full-version items into their single
 * form, read the theme colours, add a weight modifier that checks its argument, wait for pointer
 * events in the main pass, and map small ordinals to display-type and layout-type strings.
 */
package app.club

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import app.food.ui.LocalFoodColors
import com.gardenor.food.common.ItemInfo
import com.gardenor.food.model.FullVersion
import app.layout.x0_2

object ItemHelpers {

    // Small reusable helpers
    fun unwrapFullVersion(single: ItemInfo.Single): ItemInfo.Single {
        // Only an Item whose payload is a FullVersion is rebuilt, keeping its source and title;
        // any other Single is returned as it came.
        if (single is ItemInfo.Single.Item && single.item is FullVersion) {
            return ItemInfo.Single.Item(
                item = single.item.toSingle(),
                source = single.source,
                title = single.title,
            )
        }
        return single
    }

    /**
     * Marked read-only because it only reads a composition local and emits no UI.
     */
    @Composable
    @ReadOnlyComposable
    fun readLocal() = LocalFoodColors.current

    fun Modifier.weight(weight: Float): Modifier {
        // A zero or negative weight fails here with IllegalArgumentException before any modifier
        // is chained.
        require(weight > 0.0) { "invalid weight $weight; must be greater than zero" }
        return this.then(x0_2(weight, true))
    }

    // Awaits the next pointer event in the main pass
    suspend fun AwaitPointerEventScope.runOnMain() = awaitPointerEvent(PointerEventPass.Main)

    fun displayTypeName(ordinal: Int) = when (ordinal) {
        1 -> "htmlDisplay"
        2 -> "nativeDisplay"
        3 -> "video"
        else -> throw NullPointerException()
    }

    /**
     * Unlike displayTypeName, an unknown ordinal here yields the text "null" rather than an
     * exception.
     */
    fun displayTypeConstant(ordinal: Int) = when (ordinal) {
        1 -> "HTML_DISPLAY"
        2 -> "NATIVE_DISPLAY"
        3 -> "VIDEO"
        else -> "null"
    }

    fun layoutTypeName(ordinal: Int) = when (ordinal) {
        1 -> "DYNAMIC"
        2 -> "MULTIPLE"
        else -> "null"
    }
}
