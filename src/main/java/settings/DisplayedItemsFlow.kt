/*
 * Filters setting items by visibility: it combines a flow of item arrays with one Boolean flow per
 * item and emits only the items whose flag is true, again whenever any input changes.
 */
package settings

import com.gardenor.food.settings.SettingItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

public class DisplayedItemsFlow(
    private val flows: Array<out Flow<*>>
) : Flow<List<SettingItem>> {

    public override suspend fun collect(collector: FlowCollector<List<SettingItem>>) {
        // The first value holds the items, each following value tells whether the matching item is shown.
        combine(*flows) { objArray ->
            @Suppress("UNCHECKED_CAST")
            val array = objArray[0] as Array<out SettingItem>
            val destination = ArrayList<SettingItem>()
            var index = 0
            for (settingItem in array) {
                // Incrementing first pairs the item at position i with objArray[i + 1], so items
                // [A, B] with flags true and false give [A].
                index++
                val objectValue = objArray[index]
                if (objectValue as Boolean) {
                    destination.add(settingItem)
                }
            }
            destination as List<SettingItem>
        }.collect(collector)
    }
}
