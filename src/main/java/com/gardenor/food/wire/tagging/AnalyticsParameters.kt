/*
 * Wraps a repeated list of AnalyticsParameter messages under tag 1, so a whole set of parameters
 * travels as one proto3 message. The constructor runs the given list through immutableCopyOf. The
 * ADAPTER hands each element to AnalyticsParameter.ADAPTER and collects decoded elements in
 * arrival order. Unknown tags are kept as raw bytes and written after the list, and redact clears
 * them both here and in each element.
 */
package com.gardenor.food.wire.tagging

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.`internal`.immutableCopyOf
import com.squareup.wire.`internal`.redactElements
import okio.ByteString

class AnalyticsParameters(
    params: List<AnalyticsParameter> = emptyList(),
    unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<AnalyticsParameters, Nothing>(ADAPTER, unknownFields) {
    /**
     * Tag 1 is repeated, so each element is written as its own length-delimited record under tag
     * 1, and an empty list writes nothing.
     */
    @field:WireField(
        tag = 1,
        adapter = "com.gardenor.food.wire.tagging.AnalyticsParameter#ADAPTER",
        label = WireField.Label.REPEATED
    )
    val params: List<AnalyticsParameter> = immutableCopyOf("params", params)

    /**
     * A new list passed here goes back through the constructor and gets the same immutableCopyOf
     * handling as the original.
     */
    fun copy(params: List<AnalyticsParameter> = this.params, unknownFields: ByteString = this.unknownFields): AnalyticsParameters =
        AnalyticsParameters(params, unknownFields)

    /**
     * List equality compares elements pairwise in order, so the same parameters in a different
     * order are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AnalyticsParameters) return false
        if (unknownFields != other.unknownFields) return false
        if (params != other.params) return false
        return true
    }

    /**
     * The result is cached in the inherited field as in AnalyticsParameter. params.hashCode folds
     * in each element's hash, so the first call walks the whole list.
     */
    override fun hashCode(): Int {
        var result = hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + params.hashCode()
            hashCode = result
        }
        return result
    }

    /**
     * Omits params when the list is empty, giving AnalyticsParameters{} for an empty message.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        if (params.isNotEmpty()) result += """params=$params"""
        return result.joinToString(prefix = "AnalyticsParameters{", separator = ", ", postfix = "}")
    }

    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    companion object {
        @JvmField
        val ADAPTER: ProtoAdapter<AnalyticsParameters> = object : ProtoAdapter<AnalyticsParameters>(
            FieldEncoding.LENGTH_DELIMITED,
            AnalyticsParameters::class,
            "type.googleapis.com/AnalyticsParameters",
            Syntax.PROTO_3,
            null,
            "analytics.proto"
        ) {
            // asRepeated sizes each element with its own tag and length prefix. An empty list adds
            // nothing, so an empty message with no unknown bytes has size 0.
            override fun encodedSize(value: AnalyticsParameters): Int {
                var size = value.unknownFields.size
                size += AnalyticsParameter.ADAPTER.asRepeated().encodedSizeWithTag(1, value.params)
                return size
            }

            override fun encode(writer: ProtoWriter, value: AnalyticsParameters) {
                AnalyticsParameter.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.params)
                writer.writeBytes(value.unknownFields)
            }

            // unknownFields go in first so that they land after the params in the finished bytes,
            // matching the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: AnalyticsParameters) {
                writer.writeBytes(value.unknownFields)
                AnalyticsParameter.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.params)
            }

            // Each tag-1 record decodes into one element that is appended, so wire order becomes
            // list order. The mutable list is then passed to the constructor, which runs it
            // through immutableCopyOf.
            override fun decode(reader: ProtoReader): AnalyticsParameters {
                val params = mutableListOf<AnalyticsParameter>()
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> params.add(AnalyticsParameter.ADAPTER.decode(reader))
                        else -> reader.readUnknownField(tag)
                    }
                }
                return AnalyticsParameters(
                    params = params,
                    unknownFields = unknownFields
                )
            }

            // Redacts every element through AnalyticsParameter.ADAPTER, which strips their unknown
            // bytes, and also clears this message's own.
            override fun redact(value: AnalyticsParameters): AnalyticsParameters = value.copy(
                params = value.params.redactElements(AnalyticsParameter.ADAPTER),
                unknownFields = ByteString.EMPTY
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AnalyticsParameters> = AndroidMessage.newCreator(ADAPTER)

        private const val serialVersionUID: Long = 0L
    }
}
