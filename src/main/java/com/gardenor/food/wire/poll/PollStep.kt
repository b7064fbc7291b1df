/*
 * Holds one poll step, a type string and a text, and converts it to and from protobuf bytes and
 * Parcels through ADAPTER. Poll.ADAPTER calls into this adapter for each entry of a poll's steps.
 */
package com.gardenor.food.wire.poll

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

// Source: PollStep in appProfile.proto
public class PollStep(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val type: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val text: String = "",
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<PollStep, Nothing>(ADAPTER, unknownFields) {
  /**
   * Always throws; copy is the way to derive a changed step.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is PollStep) return false
    // Unrecognised fields carried over from decoding take part in equality along with type and
    // text.
    return unknownFields == other.unknownFields && type == other.type && text == other.text
  }

  public override fun hashCode(): Int {
    var result = hashCode
    // A cached 0 is taken as not computed, so a step whose hash really is 0 recomputes it every
    // time.
    if (result != 0) return result
    result = unknownFields.hashCode()
    result = result * 37 + type.hashCode()
    result = result * 37 + text.hashCode()
    hashCode = result
    return result
  }

  public override fun toString(): String =
    "PollStep{type=${sanitize(type)}, text=${sanitize(text)}}"

  public fun copy(
    type: String = this.type,
    text: String = this.text,
    unknownFields: ByteString = this.unknownFields,
  ): PollStep = PollStep(type, text, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<PollStep> = object : ProtoAdapter<PollStep>(
      FieldEncoding.LENGTH_DELIMITED,
      PollStep::class,
      "type.googleapis.com/PollStep",
      Syntax.PROTO_3,
      null,
      "appProfile.proto"
    ) {
      public override fun encodedSize(`value`: PollStep): Int {
        var size = value.unknownFields.size
        // Empty strings are skipped, since proto3 omits defaults. Example: type "q" with no text
        // costs 3 bytes (tag, length, one character) plus the unknown fields.
        if (value.type != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.type)
        if (value.text != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.text)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: PollStep) {
        if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
        if (value.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: PollStep) {
        // Written back to front: unknown fields first, then text, then type. This gives the same
        // byte order as the forward encode.
        writer.writeBytes(value.unknownFields)
        if (value.text != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.text)
        if (value.type != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.type)
      }

      public override fun decode(reader: ProtoReader): PollStep {
        var type = ""
        var text = ""
        // Missing tags leave the empty-string defaults, so a step with both fields empty
        // round-trips to an equal step. A repeated tag keeps its last value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> type = ProtoAdapter.STRING.decode(reader)
            2 -> text = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return PollStep(type, text, unknownFields)
      }

      // Only the unknown fields are dropped; type and text stay.
      public override fun redact(`value`: PollStep): PollStep = value.copy(unknownFields = ByteString.EMPTY)
    }

    // Writes a step into a Parcel and reads it back through ADAPTER.
    @JvmField
    public val CREATOR: Parcelable.Creator<PollStep> = AndroidMessage.newCreator(ADAPTER)
  }
}
