/*
 * Decides, from which keys a JSON object holds, whether an abstract recipe is decoded as a full
 * Recipe or as a LightRecipe. The choice is made for each element before any field is read.
 */
package com.gardenor.food.model

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject

object AbstractRecipeSerializer : JsonContentPolymorphicSerializer<AbstractRecipe>(AbstractRecipe::class) {

    override val descriptor: SerialDescriptor
        get() = recipeDescriptor

    // Only full recipes carry any of these keys
    override fun selectDeserializer(element: JsonElement) =
        if (element.jsonObject.keys.any { it in recipeKeys }) {
            Recipe.serializer()
        } else {
            LightRecipe.serializer()
        }

    val recipeDescriptor = buildClassSerialDescriptor("recipe")

    val recipeKeys = arrayOf("ingredientsByStep", "equipments", "steps")
}
