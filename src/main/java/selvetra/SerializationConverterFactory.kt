/*
 * A Retrofit converter factory. For each requested Java type, it looks up a serializer in the
 * BodyFormat's serializers module and wraps it in a request or response converter that shares the
 * same format.
 */
package selvetra

import kotlinx.serialization.ExperimentalSerializationApi
import okhttp3.MediaType
import retrofit2.Converter
import retrofit2.Retrofit
import java.lang.reflect.Type
import kotlinx.serialization.serializer
import okhttp3.RequestBody
import okhttp3.ResponseBody

@ExperimentalSerializationApi
class SerializationConverterFactory(
    private val contentType: MediaType,
    private val format: BodyFormat
) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        // Always takes the BodyFormat path and never returns null, so it accepts every response
        // type. A type with no serializer fails inside serializer(type).
        return ResponseBodyConverter<Any>(
            format.json.serializersModule.serializer(type),
            format)
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        val delegate = format.json.serializersModule.serializer(type)
        // contentType is used only for requests. Responses take their charset from the body's own
        // Content-Type.
        return RequestBodyConverter(
            contentType,
            delegate,
            format)
    }
}
