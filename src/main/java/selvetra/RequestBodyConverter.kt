/*
 * Adapts Retrofit request conversion to BodyFormat.encodeBody. The media type and serializer are
 * fixed at construction, so each call supplies only the value.
 */
package selvetra

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerializationStrategy
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Converter

@ExperimentalSerializationApi
internal class RequestBodyConverter<T>(
    private val contentType: MediaType,
    private val saver: SerializationStrategy<T>,
    private val format: BodyFormat
) : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody =
        format.encodeBody(
            contentType = contentType,
            saver = saver,
            value = value
        )

}
