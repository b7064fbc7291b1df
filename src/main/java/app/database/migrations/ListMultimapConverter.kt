package app.database.migrations

import android.support.v4.media.b_2
import com.google.common.collect.MultimapBuilder
import com.gardenor.food.wire.util.ListMultimap as GuavaListMultimap
import com.gardenor.food.wire.util.ListMultimap
import com.gardenor.food.wire.util.ListMultimapCollection
import java.io.Serializable
import util.asListMap

object ListMultimapConverter : b_2() {

    override fun c0(serializable: Serializable): Any {
        val map = ListMultimap.ADAPTER.decode(serializable as ByteArray).entries
        // Hash keys lose key order; array lists keep value order and duplicates.
        val multimap = MultimapBuilder.hashKeys().arrayListValues().build<String, String>()
        // A key with an empty list adds nothing, so it is absent afterwards.
        map.forEach { (key, value) -> multimap.putAll(key, value.items) }
        return multimap
    }

    override fun d0(obj: Any): Any {
        obj as GuavaListMultimap<String, String>
        return ListMultimap.ADAPTER.encode(ListMultimap(asListMap(obj).mapValues { ListMultimapCollection(it.value) }))
    }
}
