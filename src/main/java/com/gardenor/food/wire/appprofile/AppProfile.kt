/*
 * Defines an immutable proto3 message of app settings (a flag, strings, three optional durations,
 * two counters, and nested Poll and Holiday messages) and the ProtoAdapter that converts it to and
 * from protobuf wire bytes. Decoding reads each tag into a local that starts at its proto3
 * default, then builds one instance. Encoding writes only the fields that differ from that
 * default, so a field holding its default and a missing field decode to the same value. Tags this
 * class does not know are kept as raw bytes in unknownFields and written back out, so they survive
 * a decode and re-encode. CREATOR sends instances through Android Parcels using the same adapter.
 */
package com.gardenor.food.wire.appprofile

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
import com.gardenor.food.wire.poll.Poll
import java.time.Duration
import okio.ByteString

/**
 * Tag numbers are fixed on the wire: renumbering or reusing tags 1, 3 or 6 to 13 would make stored
 * bytes decode into the wrong property. Tags 2, 4 and 5 have no property here, so any bytes under
 * them are collected into unknownFields like any other unknown tag.
 */
class AppProfile(
    @WireField(
        tag = 1,
        adapter = "com.squareup.wire.ProtoAdapter#BOOL",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val present: Boolean = false,
    @WireField(
        tag = 3,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val name: String = "",
    @WireField(
        tag = 6,
        adapter = "com.squareup.wire.ProtoAdapter#DURATION",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val splashTimeout: Duration? = null,
    @WireField(
        tag = 7,
        adapter = "com.squareup.wire.ProtoAdapter#DURATION",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val interCapping: Duration? = null,
    @WireField(
        tag = 8,
        adapter = "com.squareup.wire.ProtoAdapter#DURATION",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val minRecipeWatchTimeForRating: Duration? = null,
    @WireField(
        tag = 9,
        adapter = "com.gardenor.food.wire.poll.Poll#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val poll: Poll? = null,
    @WireField(
        tag = 10,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val minVersion: Int = 0,
    @WireField(
        tag = 11,
        adapter = "com.squareup.wire.ProtoAdapter#STRING",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val pulseCampaign: String = "",
    @WireField(
        tag = 12,
        adapter = "com.gardenor.food.wire.appprofile.Holiday#ADAPTER",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val holiday: Holiday? = null,
    @WireField(
        tag = 13,
        adapter = "com.squareup.wire.ProtoAdapter#INT32",
        label = WireField.Label.OMIT_IDENTITY,
    )
    val interstitialScreensCapping: Int = 0,
    unknownFields: ByteString = ByteString.EMPTY,
) : AndroidMessage<AppProfile, Nothing>(ADAPTER, unknownFields) {
    // Always throws, so code that needs a changed instance must call copy instead.
    override fun newBuilder(): Nothing = throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")

    // Equality includes unknownFields, so two profiles with the same known values but different
    // unrecognised bytes are not equal.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is AppProfile) return false
        return unknownFields == other.unknownFields &&
                present == other.present &&
                name == other.name &&
                splashTimeout == other.splashTimeout &&
                interCapping == other.interCapping &&
                minRecipeWatchTimeForRating == other.minRecipeWatchTimeForRating &&
                poll == other.poll &&
                minVersion == other.minVersion &&
                pulseCampaign == other.pulseCampaign &&
                holiday == other.holiday &&
                interstitialScreensCapping == other.interstitialScreensCapping
    }

    // The hash is cached in the inherited hashCode slot, with 0 meaning not yet computed. All
    // properties are vals, so the cached value stays valid. If a real hash happens to be 0, it is
    // recomputed on every call.
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            // Mixes in the same properties that equals compares, so equal profiles get equal
            // hashes. A property added to one of these methods must be added to the other.
            result = unknownFields.hashCode()
            result = result * 37 + present.hashCode()
            result = result * 37 + name.hashCode()
            result = result * 37 + (splashTimeout?.hashCode() ?: 0)
            result = result * 37 + (interCapping?.hashCode() ?: 0)
            result = result * 37 + (minRecipeWatchTimeForRating?.hashCode() ?: 0)
            result = result * 37 + (poll?.hashCode() ?: 0)
            result = result * 37 + minVersion.hashCode()
            result = result * 37 + pulseCampaign.hashCode()
            result = result * 37 + (holiday?.hashCode() ?: 0)
            result = result * 37 + interstitialScreensCapping.hashCode()
            // Stores the result so later calls skip this block.
            super.hashCode = result
        }
        return result
    }

    // Nullable properties are printed only when non-null. The Boolean, Int and String properties
    // are always printed, and the strings go through sanitize first.
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += "present=$present"
        result += """name=${sanitize(name)}"""
        if (splashTimeout != null) result += """splashTimeout=$splashTimeout"""
        if (interCapping != null) result += """interCapping=$interCapping"""
        if (minRecipeWatchTimeForRating != null) result += """minRecipeWatchTimeForRating=$minRecipeWatchTimeForRating"""
        if (poll != null) result += """poll=$poll"""
        result += """minVersion=$minVersion"""
        result += """pulseCampaign=${sanitize(pulseCampaign)}"""
        if (holiday != null) result += """holiday=$holiday"""
        result += """interstitialScreensCapping=$interstitialScreensCapping"""
        return result.joinToString(
            prefix = "AppProfile{",
            separator = ", ",
            postfix = "}",
        )
    }

    // Each parameter defaults to the current value, so a call like copy(minVersion = 5) changes
    // only that property and keeps the existing unknownFields bytes.
    fun copy(
        present: Boolean = this.present,
        name: String = this.name,
        splashTimeout: Duration? = this.splashTimeout,
        interCapping: Duration? = this.interCapping,
        minRecipeWatchTimeForRating: Duration? = this.minRecipeWatchTimeForRating,
        poll: Poll? = this.poll,
        minVersion: Int = this.minVersion,
        pulseCampaign: String = this.pulseCampaign,
        holiday: Holiday? = this.holiday,
        interstitialScreensCapping: Int = this.interstitialScreensCapping,
        unknownFields: ByteString = this.unknownFields,
    ): AppProfile = AppProfile(present, name, splashTimeout, interCapping, minRecipeWatchTimeForRating, poll, minVersion, pulseCampaign, holiday, interstitialScreensCapping, unknownFields)

    companion object {
        // LENGTH_DELIMITED is used because, when nested in another message, this message is
        // written as a length-prefixed block of bytes. PROTO_3 matches the OMIT_IDENTITY labels
        // above, which leave default values off the wire.
        @JvmField
        val ADAPTER: ProtoAdapter<AppProfile> = object : ProtoAdapter<AppProfile>(
            FieldEncoding.LENGTH_DELIMITED,
            AppProfile::class,
            "type.googleapis.com/AppProfile",
            Syntax.PROTO_3,
            null,
            "appProfile.proto",
        ) {
            // Must count exactly the bytes that encode writes, under the same skip conditions,
            // because the size becomes the length prefix of a nested message. Example: a profile
            // with only present = true takes one key byte for tag 1 and one varint byte for the
            // value, so the size is 2 plus the size of unknownFields.
            override fun encodedSize(value: AppProfile): Int {
                var size = value.unknownFields.size
                if (value.present != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.present)
                if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
                if (value.splashTimeout != null) size += ProtoAdapter.DURATION.encodedSizeWithTag(6, value.splashTimeout)
                if (value.interCapping != null) size += ProtoAdapter.DURATION.encodedSizeWithTag(7, value.interCapping)
                if (value.minRecipeWatchTimeForRating != null) size += ProtoAdapter.DURATION.encodedSizeWithTag(8, value.minRecipeWatchTimeForRating)
                if (value.poll != null) size += Poll.ADAPTER.encodedSizeWithTag(9, value.poll)
                if (value.minVersion != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(10, value.minVersion)
                if (value.pulseCampaign != "") size += ProtoAdapter.STRING.encodedSizeWithTag(11, value.pulseCampaign)
                if (value.holiday != null) size += Holiday.ADAPTER.encodedSizeWithTag(12, value.holiday)
                if (value.interstitialScreensCapping != 0) size += ProtoAdapter.INT32.encodedSizeWithTag(13, value.interstitialScreensCapping)
                return size
            }

            // Writes the tags in ascending order and appends the preserved unknown bytes last.
            override fun encode(writer: ProtoWriter, value: AppProfile) {
                if (value.present != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.present)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
                if (value.splashTimeout != null) ProtoAdapter.DURATION.encodeWithTag(writer, 6, value.splashTimeout)
                if (value.interCapping != null) ProtoAdapter.DURATION.encodeWithTag(writer, 7, value.interCapping)
                if (value.minRecipeWatchTimeForRating != null) ProtoAdapter.DURATION.encodeWithTag(writer, 8, value.minRecipeWatchTimeForRating)
                if (value.poll != null) Poll.ADAPTER.encodeWithTag(writer, 9, value.poll)
                if (value.minVersion != 0) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.minVersion)
                if (value.pulseCampaign != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.pulseCampaign)
                if (value.holiday != null) Holiday.ADAPTER.encodeWithTag(writer, 12, value.holiday)
                if (value.interstitialScreensCapping != 0) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.interstitialScreensCapping)
                writer.writeBytes(value.unknownFields)
            }

            // ReverseProtoWriter fills its buffer from the end backwards, so these steps run in
            // the reverse of the forward encode: unknown bytes first, then tags 13 down to 1. The
            // resulting byte sequence is the same as the forward encode produces, and both methods
            // must be changed together.
            override fun encode(writer: ReverseProtoWriter, value: AppProfile) {
                writer.writeBytes(value.unknownFields)
                if (value.interstitialScreensCapping != 0) ProtoAdapter.INT32.encodeWithTag(writer, 13, value.interstitialScreensCapping)
                if (value.holiday != null) Holiday.ADAPTER.encodeWithTag(writer, 12, value.holiday)
                if (value.pulseCampaign != "") ProtoAdapter.STRING.encodeWithTag(writer, 11, value.pulseCampaign)
                if (value.minVersion != 0) ProtoAdapter.INT32.encodeWithTag(writer, 10, value.minVersion)
                if (value.poll != null) Poll.ADAPTER.encodeWithTag(writer, 9, value.poll)
                if (value.minRecipeWatchTimeForRating != null) ProtoAdapter.DURATION.encodeWithTag(writer, 8, value.minRecipeWatchTimeForRating)
                if (value.interCapping != null) ProtoAdapter.DURATION.encodeWithTag(writer, 7, value.interCapping)
                if (value.splashTimeout != null) ProtoAdapter.DURATION.encodeWithTag(writer, 6, value.splashTimeout)
                if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
                if (value.present != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.present)
            }

            @Suppress("DEPRECATION")
            override fun decode(reader: ProtoReader): AppProfile {
                // Starting every local at its proto3 default means a tag absent from the input
                // leaves the default in the built instance.
                var present: Boolean = false
                var name: String = ""
                var splashTimeout: Duration? = null
                var interCapping: Duration? = null
                var minRecipeWatchTimeForRating: Duration? = null
                var poll: Poll? = null
                var minVersion: Int = 0
                var pulseCampaign: String = ""
                var holiday: Holiday? = null
                var interstitialScreensCapping: Int = 0
                // forEachTag calls the block once for each field in the input and returns the
                // bytes of the fields passed to readUnknownField. If a tag appears more than once,
                // each read overwrites the local, so the last value wins. That also holds for Poll
                // and Holiday: a later occurrence replaces the earlier message rather than merging
                // with it.
                val unknownFields = reader.forEachTag { tag ->
                    when (tag) {
                        1 -> present = ProtoAdapter.BOOL.decode(reader)
                        3 -> name = ProtoAdapter.STRING.decode(reader)
                        // A Duration is itself an embedded message on the wire, so a zero duration
                        // that was written still decodes to a non-null value, unlike the scalar
                        // properties.
                        6 -> splashTimeout = ProtoAdapter.DURATION.decode(reader)
                        7 -> interCapping = ProtoAdapter.DURATION.decode(reader)
                        8 -> minRecipeWatchTimeForRating = ProtoAdapter.DURATION.decode(reader)
                        9 -> poll = Poll.ADAPTER.decode(reader)
                        10 -> minVersion = ProtoAdapter.INT32.decode(reader)
                        11 -> pulseCampaign = ProtoAdapter.STRING.decode(reader)
                        12 -> holiday = Holiday.ADAPTER.decode(reader)
                        13 -> interstitialScreensCapping = ProtoAdapter.INT32.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                // The instance is built only after every tag has been read.
                return AppProfile(
                    present = present,
                    name = name,
                    splashTimeout = splashTimeout,
                    interCapping = interCapping,
                    minRecipeWatchTimeForRating = minRecipeWatchTimeForRating,
                    poll = poll,
                    minVersion = minVersion,
                    pulseCampaign = pulseCampaign,
                    holiday = holiday,
                    interstitialScreensCapping = interstitialScreensCapping,
                    unknownFields = unknownFields
                )
            }

            // Durations and the nested Poll and Holiday pass through their own adapters' redact.
            // The Boolean, Int and String properties are copied unchanged, and unknownFields is
            // emptied because its contents cannot be inspected.
            override fun redact(value: AppProfile): AppProfile = value.copy(
                splashTimeout = value.splashTimeout?.let(ProtoAdapter.DURATION::redact),
                interCapping = value.interCapping?.let(ProtoAdapter.DURATION::redact),
                minRecipeWatchTimeForRating = value.minRecipeWatchTimeForRating?.let(ProtoAdapter.DURATION::redact),
                poll = value.poll?.let(Poll.ADAPTER::redact),
                holiday = value.holiday?.let(Holiday.ADAPTER::redact),
                unknownFields = ByteString.EMPTY
            )
        }

        // The Parcel representation comes from ADAPTER, so the bytes placed in a Parcel follow the
        // same wire format as encode.
        @JvmField
        val CREATOR: Parcelable.Creator<AppProfile> = AndroidMessage.newCreator(ADAPTER)

        // Pins the id used by Java serialization, so it stays the same if this class changes.
        private const val serialVersionUID: Long = 0L
    }
}
