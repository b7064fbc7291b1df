package app.api

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * Call adapters of the API services. Their methods suspend, which Retrofit serves itself;
 * DEFAULT hands a plain Call<T> back as it is.
 */
object CallAdapterFactories {
    @JvmField
    val DEFAULT: CallAdapter.Factory = object : CallAdapter.Factory() {
        override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
            if (getRawType(returnType) != Call::class.java || returnType !is ParameterizedType) return null
            val responseType = getParameterUpperBound(0, returnType)
            return object : CallAdapter<Any, Call<Any>> {
                override fun responseType(): Type = responseType
                override fun adapt(call: Call<Any>): Call<Any> = call
            }
        }
    }
}
