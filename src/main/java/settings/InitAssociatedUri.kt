/*
 * Starts resolving a setting item's associated URI in this scope and stores the pending Deferred
 * on the item without waiting.
 */
package settings

import android.content.Context
import com.gardenor.food.settings.SettingItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

public fun CoroutineScope.initAssociatedUri(context: Context, item: SettingItem) {
    item.associatedUri = async {
        SettingItem.resolveAssociatedUri(context, item)
    }
}
