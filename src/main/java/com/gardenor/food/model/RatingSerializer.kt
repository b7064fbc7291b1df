/*
 * Chooses between Rating.Value and Rating.None by whether the object's rate field holds an
 * integer. Any exception raised by that check is logged as a warning and falls back to None.
 */
package com.gardenor.food.model

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import logcat.LogPriority
import logcat.asLog
import logcat.logcat

object RatingSerializer : JsonContentPolymorphicSerializer<Rating>(Rating::class) {

    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<Rating> {
        // This runs before the try, so a non-object element or a non-primitive rate throws to the
        // caller instead of falling back.
        val rate = element.jsonObject["rate"]?.jsonPrimitive
        return try {
            // Both 5 and "5" give Value, because content drops the quotes. 4.5, a missing rate and
            // null all give None.
            if (rate?.content?.toIntOrNull() != null) {
                Rating.Value.serializer()
            } else {
                Rating.None.serializer()
            }
        } catch (e: Exception) {
            logcat(LogPriority.WARN) {
                "Error while parsing rating".let { if (it.isNotBlank()) "$it : ${e.asLog()}" else e.asLog() }
            }
            Rating.None.serializer()
        }
    }
}
