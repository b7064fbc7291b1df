/*
 * Wraps the nullable Photo serializer so that a NullablePhoto is read and written exactly like a
 * bare photo object or JSON null. The wrapper never shows up in the JSON, and it shares the inner
 * serializer's descriptor.
 */
package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object NullablePhotoSerializer : KSerializer<NullablePhoto> {

    private val photoSerializer = Photo.serializer().nullable

    override val descriptor = photoSerializer.descriptor

    override fun deserialize(decoder: Decoder): NullablePhoto {
        return NullablePhoto(photoSerializer.deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: NullablePhoto) {
        photoSerializer.serialize(encoder, value.photo)
    }
}
