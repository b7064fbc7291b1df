/*
 * Groups setting items by section: it combines a flow of section arrays with one item-list flow
 * per section into a fresh EnumMap on every change. Sections with an empty list get no entry, and
 * keys follow the enum's declaration order.
 */
package settings

import com.gardenor.food.settings.SettingItem
import com.gardenor.food.settings.SettingsSection
import java.util.EnumMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class SectionsCombinedFlow(
    private val flows: Array<out Flow<*>>
) : Flow<EnumMap<SettingsSection, List<SettingItem>>> {

    override suspend fun collect(collector: FlowCollector<EnumMap<SettingsSection, List<SettingItem>>>) {
        // The first value holds the sections, each following value the items of the matching section.
        combine(*flows) { objects ->
            val enumMap = EnumMap<SettingsSection, List<SettingItem>>(SettingsSection::class.java)
            @Suppress("UNCHECKED_CAST")
            val values = objects[0] as Array<SettingsSection>
            for (i in 1 until objects.size) {
                val objectValue = objects[i]
                @Suppress("UNCHECKED_CAST")
                val list = objectValue as List<SettingItem>
                if (!list.isEmpty()) {
                    // values[i - 1] pairs the list at objects[i] with its section, so lists [] and
                    // [X] for sections [S1, S2] give {S2=[X]}.
                    enumMap.put(values[i - 1], list)
                }
            }
            enumMap
        }.collect(collector)
    }
}
