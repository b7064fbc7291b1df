/*
 * Defines the top-level proto3 message: a map from string keys to FilterDetails, each of which can
 * nest a FilterOptions. The adapter hands every map value to FilterDetails.ADAPTER through a
 * lazily built map adapter, so sizing, encoding, decoding and redaction all recurse down through
 * the three message types. Unknown tags survive decode and are written after the map in the
 * forward encode.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import okio.ByteString

class Filters(
  filters: Map<String, FilterDetails> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Filters, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.gardenor.food.wire.filter.FilterDetails#ADAPTER",
  )
  /**
   * The map is stored as a read-only copy, so the mutable map built in decode, or any map passed
   * by a caller, can change later without affecting this message.
   */
  val filters: Map<String, FilterDetails> = immutableCopyOf("filters", filters)

  @Suppress("DEPRECATION")
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Filters) return false
    if (unknownFields != other.unknownFields) return false
    if (filters != other.filters) return false
    return true
  }

  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + filters.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // With an empty map and no other field, the text is just Filters{}.
    if (filters.isNotEmpty()) result += """filters=$filters"""
    return result.joinToString(prefix = "Filters{", separator = ", ", postfix = "}")
  }

  fun copy(
    filters: Map<String, FilterDetails> = this.filters,
    unknownFields: ByteString = this.unknownFields,
  ): Filters = Filters(filters, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<Filters> = object : ProtoAdapter<Filters>(
      FieldEncoding.LENGTH_DELIMITED, 
      Filters::class, 
      "type.googleapis.com/Filters", 
      Syntax.PROTO_3, 
      null, 
      "filter.proto"
    ) {
      private val filtersAdapter: ProtoAdapter<Map<String, FilterDetails>> by lazy {
        // The map adapter is built on first use. It encodes each key and FilterDetails pair as a
        // separate tag-1 record, with the value nested through FilterDetails.ADAPTER.
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, FilterDetails.ADAPTER) }

      // The map adapter sums each entry's tag, length prefix and contents, and an empty map
      // contributes 0, so the total is just the unknown bytes.
      override fun encodedSize(value: Filters): Int = 0 +
        value.unknownFields.size +
        filtersAdapter.encodedSizeWithTag(1, value.filters)

      override fun encode(writer: ProtoWriter, value: Filters) {
        filtersAdapter.encodeWithTag(writer, 1, value.filters)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: Filters) {
        writer.writeBytes(value.unknownFields)
        // The unknown bytes are written first because the reverse writer prepends, which places
        // them after the map in the final output.
        filtersAdapter.encodeWithTag(writer, 1, value.filters)
      }

      override fun decode(reader: ProtoReader): Filters {
        val filters = mutableMapOf<String, FilterDetails>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each tag-1 record adds one entry. If a key repeats, the later FilterDetails replaces
            // the earlier one rather than merging with it.
            1 -> filters.putAll(filtersAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return Filters(
          filters = filters,
          unknownFields = unknownFields
        )
      }

      // redactElements applies FilterDetails.ADAPTER.redact to each value and keeps the keys, so
      // the nested options also lose their unknown bytes.
      override fun redact(value: Filters): Filters = value.copy(
        filters = value.filters.redactElements(FilterDetails.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Parcels and unparcels through the same ADAPTER, so the parcel contents are the protobuf
    // encoding of this message.
    @JvmField
    val CREATOR: Parcelable.Creator<Filters> = AndroidMessage.newCreator(ADAPTER)
  }
}
