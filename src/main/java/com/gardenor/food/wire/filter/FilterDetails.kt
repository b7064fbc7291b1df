/*
 * Defines an immutable proto3 message that holds an optional nested FilterOptions and a 64-bit
 * count, built on Wire's AndroidMessage so it can also be passed as an Android Parcelable. The
 * companion ADAPTER handles all wire work. Sizing and both encode paths write only fields that
 * differ from their defaults, followed by the preserved unknown bytes. Decode rebuilds an instance
 * tag by tag, and redact drops the unknown bytes and redacts the nested options. CREATOR parcels
 * through the same adapter, so any change to the fields must be reflected in every adapter method.
 */
package com.gardenor.food.wire.filter

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import okio.ByteString

class FilterDetails(
  @field:WireField(
    tag = 1,
    adapter = "com.gardenor.food.wire.filter.FilterOptions#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val options: FilterOptions? = null,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val count: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<FilterDetails, Nothing>(ADAPTER, unknownFields) {
  @Suppress("DEPRECATION")
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FilterDetails) return false
    // Preserved unknown bytes take part in equality, so two messages with the same known fields
    // but different unknown bytes are not equal.
    if (unknownFields != other.unknownFields) return false
    if (options != other.options) return false
    if (count != other.count) return false
    return true
  }

  override fun hashCode(): Int {
    // The inherited cached hash uses 0 to mean not yet computed, so a message whose hash really is
    // 0 is recomputed on every call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + (options?.hashCode() ?: 0)
      result = result * 37 + count.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    if (options != null) result += """options=$options"""
    // count is always printed, even when it is 0, while options appears only when it is present.
    result += """count=$count"""
    return result.joinToString(prefix = "FilterDetails{", separator = ", ", postfix = "}")
  }

  fun copy(
    options: FilterOptions? = this.options,
    count: Long = this.count,
    unknownFields: ByteString = this.unknownFields,
  ): FilterDetails = FilterDetails(options, count, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<FilterDetails> = object : ProtoAdapter<FilterDetails>(
      FieldEncoding.LENGTH_DELIMITED, 
      FilterDetails::class, 
      "type.googleapis.com/FilterDetails", 
      Syntax.PROTO_3, 
      null, 
      "filter.proto"
    ) {
      override fun encodedSize(value: FilterDetails): Int {
        var size = value.unknownFields.size
        if (value.options != null) size += FilterOptions.ADAPTER.encodedSizeWithTag(1, value.options)
        // A count of 0 is the proto3 default and costs no bytes. For example, count 5 adds 2
        // bytes: one tag byte for field 2 and one varint byte.
        if (value.count != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(2, value.count)
        return size
      }

      override fun encode(writer: ProtoWriter, value: FilterDetails) {
        if (value.options != null) FilterOptions.ADAPTER.encodeWithTag(writer, 1, value.options)
        if (value.count != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.count)
        writer.writeBytes(value.unknownFields)
      }

      // The reverse writer fills its buffer from the end, so the steps run in the opposite order
      // to the forward encode and produce the same byte layout.
      override fun encode(writer: ReverseProtoWriter, value: FilterDetails) {
        writer.writeBytes(value.unknownFields)
        if (value.count != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 2, value.count)
        if (value.options != null) FilterOptions.ADAPTER.encodeWithTag(writer, 1, value.options)
      }

      override fun decode(reader: ProtoReader): FilterDetails {
        var options: FilterOptions? = null
        var count: Long = 0L
        // forEachTag reads to the end of the message and returns the raw bytes of every
        // unrecognised tag, so re-encoding does not lose them.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // If tag 1 appears more than once, the later value replaces the earlier one instead of
            // merging with it.
            1 -> options = FilterOptions.ADAPTER.decode(reader)
            2 -> count = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return FilterDetails(
          options = options,
          count = count,
          unknownFields = unknownFields
        )
      }

      // count is kept as it is. Only the unknown bytes are cleared, and options is redacted
      // through its own adapter.
      override fun redact(value: FilterDetails): FilterDetails = value.copy(
        options = value.options?.let(FilterOptions.ADAPTER::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<FilterDetails> = AndroidMessage.newCreator(ADAPTER)
  }
}
