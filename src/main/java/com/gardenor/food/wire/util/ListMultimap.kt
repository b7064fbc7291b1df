/*
 * Models a string-keyed map whose values are ListMultimapCollection messages, so each key maps to
 * a list of strings, and converts it to protobuf bytes and Android Parcels. The companion ADAPTER
 * writes the map as field 1 through a map adapter built on first use. Decode merges every entry it
 * reads into one map, which the constructor then passes through immutableCopyOf. Unknown tags are
 * kept as raw bytes, written after the map on encode and counted in equals and hashCode.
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
import com.squareup.wire.internal.redactElements
import okio.ByteString

class ListMultimap(
  entries: Map<String, ListMultimapCollection> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<ListMultimap, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.gardenor.food.wire.util.ListMultimapCollection#ADAPTER",
  )
  /**
   * keyAdapter and adapter make each wire entry a string key paired with a ListMultimapCollection
   * value.
   */
  val entries: Map<String, ListMultimapCollection> = immutableCopyOf("entries", entries)

  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is ListMultimap) return false
    if (unknownFields != other.unknownFields) return false
    if (entries != other.entries) return false
    return true
  }

  override fun hashCode(): Int {
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Map.hashCode sums the entry hashes, so insertion order does not change the result.
      result = result * 37 + entries.hashCode()
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty map is left out, so an empty message prints as ListMultimap{}.
    if (entries.isNotEmpty()) result += """entries=$entries"""
    return result.joinToString(prefix = "ListMultimap{", separator = ", ", postfix = "}")
  }

  fun copy(
    entries: Map<String, ListMultimapCollection> = this.entries,
    unknownFields: ByteString = this.unknownFields,
  ): ListMultimap = ListMultimap(entries, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<ListMultimap> = object : ProtoAdapter<ListMultimap>(
      FieldEncoding.LENGTH_DELIMITED, 
      ListMultimap::class, 
      "type.googleapis.com/ListMultimap", 
      Syntax.PROTO_3, 
      null, 
      "tags.proto"
    ) {
      // Built on first use, so ListMultimapCollection.ADAPTER is read only then, not while this
      // companion object is being set up.
      private val entriesAdapter: ProtoAdapter<Map<String, ListMultimapCollection>> by lazy {
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ListMultimapCollection.ADAPTER)
      }

      override fun encodedSize(`value`: ListMultimap): Int {
        var size = value.unknownFields.size
        // Each entry is its own field-1 record, so an empty map adds nothing beyond the unknown
        // bytes.
        size += entriesAdapter.encodedSizeWithTag(1, value.entries)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: ListMultimap) {
        // Entries first, then unknown bytes; the reverse-writer overload gives the same order.
        entriesAdapter.encodeWithTag(writer, 1, value.entries)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: ListMultimap) {
        // The reverse writer fills from the end, so writing unknown bytes first puts them last.
        writer.writeBytes(value.unknownFields)
        entriesAdapter.encodeWithTag(writer, 1, value.entries)
      }

      override fun decode(reader: ProtoReader): ListMultimap {
        // Each field-1 record decodes to a one-entry map, and += on this var builds a new map with
        // it added; two records with key "a" keep only the second list.
        var entries: Map<String, ListMultimapCollection> = mutableMapOf()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> entries += entriesAdapter.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return ListMultimap(
          entries = entries,
          unknownFields = unknownFields
        )
      }

      // Redaction reaches into each value with ListMultimapCollection.ADAPTER, as well as dropping
      // this message's unknown bytes.
      override fun redact(`value`: ListMultimap): ListMultimap = value.copy(
        entries = value.entries.redactElements(ListMultimapCollection.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ListMultimap> = AndroidMessage.newCreator<ListMultimap>(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
