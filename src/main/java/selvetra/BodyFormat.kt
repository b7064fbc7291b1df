/*
 * Defines how Retrofit bodies are converted to text and back. StringBodyFormat decodes by reading
 * the whole response as a string and parsing it with its Json. It encodes by serializing the value
 * to a JSON string and wrapping that string in a request body with the given media type.
 */
package selvetra

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.StringFormat
import kotlinx.serialization.json.Json
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okhttp3.internal.readBomAsCharset
import kotlin.text.Charsets.UTF_8

@ExperimentalSerializationApi
sealed class BodyFormat {
    /**
     * Declared as StringFormat, which lets the converter factory reach its serializersModule to
     * look up serializers.
     */
    abstract val json: StringFormat

    abstract fun <T> decodeBody(loader: DeserializationStrategy<T>, body: ResponseBody): T

    abstract fun <T> encodeBody(contentType: MediaType, saver: SerializationStrategy<T>, value: T): RequestBody

    @ExperimentalSerializationApi
    class StringBodyFormat(json: Json) : BodyFormat() {
        override val json: StringFormat = json

        override fun <T> decodeBody(loader: DeserializationStrategy<T>, body: ResponseBody): T {
            val stringData = body.run {
                // Uses the charset from Content-Type and falls back to UTF-8 when the header or
                // its charset is absent. If the body starts with a byte-order mark,
                // readBomAsCharset consumes it and uses its charset instead.
                val charset = body.contentType()?.charset(UTF_8) ?: UTF_8
                source().use { source -> source.readString(source.readBomAsCharset(charset)) }
            }
            return json.decodeFromString(loader, stringData)
        }

        override fun <T> encodeBody(
            contentType: MediaType,
            saver: SerializationStrategy<T>,
            value: T
        ): RequestBody =
            json.encodeToString(saver, value).toRequestBody(contentType)
    }
}
