/*
 * Targeting is a proto3 message holding a string-keyed map of TargetingValue entries. ADAPTER
 * writes the map as field 1, then appends any retained unknown bytes. On decode it rebuilds the
 * map and keeps unrecognised tags in unknownFields, so they survive a round trip. CREATOR builds
 * Parcelable instances from ADAPTER, and hashCode is cached after its first computation.
 */
package com.gardenor.food.wire.ads

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class Targeting(
    values: Map<String, TargetingValue> = emptyMap(),
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Targeting, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 1,
        keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
        adapter = "com.gardenor.food.wire.ads.TargetingValue#ADAPTER"
    )
    /**
     * The constructor's map parameter passes through immutableCopyOf before being stored here;
     * equals, hashCode, toString and the adapter all read this property, not the parameter.
     */
    val values: Map<String, TargetingValue> = immutableCopyOf("values", values)

    fun copy(
        values: Map<String, TargetingValue> = this.values,
        unknownFields: ByteString = this.unknownFields,
    ): Targeting = Targeting(values, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Targeting) return false
        // Unknown bytes count toward equality, so two messages with identical maps but different
        // retained unknown fields are not equal.
        if (unknownFields != other.unknownFields) return false
        if (values != other.values) return false
        return true
    }

    override fun hashCode(): Int {
        // The inherited hashCode field caches the result, with 0 meaning not yet computed; a hash
        // that happens to be 0 is recomputed on every call.
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + values.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Always throws; use copy to derive modified instances.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    override fun toString(): String {
        val result = mutableListOf<String>()
        // An empty map is left out entirely, giving just the prefix and postfix with nothing
        // between.
        if (values.isNotEmpty()) result += """values=$values"""
        return result.joinToString(prefix = "Targeting{", separator = ", ", postfix = "}")
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<Targeting> = object : ProtoAdapter<Targeting>(
                FieldEncoding.LENGTH_DELIMITED,
                Targeting::class,
                "type.googleapis.com/Targeting",
                PROTO_3,
                null,
                "targeting.proto"
            ) {
            // Pairs STRING keys with TargetingValue.ADAPTER values; each map entry is sized,
            // written and read as its own tag-1 record.
            private val valuesAdapter by lazy {
                ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, TargetingValue.ADAPTER)
            }

            override fun encodedSize(`value`: Targeting): Int {
                var size = value.unknownFields.size
                size += valuesAdapter.encodedSizeWithTag(1, value.values)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: Targeting) {
                valuesAdapter.encodeWithTag(writer, 1, value.values)
                writer.writeBytes(value.unknownFields)
            }

            // The reverse writer fills its buffer from the end, so unknown fields are written
            // first to land after field 1, matching the forward encode.
            override fun encode(writer: ReverseProtoWriter, `value`: Targeting) {
                writer.writeBytes(value.unknownFields)
                valuesAdapter.encodeWithTag(writer, 1, value.values)
            }

            override fun decode(reader: ProtoReader): Targeting {
                val values = mutableMapOf<String, TargetingValue>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // Each tag-1 record carries one entry, so entries accumulate with putAll;
                        // if a key repeats, the later record's value replaces the earlier one.
                        1 -> values.putAll(valuesAdapter.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return Targeting(
                    values = values,
                    unknownFields = unknownFields
                )
            }

            // Redaction drops retained unknown bytes and passes every map value through
            // TargetingValue.ADAPTER's redact.
            override fun redact(`value`: Targeting): Targeting = value.copy(
                values = value.values.redactElements(TargetingValue.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Targeting> = AndroidMessage.newCreator(ADAPTER)
    }
}
