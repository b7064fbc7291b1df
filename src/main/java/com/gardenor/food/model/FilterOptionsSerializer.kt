/*
 * Decodes filter options as one of two FilterOptions shapes by looking at the JSON content: an
 * object made only of numbers becomes Count, and anything else becomes Other.
 */
package com.gardenor.food.model

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object FilterOptionsSerializer : JsonContentPolymorphicSerializer<FilterOptions>(FilterOptions::class) {
    // An object whose values are all non-string numbers holds counts
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<FilterOptions> {
        return when (element) {
            is JsonObject -> {
                if (element.values.all { it is JsonPrimitive && it.isString.not() && it.content.toDoubleOrNull() != null }) {
                    FilterOptions.Count.serializer()
                } else {
                    FilterOptions.Other.serializer()
                }
            }
            else -> FilterOptions.Other.serializer()
        }
    }
}
