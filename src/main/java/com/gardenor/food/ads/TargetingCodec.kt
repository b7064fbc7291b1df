package com.gardenor.food.ads

import android.support.v4.media.b_2
import com.gardenor.food.wire.ads.Targeting
import com.gardenor.food.wire.ads.TargetingValue
import java.io.Serializable

internal object TargetingCodec : b_2() {
    override fun c0(serializable: Serializable): Any {
        val bytearray = serializable as ByteArray
        // The wire type decides the mapping. VALUE keeps the string, LIST keeps the list, and NULL
        // becomes the shared Null object.
        return Targeting.ADAPTER.decode(bytearray).values.mapValues { (_, value) ->
            when (value.type) {
                TargetingValue.Type.VALUE -> AdsTargetingValue.Value(value.asString)
                TargetingValue.Type.LIST -> AdsTargetingValue.List(value.asList)
                TargetingValue.Type.NULL -> AdsTargetingValue.Null
            }
        }
    }

    override fun d0(o: Any?): Any {
        // The input must be a map of targeting values, because any other type throws
        // ClassCastException here.
        @Suppress("UNCHECKED_CAST")
        o as Map<String, AdsTargetingValue>
        return Targeting.ADAPTER.encode(Targeting(o.mapValues { (_, value) -> value.toTargetingValue() }))
    }
}
