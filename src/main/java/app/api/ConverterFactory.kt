/*
 * Plugs JSON conversion into Retrofit by delegating to SerializationConverterFactory with the
 * app's Json. The one exception is request parameters marked TextPart, which are sent as plain
 * text.
 */
package app.api

import api.TextPart
import app.serializers.JsonFactory
import java.lang.reflect.Type
import kotlinx.serialization.ExperimentalSerializationApi
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit
import selvetra.BodyFormat
import selvetra.SerializationConverterFactory

/**
 * Converts the API's JSON bodies with the app's Json, through the serialization converter; a part
 * marked @TextPart goes as plain text.
 */
@OptIn(ExperimentalSerializationApi::class)
class ConverterFactory(json: JsonFactory) : Converter.Factory() {
    private val delegate = SerializationConverterFactory(
        "application/json".toMediaType(),
        BodyFormat.StringBodyFormat(json)
    )

    /**
     * Responses get no special case, and every body is read through the delegate.
     */
    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> = delegate.responseBodyConverter(type, annotations, retrofit)

    /**
     * A parameter carrying TextPart, such as a recipeId of 42, becomes the text body 42 with the
     * text/plain UTF-8 type. Every other parameter gets the delegate's JSON body.
     */
    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> =
        if (parameterAnnotations.any { it is TextPart }) {
            Converter<Any, RequestBody> { value -> value.toString().toRequestBody(TEXT) }
        } else {
            delegate.requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit)
        }

    private companion object {
        val TEXT = "text/plain; charset=UTF-8".toMediaType()
    }
}
