/*
 * Converts targeting maps to and from the bytes of the wire Targeting message, keeping keys
 * unchanged. Each wire value type maps to the matching AdsTargetingValue case. A null input on
 * either side yields null rather than empty bytes or an empty map.
 */
package com.gardenor.food.ads

import com.gardenor.food.wire.ads.Targeting
import com.gardenor.food.wire.ads.TargetingValue

internal object TargetingCodec {
    fun decode(bytearray: ByteArray?): Map<String, AdsTargetingValue>? {
        if (bytearray == null) return null
        return Targeting.ADAPTER.decode(bytearray).values.mapValues { (_, value) ->
            when (value.type) {
                TargetingValue.Type.VALUE -> AdsTargetingValue.Value(value.asString)
                TargetingValue.Type.LIST -> AdsTargetingValue.List(value.asList)
                TargetingValue.Type.NULL -> AdsTargetingValue.Null
            }
        }
    }

    fun encode(o: Map<String, AdsTargetingValue>?): ByteArray? {
        if (o == null) return null
        return Targeting.ADAPTER.encode(Targeting(o.mapValues { (_, value) -> value.toTargetingValue() }))
    }
}
