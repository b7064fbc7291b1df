/*
 * Holds one analytics parameter as a proto3 message: a key, a Type tag and five typed value
 * fields, plus any unknown fields kept as raw bytes. The companion ADAPTER does all wire work. Its
 * size, encode and decode steps each skip or restore a field when it equals its proto3 default, so
 * a default field costs no bytes and reads back as the default. The nested Type enum has its own
 * adapter, which handles tag 2. CREATOR moves the message through an Android Parcel using the same
 * ADAPTER, and equals and hashCode cover every field including unknownFields.
 */
package com.gardenor.food.wire.tagging

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.sanitize
import okio.ByteString

/**
 * Every field defaults to its proto3 zero value, and OMIT_IDENTITY marks each one to be left off
 * the wire when it holds that value, e.g. intValue = 0 or booleanValue = false.
 */
class AnalyticsParameter(
    @field:WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY
    )
    val key: String = "",

    @field:WireField(
        tag = 2,
        adapter = "com.gardenor.food.wire.tagging.AnalyticsParameter${'$'}Type#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY
    )
    val type: Type = Type.STRING,

    @field:WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY
    )
    val stringValue: String = "",

    @field:WireField(
        tag = 4,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY
    )
    val intValue: Int = 0,

    @field:WireField(
        tag = 5,
        adapter = "com.squareup.wire.ProtoAdapter#DOUBLE",
        label = WireField.Label.OMIT_IDENTITY
    )
    val doubleValue: Double = 0.0,

    @field:WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#FLOAT",
        label = WireField.Label.OMIT_IDENTITY
    )
    val floatValue: Float = 0.0f,

    @field:WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY
    )
    val booleanValue: Boolean = false,
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<AnalyticsParameter, Nothing>(ADAPTER, unknownFields) {
    /**
     * Builds a new instance with any named fields replaced. unknownFields carry over unless given,
     * and redact relies on that parameter to clear them.
     */
    fun copy(
        key: String = this.key,
        type: Type = this.type,
        stringValue: String = this.stringValue,
        intValue: Int = this.intValue,
        doubleValue: Double = this.doubleValue,
        floatValue: Float = this.floatValue,
        booleanValue: Boolean = this.booleanValue,
        unknownFields: ByteString = this.unknownFields
    ): AnalyticsParameter =
        AnalyticsParameter(key, type, stringValue, intValue, doubleValue, floatValue, booleanValue, unknownFields)

    /**
     * unknownFields are compared first, so two parameters with identical declared fields but
     * different retained unknown bytes are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AnalyticsParameter) return false
        if (unknownFields != other.unknownFields) return false
        if (key != other.key) return false
        if (type != other.type) return false
        if (stringValue != other.stringValue) return false
        if (intValue != other.intValue) return false
        if (doubleValue != other.doubleValue) return false
        if (floatValue != other.floatValue) return false
        if (booleanValue != other.booleanValue) return false
        return true
    }

    /**
     * Caches the result in the inherited hashCode field, with zero meaning not yet computed, so a
     * hash that truly comes out as 0 is recomputed on each call. Fields are mixed with the
     * multiplier 37 in declaration order, starting from unknownFields.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + key.hashCode()
            result = result * 37 + type.hashCode()
            result = result * 37 + stringValue.hashCode()
            result = result * 37 + intValue
            result = result * 37 + doubleValue.hashCode()
            result = result * 37 + floatValue.hashCode()
            result = result * 37 + booleanValue.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Runs the two free-text fields through sanitize before joining. Every field is printed even
     * at its default, unlike AnalyticsParameters, which hides an empty list.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """key=${sanitize(key)}"""
        result += """type=$type"""
        result += """stringValue=${sanitize(stringValue)}"""
        result += """intValue=$intValue"""
        result += """doubleValue=$doubleValue"""
        result += """floatValue=$floatValue"""
        result += """booleanValue=$booleanValue"""
        return result.joinToString(prefix = "AnalyticsParameter{", separator = ", ", postfix = "}")
    }

    /**
     * Always throws, so callers must use the constructor or copy instead of a builder.
     */
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    /**
     * value carries each constant's wire number. STRING is 0, which makes it the proto3 default
     * and the value left off the wire.
     */
    enum class Type(
        override val value: Int
    ) : WireEnum {
        STRING(0),
        INT(1),
        DOUBLE(2),
        FLOAT(3),
        BOOLEAN(4);

        companion object {
            /**
             * Reads and writes tag 2 as a proto3 enum with STRING as the identity value. Decoding
             * a number that fromValue rejects throws EnumConstantNotFoundException, which decode
             * catches.
             */
            @JvmField
            val ADAPTER: ProtoAdapter<Type> = object : EnumAdapter<Type>(AnalyticsParameter.Type::class, Syntax.PROTO_3, AnalyticsParameter.Type.STRING) {
                override fun fromValue(value: Int): Type? = AnalyticsParameter.Type.fromValue(value)
            }

            /**
             * Maps a wire number back to its constant and returns null for anything outside 0 to
             * 4, e.g. 7 gives null.
             */
            @JvmStatic
            fun fromValue(value: Int): Type? = when (value) {
                0 -> STRING
                1 -> INT
                2 -> DOUBLE
                3 -> FLOAT
                4 -> BOOLEAN
                else -> null
            }
        }
    }

    companion object {
        /**
         * The adapter is length-delimited and registered under the AnalyticsParameter type URL
         * from analytics.proto. encodedSize and both encode functions must apply the same skip
         * rules, or the computed size disagrees with the bytes written.
         */
        @JvmField
        val ADAPTER: ProtoAdapter<AnalyticsParameter> = object : ProtoAdapter<AnalyticsParameter>(
            FieldEncoding.LENGTH_DELIMITED,
            AnalyticsParameter::class,
            "type.googleapis.com/AnalyticsParameter",
            Syntax.PROTO_3,
            null,
            "analytics.proto"
        ) {
            // Starts from the raw unknown bytes and adds each field only when it differs from its
            // default. Doubles and floats are tested with equals, so -0.0 counts as non-default
            // and is sized and written. For example, key "id" alone adds 4 bytes: one tag byte,
            // one length byte and two UTF-8 bytes.
            override fun encodedSize(value: AnalyticsParameter): Int {
                var size = value.unknownFields.size
                if (value.key != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.key)
                if (value.type != AnalyticsParameter.Type.STRING) size += AnalyticsParameter.Type.ADAPTER.encodedSizeWithTag(
                    2,
                    value.type
                )
                if (value.stringValue != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.stringValue)
                if (value.intValue != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(4, value.intValue)
                if (!value.doubleValue.equals(0.0)) size += ProtoAdapter.DOUBLE.encodedSizeWithTag(5, value.doubleValue)
                if (!value.floatValue.equals(0.0f)) size += ProtoAdapter.FLOAT.encodedSizeWithTag(6, value.floatValue)
                if (value.booleanValue) size += ProtoAdapter.BOOL.encodedSizeWithTag(7, value.booleanValue)
                return size
            }

            // Writes fields in ascending tag order and appends unknownFields last, so re-encoding
            // a decoded message keeps the bytes it did not understand.
            override fun encode(writer: ProtoWriter, value: AnalyticsParameter) {
                if (value.key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
                if (value.type != AnalyticsParameter.Type.STRING) AnalyticsParameter.Type.ADAPTER.encodeWithTag(
                    writer,
                    2,
                    value.type
                )
                if (value.stringValue != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.stringValue)
                if (value.intValue != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.intValue)
                if (!value.doubleValue.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.doubleValue)
                if (!value.floatValue.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 6, value.floatValue)
                if (value.booleanValue) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.booleanValue)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end, so the steps run opposite to the
            // forward encode to give the same byte order: unknownFields first, then tags 7 down to
            // 1.
            override fun encode(writer: ReverseProtoWriter, value: AnalyticsParameter) {
                writer.writeBytes(value.unknownFields)
                if (value.booleanValue) ProtoAdapter.BOOL.encodeWithTag(writer, 7, value.booleanValue)
                if (!value.floatValue.equals(0.0f)) ProtoAdapter.FLOAT.encodeWithTag(writer, 6, value.floatValue)
                if (!value.doubleValue.equals(0.0)) ProtoAdapter.DOUBLE.encodeWithTag(writer, 5, value.doubleValue)
                if (value.intValue != 0) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.intValue)
                if (value.stringValue != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.stringValue)
                if (value.type != AnalyticsParameter.Type.STRING) AnalyticsParameter.Type.ADAPTER.encodeWithTag(
                    writer,
                    2,
                    value.type
                )
                if (value.key != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.key)
            }

            // Every local starts at its default, so an absent tag reads back as the default, and a
            // repeated tag lets its last occurrence win. forEachTag returns the bytes collected
            // for tags not matched here.
            override fun decode(reader: ProtoReader): AnalyticsParameter {
                var key: String = ""
                var type: AnalyticsParameter.Type = AnalyticsParameter.Type.STRING
                var stringValue: String = ""
                var intValue: Int = 0
                var doubleValue: Double = 0.0
                var floatValue: Float = 0.0f
                var booleanValue: Boolean = false
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> key = ProtoAdapter.STRING.decode(reader)
                        // An enum number that fromValue does not know is kept as an unknown varint
                        // on tag 2 instead of failing, and type stays STRING.
                        2 -> try {
                            type = AnalyticsParameter.Type.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        3 -> stringValue = ProtoAdapter.STRING.decode(reader)
                        4 -> intValue = ProtoAdapter.INT32.decode(reader)
                        5 -> doubleValue = ProtoAdapter.DOUBLE.decode(reader)
                        6 -> floatValue = ProtoAdapter.FLOAT.decode(reader)
                        7 -> booleanValue = ProtoAdapter.BOOL.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AnalyticsParameter(
                    key = key,
                    type = type,
                    stringValue = stringValue,
                    intValue = intValue,
                    doubleValue = doubleValue,
                    floatValue = floatValue,
                    booleanValue = booleanValue,
                    unknownFields = unknownFields
                )
            }

            // Only the unknown bytes are removed; every declared field, including key and
            // stringValue, passes through unchanged.
            override fun redact(value: AnalyticsParameter): AnalyticsParameter = value.copy(
                unknownFields = ByteString.EMPTY
            )
        }

        /**
         * Parcel support writes and reads the message as ADAPTER's encoded bytes.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsParameter> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
