/*
 * Defines a proto3 message that pairs a connected flag and a token string with an optional
 * embedded User, plus the adapter that encodes and decodes it. User bytes are handed to
 * User.ADAPTER under tag 2, and all other tags follow the same skip-the-default rule as User. A
 * null user means "not present" and is never written. equals, hashCode and redact all go down into
 * the embedded User.
 */
package com.gardenor.food.wire.auth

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
import okio.ByteString

/**
 * user is nullable because a proto3 message field can be absent. connected and token default to
 * false and "", which ADAPTER omits when encoding.
 */
class UserInfo(
        @field:WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL",
                label = WireField.Label.OMIT_IDENTITY
        )
        val connected: Boolean = false,
        @field:WireField(
                tag = 2,
                adapter = "com.gardenor.food.wire.auth.User#ADAPTER",
                label = WireField.Label.OMIT_IDENTITY
        )
        val user: User? = null,
        @field:WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY
        )
        val token: String = "",
        unknownFields: ByteString = ByteString.EMPTY) : AndroidMessage<UserInfo, Nothing>(ADAPTER, unknownFields) {
    /**
     * Every call throws, so use copy instead.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    /**
     * user is compared with User.equals, so a difference in the embedded User's unknownFields also
     * makes two UserInfos unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is UserInfo) return false
        if (unknownFields != other.unknownFields) return false
        if (connected != other.connected) return false
        if (user != other.user) return false
        if (token != other.token) return false
        return true
    }

    /**
     * Cached like User.hashCode, with 0 meaning "not computed". A null user contributes 0 before
     * the next multiply by 37.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + connected.hashCode()
            result = result * 37 + (user?.hashCode() ?: 0)
            result = result * 37 + token.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * user appears only when it is not null, but token is always printed, passed through sanitize.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """connected=$connected"""
        if (user != null) result += """user=$user"""
        result += """token=${sanitize(token)}"""
        return result.joinToString(prefix = "UserInfo{", separator = ", ", postfix = "}")
    }

    /**
     * Builds a new instance. The embedded User is passed along as the same reference, which is
     * fine because User is immutable.
     */
    fun copy(
            connected: Boolean = this.connected,
            user: User? = this.user,
            token: String = this.token,
            unknownFields: ByteString = this.unknownFields
    ): UserInfo = UserInfo(connected, user, token, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        // Encodes UserInfo as a length-delimited proto3 message. The embedded User goes through
        // User.ADAPTER, which adds its own length prefix.
        @JvmField
        val ADAPTER: ProtoAdapter<UserInfo> = object : ProtoAdapter<UserInfo>(
                FieldEncoding.LENGTH_DELIMITED,
                UserInfo::class,
                "type.googleapis.com/UserInfo",
                Syntax.PROTO_3,
                null,
                "userInfo.proto"
        ) {
            // For a non-null user, encodedSizeWithTag counts the key, the length varint and
            // User.ADAPTER.encodedSize. That is why User's size and encode methods must agree.
            override fun encodedSize(value: UserInfo): Int {
                var size = value.unknownFields.size
                if (value.connected != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(1,
                        value.connected)
                if (value.user != null) size += User.ADAPTER.encodedSizeWithTag(2, value.user)
                if (value.token != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3, value.token)
                return size
            }

            // Writes tags 1 to 3 in order and then appends unknownFields so unrecognized tags
            // survive a round trip.
            override fun encode(writer: ProtoWriter, value: UserInfo) {
                if (value.connected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1,
                        value.connected)
                if (value.user != null) User.ADAPTER.encodeWithTag(writer, 2, value.user)
                if (value.token != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.token)
                writer.writeBytes(value.unknownFields)
            }

            // Mirrors the forward encode backwards. unknownFields go in first and tags follow from
            // 3 down to 1, so the final bytes match.
            override fun encode(writer: ReverseProtoWriter, value: UserInfo) {
                writer.writeBytes(value.unknownFields)
                if (value.token != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.token)
                if (value.user != null) User.ADAPTER.encodeWithTag(writer, 2, value.user)
                if (value.connected != false) ProtoAdapter.BOOL.encodeWithTag(writer, 1,
                        value.connected)
            }

            // Absent tags keep their defaults, and user stays null if tag 2 never appears. If tag
            // 2 appears twice, the second User replaces the first rather than being merged with
            // it.
            override fun decode(reader: ProtoReader): UserInfo {
                var connected: Boolean = false
                var user: User? = null
                var token: String = ""
                // Must be paired with endMessageAndGetUnknownFields below. Named messageToken so
                // it does not clash with the token field.
                val messageToken = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    if (tag == -1) break
                    when (tag) {
                        1 -> connected = ProtoAdapter.BOOL.decode(reader)
                        2 -> user = User.ADAPTER.decode(reader)
                        3 -> token = ProtoAdapter.STRING.decode(reader)
                        else -> reader.readUnknownField(tag)
                    }
                }
                return UserInfo(
                        connected = connected,
                        user = user,
                        token = token,
                        unknownFields = reader.endMessageAndGetUnknownFields(messageToken)
                )
            }

            // Clears unknownFields here and, through User.ADAPTER.redact, in the embedded User as
            // well. A null user stays null.
            override fun redact(value: UserInfo): UserInfo = value.copy(
                    user = value.user?.let(User.ADAPTER::redact),
                    unknownFields = ByteString.EMPTY
            )
        }

        // Lets Android parcel a UserInfo, together with its embedded User, as ADAPTER bytes.
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = AndroidMessage.newCreator(ADAPTER)
    }
}
