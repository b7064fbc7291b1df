/*
 * Holds a proto3 duration as a whole-seconds count plus a nanosecond part, and converts it to and
 * from protobuf bytes and Android Parcels. The companion ADAPTER does all the wire work. Decode
 * collects fields 1 and 2 and keeps any other tag as raw unknownFields. Both encode paths skip a
 * field whose value is zero, so a default Duration encodes to nothing but its unknown bytes.
 * equals, hashCode and copy all include unknownFields, so equal numbers with different
 * unrecognised bytes are not equal.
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
import okio.ByteString

class Duration(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val seconds: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#INT32",
    label = WireField.Label.OMIT_IDENTITY,
  )
  val nanos: Int = 0,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Duration, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws, so a changed Duration can only come from copy.
   */
  override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Duration) return false
    if (unknownFields != other.unknownFields) return false
    if (seconds != other.seconds) return false
    if (nanos != other.nanos) return false
    return true
  }

  override fun hashCode(): Int {
    // super.hashCode caches the result and 0 means not yet computed, so a value whose hash is
    // really 0 is recomputed on every call, with the same result.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      // Long.hashCode folds the high and low 32 bits together; nanos is already an Int and is
      // added as is.
      result = result * 37 + seconds.hashCode()
      result = result * 37 + nanos
      super.hashCode = result
    }
    return result
  }

  override fun toString(): String {
    val result = mutableListOf<String>()
    // Both fields print even when zero, unlike encode, which skips zero values.
    result += """seconds=$seconds"""
    result += """nanos=$nanos"""
    return result.joinToString(prefix = "Duration{", separator = ", ", postfix = "}")
  }

  fun copy(
    seconds: Long = this.seconds,
    nanos: Int = this.nanos,
    unknownFields: ByteString = this.unknownFields,
  ): Duration = Duration(seconds, nanos, unknownFields)

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<Duration> = object : ProtoAdapter<Duration>(
      FieldEncoding.LENGTH_DELIMITED, 
      Duration::class, 
      "type.googleapis.com/Duration", 
      Syntax.PROTO_3, 
      null, 
      "duration.proto"
    ) {
      override fun encodedSize(`value`: Duration): Int {
        var size = value.unknownFields.size
        // A zero field adds nothing, matching encode; e.g. seconds=0, nanos=5 costs one tag byte
        // plus one varint byte, 2 in all.
        if (value.seconds != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.seconds)
        if (value.nanos != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(2, value.nanos)
        return size
      }

      override fun encode(writer: ProtoWriter, `value`: Duration) {
        // Known fields go first in tag order, then the kept unknown bytes, so re-encoding a
        // decoded value keeps them, placed at the end.
        if (value.seconds != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seconds)
        if (value.nanos != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.nanos)
        writer.writeBytes(value.unknownFields)
      }

      override fun encode(writer: ReverseProtoWriter, `value`: Duration) {
        // ReverseProtoWriter fills from the end, so the calls run opposite to the forward encode
        // to give the same byte layout.
        writer.writeBytes(value.unknownFields)
        if (value.nanos != 0) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.nanos)
        if (value.seconds != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.seconds)
      }

      override fun decode(reader: ProtoReader): Duration {
        var seconds: Long = 0L
        var nanos: Int = 0
        // forEachTag reads until the message ends and returns what readUnknownField collected; a
        // repeated tag overwrites, so the last value wins.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> seconds = ProtoAdapter.INT64.decode(reader)
            2 -> nanos = ProtoAdapter.INT32.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return Duration(
          seconds = seconds,
          nanos = nanos,
          unknownFields = unknownFields
        )
      }

      // Neither field is marked redacted, so only the unknown bytes are dropped.
      override fun redact(`value`: Duration): Duration = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    val CREATOR: Parcelable.Creator<Duration> = AndroidMessage.newCreator<Duration>(ADAPTER)

    private const val serialVersionUID: Long = 0L
  }
}
