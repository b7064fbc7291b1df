/*
 * Serializes a nullable ArticleType as its label through a nullable String serializer. A null
 * value encodes as null. A decoded null, or a label matching no entry, decodes to null, so unknown
 * types never fail decoding.
 */
package app.article2

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object ArticleTypeSerializer : KSerializer<ArticleType?> {

    private val stringSerializer: KSerializer<String?> = String.serializer().nullable
    override val descriptor = stringSerializer.descriptor

    override fun deserialize(decoder: Decoder): ArticleType? = decoder.decodeSerializableValue(stringSerializer)?.let { ArticleType.fromLabel(it) }

    override fun serialize(encoder: Encoder, value: ArticleType?) = encoder.encodeSerializableValue(stringSerializer, value?.label)
}
