/*
 * Wraps a list of strings as one protobuf message so it can be the value type of ListMultimap's
 * map, and handles its protobuf and Parcel forms. Its ADAPTER writes each item as its own field-1
 * string in list order, followed by the unknown bytes kept from decoding. Decode appends each
 * field-1 string to a list in the order read. equals and hashCode cover the items and the unknown
 * bytes, so item order and duplicates both count.
 */
package com.gardenor.food.wire.util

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
import com.squareup.wire.internal.sanitize
import okio.ByteString

class ListMultimapCollection(
  items: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ListMultimapCollection, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED,
  )
  /**
   * Repeated field: duplicates and empty strings stay as separate items, and order matters for
   * equals.
   */
  val items: List<String> = immutableCopyOf("items", items)

  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListMultimapCollection) return false
    if (unknownFields != other.unknownFields) return false
    if (items != other.items) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // List.hashCode depends on order, so [a, b] and [b, a] usually hash differently.
      result = result * 37 + items.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Items pass through sanitize before printing; an empty list is omitted, giving
    // ListMultimapCollection{}.
    if (items.isNotEmpty()) result += """items=${sanitize(items)}"""
    return result.joinToString(prefix = "ListMultimapCollection{", separator = ", ", postfix = "}")
  }

  fun copy(
    items: List<String> = this.items,
    unknownFields: ByteString = this.unknownFields,
  ): ListMultimapCollection = ListMultimapCollection(items, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ListMultimapCollection> = object :
        ProtoAdapter<ListMultimapCollection>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListMultimapCollection::class, 
      "type.googleapis.com/ListMultimapCollection", 
      Syntax.PROTO_3, 
      null, 
      "tags.proto"
    ) {
      override fun encodedSize(`value`: ListMultimapCollection): Int {
        var size = value.unknownFields.size
        // Repeated strings are not packed, so each item costs a tag byte, a length varint and its
        // UTF-8 bytes; e.g. ["ab"] is 1 + 1 + 2 = 4 bytes.
        size += ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(1, value.items)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ListMultimapCollection) {
        // Items in list order, then the unknown bytes kept from decoding.
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.items)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ListMultimapCollection) {
        // The reverse writer fills from the end, so unknown bytes are written first to land after
        // the items.
        writer.writeBytes(value.unknownFields)
        ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 1, value.items)
      }

      override fun decode(reader: ProtoReader): ListMultimapCollection {
        val items = mutableListOf<String>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            // Each field-1 occurrence adds one string, so wire order and duplicates are kept.
            1 -> items += ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ListMultimapCollection(
          items = items,
          unknownFields = unknownFields
        )
      }

      // No item is marked redacted, so only the unknown bytes are cleared.
      override fun redact(`value`: ListMultimapCollection): ListMultimapCollection = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ListMultimapCollection> =
        AndroidMessage.newCreator<ListMultimapCollection>(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
