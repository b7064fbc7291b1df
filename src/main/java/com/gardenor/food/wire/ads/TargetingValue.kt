/*
 * TargetingValue is a proto3 message pairing a Type tag (VALUE, LIST or NULL) with a single string
 * and a repeated string list. ADAPTER writes type and asString only when they differ from their
 * defaults, and writes each list element as a separate tag-3 record. Decoding starts from those
 * defaults and overwrites or appends as tags arrive. Enum numbers the Type table does not know are
 * kept as unknown varint fields rather than failing the decode. None of the shown code checks that
 * type agrees with which of asString or asList is filled.
 */
package com.gardenor.food.wire.ads

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax.PROTO_3
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

class TargetingValue(
    @field:WireField(
        tag = 1,
        adapter = "com.gardenor.food.wire.ads.TargetingValue\$Type#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY
    )
    val type: Type = Type.VALUE,
    @field:WireField(
        tag = 2,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY
    )
    val asString: String = "",
    asList: List<String> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<TargetingValue, Nothing>(ADAPTER, unknownFields) {
    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.REPEATED
    )
    val asList: List<String> = immutableCopyOf("asList", asList)

    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + asString.hashCode()
            // Uses the same fields as equals, so equal messages produce equal hashes.
            result = result * 37 + asList.hashCode()
            hashCode = result
        }
        return result
    }

    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """type=$type"""
        // Type and asString always appear in the output, with strings passed through sanitize;
        // asList appears only when non-empty.
        result += """asString=${sanitize(asString)}"""
        if (asList.isNotEmpty()) result += """asList=${sanitize(asList)}"""
        return result.joinToString(prefix = "TargetingValue{", separator = ", ", postfix = "}")
    }

    fun copy(
        type: Type = this.type,
        asString: String = this.asString,
        asList: List<String> = this.asList,
        unknownFields: ByteString = this.unknownFields,
    ): TargetingValue = TargetingValue(type, asString, asList, unknownFields)

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is TargetingValue) return false
        if (unknownFields != other.unknownFields) return false
        if (type != other.type) return false
        if (asString != other.asString) return false
        if (asList != other.asList) return false
        return true
    }

    /**
     * Always throws; copy is the way to change fields.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    enum class Type(
        override val value: Int,
    ) : WireEnum {
        // These numbers are the values written on the wire; changing one alters how stored or
        // received bytes are read.
        VALUE(0),
        LIST(1),
        NULL(2);

        companion object {
            @JvmStatic
            fun fromValue(`value`: Int): Type? = when (value) {
                0 -> VALUE
                1 -> LIST
                2 -> NULL
                else -> null
            }

            @JvmField
            val ADAPTER: ProtoAdapter<Type> = object : EnumAdapter<Type>(
                    Type::class,
                    PROTO_3,
                    VALUE) {
                override fun fromValue(`value`: Int): Type? = TargetingValue.Type.fromValue(value)
            }
        }
    }

    companion object {
        private const val serialVersionUID: Long = 0L

        @JvmField
        val ADAPTER: ProtoAdapter<TargetingValue> = object : ProtoAdapter<TargetingValue>(
                FieldEncoding.LENGTH_DELIMITED,
                TargetingValue::class,
                "type.googleapis.com/TargetingValue",
                PROTO_3,
                null,
                "targeting.proto"
            ) {
            override fun encodedSize(`value`: TargetingValue): Int {
                var size = value.unknownFields.size
                // The size must use the same default checks as encode, or an enclosing length
                // prefix would disagree with the bytes actually written.
                if (value.type != TargetingValue.Type.VALUE) size +=
                        TargetingValue.Type.ADAPTER.encodedSizeWithTag(1, value.type)
                if (value.asString != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                        value.asString)
                // An empty list contributes 0 bytes, matching encode, which writes nothing for it.
                size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(3, value.asList)
                return size
            }

            override fun encode(writer: ProtoWriter, `value`: TargetingValue) {
                if (value.type != TargetingValue.Type.VALUE) TargetingValue.Type.ADAPTER.encodeWithTag(writer, 1, value.type)
                if (value.asString != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.asString)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.asList)
                writer.writeBytes(value.unknownFields)
            }

            // Written in reverse field order because this writer fills from the end, producing the
            // same byte layout as the forward encode.
            override fun encode(writer: ReverseProtoWriter, `value`: TargetingValue) {
                writer.writeBytes(value.unknownFields)
                ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 3, value.asList)
                if (value.asString != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.asString)
                if (value.type != TargetingValue.Type.VALUE) TargetingValue.Type.ADAPTER.encodeWithTag(writer, 1, value.type)
            }

            override fun decode(reader: ProtoReader): TargetingValue {
                var type: TargetingValue.Type = TargetingValue.Type.VALUE
                var asString: String = ""
                val asList = mutableListOf<String>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        // If tag 1 carries an unknown number, for example 5, type keeps its
                        // previous value (VALUE by default) and 5 is stored as an unknown tag-1
                        // varint, so re-encoding emits it again.
                        1 -> try {
                            type = TargetingValue.Type.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // Keep unrecognised enum values as unknown varint fields
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        // If tag 2 appears more than once, the last occurrence wins.
                        2 -> asString = ProtoAdapter.STRING.decode(reader)
                        // Each tag-3 record appends one element, keeping the wire order.
                        3 -> asList.add(ProtoAdapter.STRING.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return TargetingValue(
                    type = type,
                    asString = asString,
                    asList = asList,
                    unknownFields = unknownFields
                )
            }

            // Only unknown fields are cleared; type, asString and asList pass through unchanged.
            override fun redact(`value`: TargetingValue): TargetingValue = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Parcelable creation goes through ADAPTER, so the parcelled form follows this proto
         * encoding.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TargetingValue> = AndroidMessage.newCreator(ADAPTER)
    }
}
