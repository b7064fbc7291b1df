/*
 * TimerInfo holds one timer's data as an immutable proto3 message: recipe id, recipe title, a Mode
 * and a time value, plus any unrecognised bytes kept in unknownFields. The companion ADAPTER turns
 * it into bytes and back, and CREATOR reuses that adapter so Android parceling goes through the
 * same encoding. When encoding, ADAPTER skips any field holding its default (0, "" or STOPPED).
 * When decoding, it starts from those defaults and overwrites only the tags it finds. Mode maps
 * wire numbers 0 to 2 and has its own EnumAdapter; decode keeps an out-of-range mode number as
 * unknown bytes instead of failing.
 */
package com.gardenor.food.wire.recipe.timer

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.EnumAdapter
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.ReverseProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

/**
 * The TimerInfo message is used to provide the data for a
 * specific timer.
 *
 * It is Parcelable, so it can be passed between Android
 * components.
 */
public class TimerInfo(
  /**
   * The ID of the recipe the timer belongs to.
   */
  @field:WireField(
    tag = 1,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val recipeId: Long = 0L,
  /**
   * Title of the recipe
   */
  @field:WireField(
    tag = 2,
    adapter = "com.squareup.wire.ProtoAdapter#STRING",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val recipeTitle: String = "",
  /**
   * The state of the timer.
   */
  @field:WireField(
    tag = 3,
    adapter = "com.gardenor.food.wire.recipe.timer.TimerInfo${'$'}Mode#ADAPTER",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val mode: Mode = Mode.STOPPED,
  /**
   * The time value used with the mode parameter.
   */
  @field:WireField(
    tag = 4,
    adapter = "com.squareup.wire.ProtoAdapter#INT64",
    label = WireField.Label.OMIT_IDENTITY,
  )
  public val timeValue: Long = 0L,
  unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<TimerInfo,
    Nothing>(ADAPTER, unknownFields) {
  /**
   * This always throws AssertionError, so new instances must come from the constructor or from
   * copy.
   */
  public override fun newBuilder(): Nothing {
    throw
        AssertionError("""Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin""")
  }

  /**
   * unknownFields take part in equality, so two messages with the same four fields but different
   * preserved unknown bytes are not equal.
   */
  public override fun equals(other: Any?): Boolean {
    if (other === this) return true
    if (other !is TimerInfo) return false
    if (unknownFields != other.unknownFields) return false
    if (recipeId != other.recipeId) return false
    if (recipeTitle != other.recipeTitle) return false
    if (mode != other.mode) return false
    if (timeValue != other.timeValue) return false
    return true
  }

  public override fun hashCode(): Int {
    // The hash is cached in the inherited hashCode slot, and 0 means not yet computed. The fields
    // are immutable, so the cache stays valid; a message whose hash really is 0 is recomputed on
    // every call.
    var result = super.hashCode
    if (result == 0) {
      result = unknownFields.hashCode()
      result = result * 37 + recipeId.hashCode()
      result = result * 37 + recipeTitle.hashCode()
      result = result * 37 + mode.hashCode()
      result = result * 37 + timeValue.hashCode()
      super.hashCode = result
    }
    return result
  }

  public override fun toString(): String {
    val result = mutableListOf<String>()
    result += """recipeId=$recipeId"""
    // Only recipeTitle goes through sanitize; the other values print as they are, giving for
    // example TimerInfo{recipeId=5, recipeTitle=Soup, mode=RUNNING, timeValue=0}.
    result += """recipeTitle=${sanitize(recipeTitle)}"""
    result += """mode=$mode"""
    result += """timeValue=$timeValue"""
    return result.joinToString(prefix = """TimerInfo{""", separator = """, """, postfix = """}""")
  }

  /**
   * Each argument defaults to the current value, including unknownFields, so copy(mode =
   * Mode.PAUSED) keeps the title, the id and the preserved bytes.
   */
  public fun copy(
    recipeId: Long = this.recipeId,
    recipeTitle: String = this.recipeTitle,
    mode: Mode = this.mode,
    timeValue: Long = this.timeValue,
    unknownFields: ByteString = this.unknownFields,
  ): TimerInfo = TimerInfo(recipeId, recipeTitle, mode, timeValue, unknownFields)

  /**
   * value is the number written on the wire for each constant.
   */
  public enum class Mode(
    override val value: Int,
  ) : WireEnum {
    STOPPED(0),
    RUNNING(1),
    PAUSED(2),
    ;

    public companion object {
      @JvmField
      public val ADAPTER: ProtoAdapter<Mode> = object : EnumAdapter<Mode>(
        Mode::class,
        Syntax.PROTO_3,
        STOPPED
      ) {
        // This delegates to the companion lookup; a null result makes Mode.ADAPTER.decode throw
        // EnumConstantNotFoundException, which TimerInfo's decode catches.
        public override fun fromValue(`value`: Int): Mode? =
            com.gardenor.food.wire.recipe.timer.TimerInfo.Mode.fromValue(`value`)
      }

      @JvmStatic
      public fun fromValue(`value`: Int): Mode? = when (value) {
        0 -> STOPPED
        1 -> RUNNING
        2 -> PAUSED
        else -> null
      }
    }
  }

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<TimerInfo> = object : ProtoAdapter<TimerInfo>(
      FieldEncoding.LENGTH_DELIMITED, 
      TimerInfo::class, 
      "type.googleapis.com/TimerInfo", 
      Syntax.PROTO_3, 
      null, 
      "timer.proto"
    ) {
      // This must use exactly the same default-skipping checks as both encode methods, or the
      // computed length will not match the bytes written. For example, with only recipeId = 5 set,
      // the result is 2 bytes (a one-byte key and a one-byte varint) plus the size of
      // unknownFields.
      public override fun encodedSize(`value`: TimerInfo): Int {
        var size = value.unknownFields.size
        if (value.recipeId != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1, value.recipeId)
        if (value.recipeTitle != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
            value.recipeTitle)
        if (value.mode != TimerInfo.Mode.STOPPED) size += Mode.ADAPTER.encodedSizeWithTag(3,
            value.mode)
        if (value.timeValue != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(4, value.timeValue)
        return size
      }

      // Known fields are written in ascending tag order, and the preserved unknown bytes go last.
      public override fun encode(writer: ProtoWriter, `value`: TimerInfo) {
        if (value.recipeId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.recipeId)
        if (value.recipeTitle != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.recipeTitle)
        if (value.mode != TimerInfo.Mode.STOPPED) Mode.ADAPTER.encodeWithTag(writer, 3, value.mode)
        if (value.timeValue != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.timeValue)
        writer.writeBytes(value.unknownFields)
      }

      // ReverseProtoWriter fills its buffer from the end, so the steps run in reverse (unknown
      // bytes first, then tags 4 down to 1) to produce the same byte order as the forward encode.
      public override fun encode(writer: ReverseProtoWriter, `value`: TimerInfo) {
        writer.writeBytes(value.unknownFields)
        if (value.timeValue != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 4, value.timeValue)
        if (value.mode != TimerInfo.Mode.STOPPED) Mode.ADAPTER.encodeWithTag(writer, 3, value.mode)
        if (value.recipeTitle != "") ProtoAdapter.STRING.encodeWithTag(writer, 2, value.recipeTitle)
        if (value.recipeId != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.recipeId)
      }

      public override fun decode(reader: ProtoReader): TimerInfo {
        var recipeId: Long = 0L
        var recipeTitle: String = ""
        var mode: Mode = TimerInfo.Mode.STOPPED
        var timeValue: Long = 0L
        // forEachTag returns the bytes of every tag sent to readUnknownField or addUnknownField. A
        // repeated tag overwrites the earlier value.
        val unknownFields = reader.forEachTag { tag ->
          when (tag) {
            1 -> recipeId = ProtoAdapter.INT64.decode(reader)
            2 -> recipeTitle = ProtoAdapter.STRING.decode(reader)
            // For an unrecognised number such as 7, mode stays STOPPED and the raw number is saved
            // as an unknown varint under tag 3, so re-encoding still writes it.
            3 -> try {
              mode = Mode.ADAPTER.decode(reader)
            } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
              reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
            }
            4 -> timeValue = ProtoAdapter.INT64.decode(reader)
            else -> reader.readUnknownField(tag)
          }
        }
        // Fields missing from the input keep the defaults set above.
        return TimerInfo(
          recipeId = recipeId,
          recipeTitle = recipeTitle,
          mode = mode,
          timeValue = timeValue,
          unknownFields = unknownFields
        )
      }

      // Only unknownFields are removed; recipeTitle and the other fields remain as they are.
      public override fun redact(`value`: TimerInfo): TimerInfo = value.copy(
        unknownFields = ByteString.EMPTY
      )
    }

    @JvmField
    public val CREATOR: Parcelable.Creator<TimerInfo> = AndroidMessage.newCreator(ADAPTER)

    /**
     * The serialization id is fixed at 0L.
     */
    private const val serialVersionUID: Long = 0L
  }
}
