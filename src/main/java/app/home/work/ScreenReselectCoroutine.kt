/*
 * Emits the reselected menu item's id into the tab selection stream.
 */
package app.home.work

import android.view.MenuItem
import com.gardenor.food.home.HomeViewModel

suspend fun HomeViewModel.onScreenReselected(item: MenuItem) {
    tabSelections.emit(item.itemId)
}
