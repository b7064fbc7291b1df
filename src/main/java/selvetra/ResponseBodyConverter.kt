/*
 * Decodes a Retrofit response body into T with a fixed serializer, using either a BodyFormat or a
 * Json, depending on which public constructor built it.
 */
package selvetra

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.okio.decodeFromBufferedSource
import okhttp3.ResponseBody
import retrofit2.Converter

// mode 0 decodes through a BodyFormat, mode 1 decodes JSON straight from the body source
@ExperimentalSerializationApi
class ResponseBodyConverter<T>
/**
 * Each public constructor pairs its mode with an owner of the matching type, so the casts in
 * convert hold. Any mode other than 0 takes the Json branch.
 */
private constructor(
    private val mode: Int,
    private val owner: Any,
    private val serializer: KSerializer<T>,
) : Converter<ResponseBody, T> {
    constructor(json: Json, serializer: KSerializer<T>) : this(mode = 1, json, serializer)

    constructor(saver: KSerializer<T>, format: BodyFormat) : this(mode = 0, format, saver)

    override fun convert(value: ResponseBody): T? =
        when (mode) {
            0 ->
                (owner as BodyFormat).decodeBody(
                    loader = serializer,
                    body = value)
            else ->
                value.use {
                    (owner as Json).decodeFromBufferedSource(
                        deserializer = serializer,
                        source = it.source())
                }
        }

}
