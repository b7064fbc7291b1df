/*
 * Defines a proto3 user record (id, three name strings, a newsletter flag and a sign-in method)
 * and the adapter that turns it to and from protobuf bytes. ADAPTER does the wire work:
 * encodedSize and both encode methods skip any field left at its default, decode rebuilds a User
 * from tags and keeps tags it does not know as unknownFields, and redact drops those bytes.
 * equals, hashCode and toString all read the same six fields plus unknownFields. Instances are
 * immutable, so copy is the way to change a field.
 */
package com.gardenor.food.wire.auth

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
 * Each default here is the proto3 default the adapter leaves out, so a User built with defaults
 * encodes to nothing but its unknownFields. For example, id 0 and firstName "" are never written.
 * Tag numbers in the annotations must match the ones used in ADAPTER.
 */
class User(
        @field:WireField(
                tag = 1,
                adapter = "com.squareup.wire.ProtoAdapter#INT64",
                label = WireField.Label.OMIT_IDENTITY
        )
        val id: Long = 0,
        @field:WireField(
                tag = 2,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY
        )
        val firstName: String = "",
        @field:WireField(
                tag = 3,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY
        )
        val lastName: String = "",
        @field:WireField(
                tag = 4,
                adapter = "com.squareup.wire.ProtoAdapter#STRING",
                label = WireField.Label.OMIT_IDENTITY
        )
        val nickname: String = "",
        @field:WireField(
                tag = 5,
                adapter = "com.squareup.wire.ProtoAdapter#BOOL",
                label = WireField.Label.OMIT_IDENTITY
        )
        val newsletter: Boolean = false,
        @field:WireField(
                tag = 6,
                adapter = "com.gardenor.food.wire.auth.User${'$'}ConnectionMethod#ADAPTER",
                label = WireField.Label.OMIT_IDENTITY
        )
        val method: ConnectionMethod = ConnectionMethod.EMAIL,
        unknownFields: ByteString = ByteString.EMPTY) : AndroidMessage<User, Nothing>(ADAPTER, unknownFields) {
    /**
     * The numbers are the values sent on the wire. EMAIL is 0, which makes it the default and
     * means it is never written.
     */
    enum class ConnectionMethod private constructor(
            override val value: Int
    ) : WireEnum {
        EMAIL(0),
        FACEBOOK(1),
        GOOGLE(2);

        companion object {
            @JvmField
            val ADAPTER: ProtoAdapter<ConnectionMethod> = object : EnumAdapter<ConnectionMethod>(
                    ConnectionMethod::class, Syntax.PROTO_3, EMAIL) {
                // A null from fromValue makes the enum adapter throw
                // EnumConstantNotFoundException, which User's decode catches for tag 6.
                override fun fromValue(value: Int): ConnectionMethod? = ConnectionMethod.fromValue(value)
            }

            @JvmStatic
            fun fromValue(value: Int): ConnectionMethod? = when (value) {
                0 -> EMAIL
                1 -> FACEBOOK
                2 -> GOOGLE
                else -> null
            }
        }
    }

    /**
     * Every call throws, so use copy to change a field.
     */
    override fun newBuilder(): Nothing {
        throw AssertionError("Builders are deprecated and only available in a javaInterop build; see https://square.github.io/wire/wire_compiler/#kotlin")
    }

    /**
     * Two Users are equal only if their unknownFields bytes also match. A User decoded from bytes
     * that carried an extra tag is therefore not equal to one built with the same six fields.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is User) return false
        if (unknownFields != other.unknownFields) return false
        if (id != other.id) return false
        if (firstName != other.firstName) return false
        if (lastName != other.lastName) return false
        if (nickname != other.nickname) return false
        if (newsletter != other.newsletter) return false
        if (method != other.method) return false
        return true
    }

    /**
     * The hash is cached in the base class, where 0 means "not yet computed". A value that really
     * hashes to 0 is recomputed on every call, which is correct but not cached.
     */
    override fun hashCode(): Int {
        var result = super.hashCode
        if (result == 0) {
            result = unknownFields.hashCode()
            result = result * 37 + id.hashCode()
            result = result * 37 + firstName.hashCode()
            result = result * 37 + lastName.hashCode()
            result = result * 37 + nickname.hashCode()
            result = result * 37 + newsletter.hashCode()
            result = result * 37 + method.hashCode()
            super.hashCode = result
        }
        return result
    }

    /**
     * firstName, lastName and nickname go through sanitize before being printed. unknownFields are
     * not shown.
     */
    override fun toString(): String {
        val result = mutableListOf<String>()
        result += """id=$id"""
        result += """firstName=${sanitize(firstName)}"""
        result += """lastName=${sanitize(lastName)}"""
        result += """nickname=${sanitize(nickname)}"""
        result += """newsletter=$newsletter"""
        result += """method=$method"""
        return result.joinToString(prefix = "User{", separator = ", ", postfix = "}")
    }

    /**
     * Builds a new User and leaves this one unchanged. Omitted arguments keep their current
     * values, including unknownFields.
     */
    fun copy(
            id: Long = this.id,
            firstName: String = this.firstName,
            lastName: String = this.lastName,
            nickname: String = this.nickname,
            newsletter: Boolean = this.newsletter,
            method: ConnectionMethod = this.method,
            unknownFields: ByteString = this.unknownFields
    ): User = User(id, firstName, lastName, nickname, newsletter, method, unknownFields)

    companion object {
        private const val serialVersionUID: Long = 0L

        // Encodes a User as a length-delimited proto3 message. All three size and encode methods
        // must test the same default conditions, or the size written ahead of an embedded User
        // will not match its bytes.
        @JvmField
        val ADAPTER: ProtoAdapter<User> = object : ProtoAdapter<User>(
                FieldEncoding.LENGTH_DELIMITED,
                User::class,
                "type.googleapis.com/User",
                Syntax.PROTO_3,
                null,
                "userInfo.proto"
        ) {
            // Sums tag-plus-value sizes of the non-default fields on top of the raw unknownFields
            // length. For example, id = 150 with everything else default gives 1 key byte + 2
            // varint bytes = 3.
            override fun encodedSize(value: User): Int {
                var size = value.unknownFields.size
                if (value.id != 0L) size += ProtoAdapter.INT64.encodedSizeWithTag(1,
                        value.id)
                if (value.firstName != "") size += ProtoAdapter.STRING.encodedSizeWithTag(2,
                        value.firstName)
                if (value.lastName != "") size += ProtoAdapter.STRING.encodedSizeWithTag(3,
                        value.lastName)
                if (value.nickname != "") size += ProtoAdapter.STRING.encodedSizeWithTag(4,
                        value.nickname)
                if (value.newsletter != false) size += ProtoAdapter.BOOL.encodedSizeWithTag(5,
                        value.newsletter)
                // Only FACEBOOK or GOOGLE add bytes, because EMAIL is the default.
                if (value.method != ConnectionMethod.EMAIL) size += ConnectionMethod.ADAPTER.encodedSizeWithTag(6,
                        value.method)
                return size
            }

            // Writes fields in ascending tag order, then appends unknownFields unchanged so tags
            // this code does not know survive a decode/encode round trip.
            override fun encode(writer: ProtoWriter, value: User) {
                if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
                if (value.firstName != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.firstName)
                if (value.lastName != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.lastName)
                if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.nickname)
                if (value.newsletter != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
                        value.newsletter)
                if (value.method != ConnectionMethod.EMAIL) ConnectionMethod.ADAPTER.encodeWithTag(writer, 6,
                        value.method)
                writer.writeBytes(value.unknownFields)
            }

            // A reverse writer fills its buffer back to front. Writing unknownFields first and
            // tags from 6 down to 1 therefore yields the same byte order as the forward encode.
            override fun encode(writer: ReverseProtoWriter, value: User) {
                writer.writeBytes(value.unknownFields)
                if (value.method != ConnectionMethod.EMAIL) ConnectionMethod.ADAPTER.encodeWithTag(writer, 6,
                        value.method)
                if (value.newsletter != false) ProtoAdapter.BOOL.encodeWithTag(writer, 5,
                        value.newsletter)
                if (value.nickname != "") ProtoAdapter.STRING.encodeWithTag(writer, 4, value.nickname)
                if (value.lastName != "") ProtoAdapter.STRING.encodeWithTag(writer, 3, value.lastName)
                if (value.firstName != "") ProtoAdapter.STRING.encodeWithTag(writer, 2,
                        value.firstName)
                if (value.id != 0L) ProtoAdapter.INT64.encodeWithTag(writer, 1, value.id)
            }

            // Starts from proto3 defaults, so absent tags keep them. A tag that appears twice
            // keeps its last value.
            override fun decode(reader: ProtoReader): User {
                var id: Long = 0
                var firstName: String = ""
                var lastName: String = ""
                var nickname: String = ""
                var newsletter: Boolean = false
                var method: ConnectionMethod = ConnectionMethod.EMAIL
                // The token returned here must be passed to endMessageAndGetUnknownFields below to
                // close this message and collect its unknown bytes.
                val token = reader.beginMessage()
                while (true) {
                    val tag = reader.nextTag()
                    // nextTag returns -1 once the end of this message is reached.
                    if (tag == -1) break
                    when (tag) {
                        1 -> id = ProtoAdapter.INT64.decode(reader)
                        2 -> firstName = ProtoAdapter.STRING.decode(reader)
                        3 -> lastName = ProtoAdapter.STRING.decode(reader)
                        4 -> nickname = ProtoAdapter.STRING.decode(reader)
                        5 -> newsletter = ProtoAdapter.BOOL.decode(reader)
                        // For example, a method value of 7 from a newer sender leaves method as
                        // EMAIL and stores 7 under tag 6. encode then writes it back unchanged.
                        6 -> try {
                            method = ConnectionMethod.ADAPTER.decode(reader)
                        } catch (e: ProtoAdapter.EnumConstantNotFoundException) {
                            // Unrecognized enum values are kept as unknown fields.
                            reader.addUnknownField(tag, FieldEncoding.VARINT, e.value.toLong())
                        }
                        else -> reader.readUnknownField(tag)
                    }
                }
                return User(
                        id = id,
                        firstName = firstName,
                        lastName = lastName,
                        nickname = nickname,
                        newsletter = newsletter,
                        method = method,
                        unknownFields = reader.endMessageAndGetUnknownFields(token)
                )
            }

            // No field is marked as redacted, so this only clears unknownFields. All six fields
            // are kept.
            override fun redact(value: User): User = value.copy(
                    unknownFields = ByteString.EMPTY
            )
        }

        // Lets Android parcel a User as its ADAPTER bytes.
        @JvmField
        val CREATOR: Parcelable.Creator<User> = AndroidMessage.newCreator(ADAPTER)
    }
}
