/*
 * An immutable Wire protobuf message, in proto3 syntax, with a boolean at tag 1 and a string at
 * tag 3. ADAPTER writes a field only when it differs from its default. It keeps any unrecognized
 * tags in unknownFields, so a decode followed by an encode carries them through. Instances are
 * changed with copy, not a builder. CREATOR lets a message be put in a Parcel, with ADAPTER doing
 * the encoding.
 */
package com.gardenor.food.wire.config

import android.os.Parcelable
import com.squareup.wire.AndroidMessage
import com.squareup.wire.FieldEncoding
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoReader
import com.squareup.wire.ProtoWriter
import com.squareup.wire.Syntax
import com.squareup.wire.WireField
import com.squareup.wire.internal.sanitize
import okio.ByteString

class Config(
	@field:WireField(adapter = "com.squareup.wire.ProtoAdapter#BOOL", label = WireField.Label.OMIT_IDENTITY, tag = 1) val present: Boolean = false,
	@field:WireField(adapter = "com.squareup.wire.ProtoAdapter#STRING", label = WireField.Label.OMIT_IDENTITY, tag = 3) val name: String = "",
	unknownFields: ByteString = ByteString.EMPTY
) : AndroidMessage<Config, Nothing>(ADAPTER, unknownFields) {

	/**
	 * The builder type is Nothing, so this call always throws; copy takes the builder's role.
	 */
	override fun newBuilder(): Nothing {
		throw AssertionError()
	}

	fun copy(
		present: Boolean = this.present,
		name: String = this.name,
		unknownFields: ByteString = this.unknownFields
	): Config {
		return Config(present, name, unknownFields)
	}

	override fun equals(other: Any?): Boolean {
		if (other === this) return true
		return other is Config
			&& unknownFields == other.unknownFields
			&& present == other.present
			&& name == other.name
	}

	override fun hashCode(): Int {
		// super.hashCode caches the result, with 0 meaning not yet computed. A hash that really is
		// 0 is therefore recomputed on every call.
		var result = super.hashCode
		if (result == 0) {
			result = unknownFields.hashCode()
			result = (result * 37) + present.hashCode()
			result = (result * 37) + name.hashCode()
			super.hashCode = result
		}
		return result
	}

	override fun toString(): String {
		val result = mutableListOf<String>()
		result += "present=$present"
		result += "name=${sanitize(name)}"
		return result.joinToString(prefix = "Config{", separator = ", ", postfix = "}")
	}

	companion object {

		@JvmField
		val ADAPTER: ProtoAdapter<Config> = object : ProtoAdapter<Config>(
			FieldEncoding.LENGTH_DELIMITED, Config::class, "type.googleapis.com/Config", Syntax.PROTO_3, null
		) {
			override fun encodedSize(value: Config): Int {
				var size = value.unknownFields.size
				// encodedSize must skip exactly the fields that encode skips. A false present adds
				// no bytes, so an all-default message with no unknown fields has size 0.
				if (value.present != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1, value.present)
				if (value.name != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.name)
				return size
			}

			override fun encode(writer: ProtoWriter, value: Config) {
				if (value.present != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1, value.present)
				if (value.name != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.name)
				// Unknown fields go after the known ones, so tags this class does not read are
				// kept.
				writer.writeBytes(value.unknownFields)
			}

			override fun decode(reader: ProtoReader): Config {
				var present: Boolean = false
				var name: String = ""
				// forEachTag returns the bytes of any tag passed to readUnknownField. For example,
				// a tag 2 field ends up in unknownFields.
				val unknownFields = reader.forEachTag { tag ->
					when (tag) {
						1 -> present = ProtoAdapter.BOOL.decode(reader)
						3 -> name = ProtoAdapter.STRING.decode(reader)
						else -> reader.readUnknownField(tag)
					}
				}
				return Config(
					present = present,
					name = name,
					unknownFields = unknownFields
				)
			}

			// Redaction only drops unknown fields; present and name are kept as they are.
			override fun redact(value: Config): Config = value.copy(
				unknownFields = ByteString.EMPTY
			)
		}

		@JvmField
		val CREATOR: Parcelable.Creator<Config> = AndroidMessage.newCreator(ADAPTER)

		private const val serialVersionUID: Long = 0L
	}
}
