/*
 * Defines an immutable proto3 message that holds a boolean flag and a map from strings to int64
 * values, and that serves as the nested options of FilterDetails. The constructor stores a
 * read-only copy of the given map. The companion ADAPTER handles sizing, forward and reverse
 * encoding, decoding and redaction, and shares one lazily built map adapter across those paths.
 * Unknown tags read during decode are kept and written after the known fields, and CREATOR parcels
 * through the same adapter.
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
import okio.ByteString

class FilterOptions(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val count: Boolean = false,
  counts: Map<String, Long> = emptyMap(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<FilterOptions, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 2,
    keyAdapter = "com.squareup.wire.ProtoAdapter#STRING",
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
  )
  /**
   * The map is stored through immutableCopyOf, so later changes to the caller's map, such as the
   * mutable map filled in decode, are kept separate from this message.
   */
  val counts: Map<String, Long> = immutableCopyOf("counts", counts)

  @Suppress("DEPRECATION")
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is FilterOptions) return false
    if (unknownFields != other.unknownFields) return false
    if (count != other.count) return false
    if (counts != other.counts) return false
    return true
  }

  /**
   * The hash is cached in the same way as the other messages in this package, so a result of 0 is
   * never stored and is recomputed on each call.
   */
  override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + count.hashCode()
      result = result * 37 + counts.hashCode()
      hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    result += """count=$count"""
    // An empty map is left out of the text, while count is always shown.
    if (counts.isNotEmpty()) result += """counts=$counts"""
    return result.joinToString(prefix = "FilterOptions{", separator = ", ", postfix = "}")
  }

  fun copy(
    count: Boolean = this.count,
    counts: Map<String, Long> = this.counts,
    unknownFields: ByteString = this.unknownFields,
  ): FilterOptions = FilterOptions(count, counts, unknownFields)

  companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    val ADAPTER: ProtoAdapter<FilterOptions> = object : ProtoAdapter<FilterOptions>(
      FieldEncoding.LENGTH_DELIMITED, 
      FilterOptions::class, 
      "type.googleapis.com/FilterOptions", 
      Syntax.PROTO_3, 
      null, 
      "filter.proto"
    ) {
      // The map adapter is created on first use. Each entry is encoded as its own length-delimited
      // record under tag 2, carrying a key field and a value field.
      private val countsAdapter: ProtoAdapter<Map<String, Long>> by lazy {
        ProtoAdapter.newMapAdapter(ProtoAdapter.STRING, ProtoAdapter.INT64) }

      override fun encodedSize(value: FilterOptions): Int {
        var size = value.unknownFields.size
        // false is the proto3 default and is not written. true costs 2 bytes: one byte for tag 1
        // and one byte for the value.
        if (value.count) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.count)
        // No guard is needed here, because an empty map yields no entry records and adds 0 bytes.
        size += countsAdapter.encodedSizeWithTag(2, value.counts)
        return size
      }

      override fun encode(writer: ProtoWriter, value: FilterOptions) {
        if (value.count) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.count)
        countsAdapter.encodeWithTag(writer, 2, value.counts)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, value: FilterOptions) {
        writer.writeBytes(value.unknownFields)
        // The order is the reverse of the forward encode because the reverse writer prepends,
        // which keeps the tag 1 flag ahead of the map in the final bytes.
        countsAdapter.encodeWithTag(writer, 2, value.counts)
        if (value.count) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.count)
      }

      override fun decode(reader: ProtoReader): FilterOptions {
        var count: Boolean = false
        val counts = mutableMapOf<String, Long>()
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> count = ProtoAdapter.BOOL.decode(reader)
            // Each tag-2 record decodes to a one-entry map, and putAll merges these entries. If a
            // key repeats, the last value read wins.
            2 -> counts.putAll(countsAdapter.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return FilterOptions(
          count = count,
          counts = counts,
          unknownFields = unknownFields
        )
      }

      // Only the unknown bytes are dropped. The flag and the map are kept because neither holds a
      // nested message that needs redaction.
      override fun redact(value: FilterOptions): FilterOptions = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<FilterOptions> = AndroidMessage.newCreator(ADAPTER)
  }
}
