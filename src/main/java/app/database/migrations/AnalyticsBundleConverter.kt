/*
 * Stores analytics bundles as bytes through the AnalyticsParameters adapter. convert turns each
 * supported bundle entry into an AnalyticsParameter with a type tag. toBundle decodes the bytes
 * and puts each parameter back under its key according to that tag.
 */
package app.database.migrations

import android.os.Bundle
import com.gardenor.food.wire.tagging.AnalyticsParameter
import com.gardenor.food.wire.tagging.AnalyticsParameters

/**
 * Converts between a Bundle of analytics parameters and encoded AnalyticsParameters bytes. Only
 * Int, Double, Float, Boolean and String values survive a round trip; a null on either side stays
 * null.
 */
object AnalyticsBundleConverter {

    fun toBundle(bytes: ByteArray?): Bundle? {
        if (bytes == null) return null
        return Bundle().apply {
            // Any exception from decode reaches the caller. Parameters with a type tag other than
            // the five handled ones are skipped.
            AnalyticsParameters.ADAPTER.decode(bytes).params.forEach { param ->
                when (param.type) {
                    AnalyticsParameter.Type.INT -> putInt(param.key, param.intValue)
                    AnalyticsParameter.Type.DOUBLE -> putDouble(param.key, param.doubleValue)
                    AnalyticsParameter.Type.FLOAT -> putFloat(param.key, param.floatValue)
                    AnalyticsParameter.Type.BOOLEAN -> putBoolean(param.key, param.booleanValue)
                    AnalyticsParameter.Type.STRING -> putString(param.key, param.stringValue)
                    else -> Unit
                }
            }
        }
    }

    fun convert(bundle: Bundle?): ByteArray? {
        if (bundle == null) return null
        // Values of other types are dropped, as are null values. For example, a bundle of a=1
        // (Int) and b=2L (Long) encodes only a.
        val params = bundle
            .keySet()
            .mapNotNull { key ->
                when (val value = bundle.get(key)) {
                    is Int -> AnalyticsParameter(key, AnalyticsParameter.Type.INT, intValue = value)
                    is Double -> AnalyticsParameter(key, AnalyticsParameter.Type.DOUBLE, doubleValue = value)
                    is Float -> AnalyticsParameter(key, AnalyticsParameter.Type.FLOAT, floatValue = value)
                    is Boolean -> AnalyticsParameter(key, AnalyticsParameter.Type.BOOLEAN, booleanValue = value)
                    is String -> AnalyticsParameter(key, AnalyticsParameter.Type.STRING, stringValue = value)
                    else -> null
                }
            }
        // An empty bundle, or one with no supported values, still encodes a message with no params
        // rather than returning null.
        return AnalyticsParameters.ADAPTER.encode(AnalyticsParameters(params))
    }
}
