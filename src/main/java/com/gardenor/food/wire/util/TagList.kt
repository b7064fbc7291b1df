/*
 * Holds a proto3 message with one repeated string field, number 1, and keeps any unrecognised
 * fields as raw bytes so they survive a round trip. ADAPTER writes the strings and then the saved
 * unknown bytes, and reads them back in wire order. CREATOR parcels the message through ADAPTER.
 * Instances cannot change, so new values come from copy rather than a builder.
 */
package com.gardenor.food.wire.util

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.sanitize
import okio.ByteString

public class TagList(
  tag: List<String> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<TagList, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.REPEATED
  )
  /**
   * The list is stored as an immutable copy, so later changes to the caller's list do not reach
   * the message.
   */
  public val tag: List<String> = immutableCopyOf("tag", tag)

  /**
   * No builder exists, so calling this always throws; use copy instead.
   */
  public override fun newBuilder(): Nothing = throw AssertionError()

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TagList) return false
    if (unknownFields != other.unknownFields) return false
    if (tag != other.tag) return false
    return true
  }

  public override fun hashCode(): Int {
    // Zero means the hash is not cached yet, so a hash that works out to 0 is recomputed on every
    // call.
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + tag.hashCode()
      hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    // An empty list is left out, so an empty message prints as TagList{}.
    if (tag.isNotEmpty()) result += """tag=${sanitize(tag)}"""
    return result.joinToString(prefix = "TagList{", separator = ", ", postfix = "}")
  }

  public fun copy(
    tag: List<String> = this.tag,
    unknownFields: ByteString = this.unknownFields
  ): TagList = TagList(tag, unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L

    @JvmField
    public val ADAPTER: ProtoAdapter<TagList> = object : ProtoAdapter<TagList>(
      FieldEncoding.LENGTH_DELIMITED,
      TagList::class,
      "type.googleapis.com/TagList",
      Syntax.PROTO_3,
      null
    ) {
      public override fun encodedSize(value: TagList): Int {
        var size = value.unknownFields.size
        // The unknown bytes count toward the size because encode writes them after the tag-1
        // entries.
        size += STRING.asRepeated().encodedSizeWithTag(1, value.tag)
        return size
      }

      public override fun encode(writer: ProtoWriter, value: TagList) {
        STRING.asRepeated().encodeWithTag(writer, 1, value.tag)
        writer.writeBytes(value.unknownFields)
      }

      public override fun decode(reader: ProtoReader): TagList {
        val tag = mutableListOf<String>()
        val unknownFields = reader.forEachTag { nextTag ->
          when (nextTag) {
            // Each field-1 entry is appended in the order read, and duplicates are kept.
            1 -> tag.add(STRING.decode(reader))
            else -> reader.readUnknownField(nextTag)
          }
        }
        return TagList(
          tag = tag,
          unknownFields = unknownFields
        )
      }

      // Redaction keeps the tags and drops only the unknown-field bytes.
      public override fun redact(value: TagList): TagList = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<TagList> = AndroidMessage.newCreator(ADAPTER)
  }
}
