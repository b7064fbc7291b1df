/*
 * Holds a poll message and converts it to and from protobuf bytes and Parcels through ADAPTER. The
 * message has an id, a flag for whether an email is required, and an ordered list of steps.
 * Encoding writes the set fields in tag order, and decoding rebuilds a Poll from the tags read.
 * Each PollStep in steps goes through PollStep.ADAPTER the same way. Instances do not change; copy
 * makes altered ones.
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
import com.squareup.wire.internal.immutableCopyOf
import com.squareup.wire.internal.redactElements
import com.squareup.wire.internal.sanitize
import kotlin.jvm.JvmField
import okio.ByteString

// Source: Poll in appProfile.proto
public class Poll(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val id: String = "",
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val isEmailRequired: Boolean = false,
  steps: List<PollStep> = emptyList(),
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<Poll, Nothing>(ADAPTER, unknownFields) {
  @field:WireField(
    tag = 3,
    adapter = "com.gardenor.food.wire.poll.PollStep#ADAPTER",
    label = WireField.Label.REPEATED,
  )
  public val steps: List<PollStep> = immutableCopyOf("steps", steps)

  /**
   * Always throws; derive changed polls with copy instead.
   */
  public override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is Poll) return false
    // Unknown fields count too, so two polls decoded from bytes that differ only in unrecognised
    // tags are not equal.
    return unknownFields == other.unknownFields && id == other.id &&
        isEmailRequired == other.isEmailRequired && steps == other.steps
  }

  public override fun hashCode(): Int {
    var result = hashCode
    // The result is cached in the base class's field, and 0 means not yet computed, so a hash that
    // really works out to 0 is recomputed on each call.
    if (result != 0) return result
    result = unknownFields.hashCode()
    result = result * 37 + id.hashCode()
    result = result * 37 + isEmailRequired.hashCode()
    result = result * 37 + steps.hashCode()
    hashCode = result
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """id=${sanitize(id)}"""
    result += """isEmailRequired=$isEmailRequired"""
    // id and isEmailRequired always print; steps print only when there is at least one.
    if (steps.isNotEmpty()) result += """steps=$steps"""
    return result.joinToString(prefix = "Poll{", separator = ", ", postfix = "}")
  }

  public fun copy(
    id: String = this.id,
    isEmailRequired: Boolean = this.isEmailRequired,
    steps: List<PollStep> = this.steps,
    unknownFields: ByteString = this.unknownFields,
  ): Poll = Poll(id, isEmailRequired, steps, unknownFields)

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Poll> = object : ProtoAdapter<Poll>(
      FieldEncoding.LENGTH_DELIMITED,
      Poll::class,
      "type.googleapis.com/Poll",
      Syntax.PROTO_3,
      null,
      "appProfile.proto"
    ) {
      public override fun encodedSize(`value`: Poll): Int {
        var size = value.unknownFields.size
        // Default values are left out, so an empty id or a false flag adds nothing. Example: id
        // "ab" costs 4 bytes (tag, length 2, two characters), and a true flag costs 2.
        if (value.id != "") size += ProtoAdapter.STRING.encodedSizeWithTag(1, value.id)
        if (value.isEmailRequired) size += ProtoAdapter.BOOL.encodedSizeWithTag(2, value.isEmailRequired)
        size += PollStep.ADAPTER.asRepeated().encodedSizeWithTag(3, value.steps)
        return size
      }

      public override fun encode(writer: ProtoWriter, `value`: Poll) {
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
        if (value.isEmailRequired) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.isEmailRequired)
        // Each step is written as its own tag 3 entry, and an empty list writes nothing. The
        // unknown fields kept from decoding go last.
        PollStep.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.steps)
        writer.writeBytes(value.unknownFields)
      }

      public override fun encode(writer: ReverseProtoWriter, `value`: Poll) {
        // The reverse writer fills from the end, so fields are emitted in descending order. This
        // leaves the bytes in the same order as the forward encode: 1, 2, 3, then unknown fields.
        writer.writeBytes(value.unknownFields)
        PollStep.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.steps)
        if (value.isEmailRequired) ProtoAdapter.BOOL.encodeWithTag(writer, 2, value.isEmailRequired)
        if (value.id != "") ProtoAdapter.STRING.encodeWithTag(writer, 1, value.id)
      }

      public override fun decode(reader: ProtoReader): Poll {
        var id = ""
        var isEmailRequired = false
        val steps = mutableListOf<PollStep>()
        // A repeated tag 1 or 2 keeps the last value, and each tag 3 adds one step. Unrecognised
        // tags are collected as bytes and returned as unknownFields.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> id = ProtoAdapter.STRING.decode(reader)
            2 -> isEmailRequired = ProtoAdapter.BOOL.decode(reader)
            3 -> steps.add(PollStep.ADAPTER.decode(reader))
            else -> reader.readUnknownField(tag)
          }
        }
        return Poll(id, isEmailRequired, steps, unknownFields)
      }

      // Drops the unknown fields and redacts each step; id and the flag are kept as they are.
      public override fun redact(`value`: Poll): Poll = value.copy(
        steps = value.steps.redactElements(PollStep.ADAPTER),
        unknownFields = ByteString.EMPTY
      )
    }

    // Lets a Poll be written into a Parcel and read back through ADAPTER.
    @JvmField
    public val CREATOR: Parcelable.Creator<Poll> = AndroidMessage.newCreator(ADAPTER)
  }
}
