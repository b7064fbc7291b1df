package app.database.migrations

import android.support.v4.media.b_2
import java.io.Serializable

object FilterCodec : b_2() {

    override fun c0(serializable: Serializable): Any {
        val filters = com.gardenor.food.wire.filter.Filters.ADAPTER.decode(serializable as ByteArray)
        // Options become Count only when count is true. Null options or a false count give Other,
        // and those counts are dropped.
        return filters.filters.mapValues { (_, value) ->
            val opt =
                if (value.options?.count == true) e20.d_2.a.b(
                    value.options!!.counts.entries,
                    Map.Entry<String, Long>::key,
                    Map.Entry<String, Long>::value
                )
                    .let(com.gardenor.food.model.FilterOptions::Count) else com.gardenor.food.model.FilterOptions.Other
            com.gardenor.food.model.FilterDetails(opt, value.count)
        }
    }

    override fun d0(obj: Any): Any {
        obj as Map<String, com.gardenor.food.model.FilterDetails>
        val filters = obj.mapValues { (_, value) ->
            val options = when (val o = value.options) {
                is com.gardenor.food.model.FilterOptions.Count -> com.gardenor.food.wire.filter.FilterOptions(
                    true,
                    o.counts.k0().associate { it.D() to it.E() })
                is com.gardenor.food.model.FilterOptions.Other -> com.gardenor.food.wire.filter.FilterOptions(
                    false
                )
            }
            com.gardenor.food.wire.filter.FilterDetails(options, value.count)
        }
        return com.gardenor.food.wire.filter.Filters.ADAPTER.encode(com.gardenor.food.wire.filter.Filters(filters))
    }
}
