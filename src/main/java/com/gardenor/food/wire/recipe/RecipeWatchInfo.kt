/*
 * Holds one recipe watch record (a flag, a numeric id, a name, a cover string and two timestamps)
 * as an immutable proto3 message, along with its Wire adapter and Android parcel creator. ADAPTER
 * is the only route to and from bytes. The size and encode methods skip any field that holds its
 * default value. Decode starts from those defaults, fills fields by tag, and keeps unrecognised
 * tags in unknownFields so they survive a round trip. equals and hashCode cover every field plus
 * unknownFields, and hashCode caches its value in the inherited hashCode field.
 */
package com.gardenor.food.wire.recipe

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
import java.time.Instant
import okio.ByteString

/**
 * Tags do not follow declaration order (present=1, name=2, id=3, watchTimeStart=4,
 * lastWatchTime=5, cover=6), and only the tag identifies a field on the wire. Because of
 * OMIT_IDENTITY, a field holding false, 0, an empty string or null is not written, and decoding
 * turns its absence back into that same default.
 */
public class RecipeWatchInfo(
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#BOOL",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val present: Boolean = false,
  @field:WireField(
    tag = 3,
    adapter = "com.squareup.wire.ProtoAdapter#UINT64",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val id: Long = 0L,
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val name: String = "",
  @field:WireField(
    tag = 6,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val cover: String = "",
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val watchTimeStart: Instant? = null,
  @field:WireField(
    tag = 5,
    adapter = "com.squareup.wire.ProtoAdapter#INSTANT",
    label = WireField.Label.OMIT_IDENTITY
  )
  public val lastWatchTime: Instant? = null,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<RecipeWatchInfo, Nothing>(ADAPTER, unknownFields) {


  /**
   * Always throws, so derive changed instances with copy instead.
   */
  override fun newBuilder(): Nothing = throw
      AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

  /**
   * Both strings go through sanitize, and null timestamps are left out entirely rather than
   * printed as null.
   */
  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """present=$present"""
    result += """id=$id"""
    result += """name=${sanitize(name)}"""
    result += """cover=${sanitize(cover)}"""
    if (watchTimeStart != null) result += """watchTimeStart=$watchTimeStart"""
    if (lastWatchTime != null) result += """lastWatchTime=$lastWatchTime"""
    return result.joinToString(prefix = "RecipeWatchInfo{", separator = ", ", postfix = "}")
  }

  /**
   * unknownFields takes part in the comparison, so two messages with identical known fields but
   * different unrecognised bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is RecipeWatchInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (present != other.present) return false
    if (id != other.id) return false
    if (name != other.name) return false
    if (cover != other.cover) return false
    if (watchTimeStart != other.watchTimeStart) return false
    if (lastWatchTime != other.lastWatchTime) return false
    return true
  }

  /**
   * A stored 0 means not yet computed. Each step multiplies by 37 and adds the next field's hash,
   * with a null timestamp adding 0. If the final result is itself 0, it is recomputed on every
   * call but stays correct.
   */
  public override fun hashCode(): Int {
    var result = hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + present.hashCode()
      result = result * 37 + id.hashCode()
      result = result * 37 + name.hashCode()
      result = result * 37 + cover.hashCode()
      result = result * 37 + (watchTimeStart?.hashCode() ?: 0)
      result = result * 37 + (lastWatchTime?.hashCode() ?: 0)
      hashCode = result
    }
    return result
  }

  /**
   * unknownFields carries over unless overridden, so re-encoding a copy keeps fields this class
   * cannot read.
   */
  public fun copy(
    present: Boolean = this.present,
    id: Long = this.id,
    name: String = this.name,
    cover: String = this.cover,
    watchTimeStart: Instant? = this.watchTimeStart,
    lastWatchTime: Instant? = this.lastWatchTime,
    unknownFields: ByteString = this.unknownFields,
  ): RecipeWatchInfo = RecipeWatchInfo(present, id, name, cover, watchTimeStart, lastWatchTime,
      unknownFields)

  public companion object {
    private const val serialVersionUID: Long = 0L


    // The superclass constructor uses this adapter, and so does CREATOR, so one encoding backs
    // serialisation and parceling alike.
    @JvmField
    public val ADAPTER: ProtoAdapter<RecipeWatchInfo> = object : ProtoAdapter<RecipeWatchInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      RecipeWatchInfo::class, 
      "type.googleapis.com/RecipeWatchInfo", 
      Syntax.PROTO_3, 
      null, 
      "recipe_info.proto"
    ) {
      // Must mirror encode exactly: the same default checks and tags, plus the raw length of
      // unknownFields. Otherwise the size written for an enclosing message would not match the
      // bytes that follow.
      public override fun encodedSize(`value`: RecipeWatchInfo): Int {
        var size = value.unknownFields.size
        if (value.present != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.present)
        if (value.id != 0L) size += ProtoAdapter.UINT64.encodedSizeWithTag(3, value.id)
        if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2, value.name)
        if (value.cover != "") size += ProtoAdapter.STRING.encodedSizeWithTag(6, value.cover)
        if (value.watchTimeStart != null) size +=
            ProtoAdapter.INSTANT.encodedSizeWithTag(4, value.watchTimeStart)
        if (value.lastWatchTime != null) size +=
            ProtoAdapter.INSTANT.encodedSizeWithTag(5, value.lastWatchTime)
        return size
      }

      // Known fields are written in declaration order, then the preserved unknown bytes are
      // appended unchanged.
      public override fun encode(writer: ProtoWriter, `value`: RecipeWatchInfo) {
        if (value.present != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.present)
        if (value.id != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.id)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        if (value.cover != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.cover)
        if (value.watchTimeStart != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 4,
            value.watchTimeStart)
        if (value.lastWatchTime != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 5,
            value.lastWatchTime)
        writer.writeBytes(value.unknownFields)
      }

      // A ReverseProtoWriter fills its output from the end backward, so these writes run in the
      // exact reverse of the forward encode. The resulting bytes are identical, with present first
      // and unknownFields last.
      public override fun encode(writer: ReverseProtoWriter, `value`: RecipeWatchInfo) {
        writer.writeBytes(value.unknownFields)
        if (value.lastWatchTime != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 5,
            value.lastWatchTime)
        if (value.watchTimeStart != null) ProtoAdapter.INSTANT.encodeWithTag(writer, 4,
            value.watchTimeStart)
        if (value.cover != "") ProtoAdapter.STRING.encodeWithTag(writer, 6, value.cover)
        if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.name)
        if (value.id != 0L) ProtoAdapter.UINT64.encodeWithTag(writer, 3, value.id)
        if (value.present != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.present)
      }

      // Fields are matched by tag number in any order, and a tag seen twice keeps its last value.
      // Tags not listed here go through readUnknownField, and forEachTag returns them as the
      // unknownFields bytes.
      public override fun decode(reader: ProtoReader): RecipeWatchInfo {
        var present: Boolean = false
        var id: Long = 0L
        var name: String = ""
        var cover: String = ""
        var watchTimeStart: Instant? = null
        var lastWatchTime: Instant? = null
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> present = ProtoAdapter.BOOL.decode(reader)
            2 -> name = ProtoAdapter.STRING.decode(reader)
            3 -> id = ProtoAdapter.UINT64.decode(reader)
            4 -> watchTimeStart = ProtoAdapter.INSTANT.decode(reader)
            5 -> lastWatchTime = ProtoAdapter.INSTANT.decode(reader)
            6 -> cover = ProtoAdapter.STRING.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        return RecipeWatchInfo(
          present = present,
          id = id,
          name = name,
          cover = cover,
          watchTimeStart = watchTimeStart,
          lastWatchTime = lastWatchTime,
          unknownFields = unknownFields
        )
      }

      // Only the two timestamps pass through INSTANT.redact, and unknownFields is dropped.
      // present, id, name and cover are copied unchanged.
      public override fun redact(`value`: RecipeWatchInfo): RecipeWatchInfo = value.copy(
        watchTimeStart = value.watchTimeStart?.let(ProtoAdapter.INSTANT::redact),
        lastWatchTime = value.lastWatchTime?.let(ProtoAdapter.INSTANT::redact),
        unknownFields = ByteString.EMPTY
      )
    }

    // Parcels are written and read through ADAPTER, so a parcelled instance carries the same
    // encoded fields, including unknownFields.
    @JvmField
    public val CREATOR: Parcelable.Creator<RecipeWatchInfo> = AndroidMessage.newCreator(ADAPTER)
  }
}
