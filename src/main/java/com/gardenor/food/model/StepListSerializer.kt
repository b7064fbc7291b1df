/*
 * Reads a JSON array of steps into a StepList and writes back only its originalSteps, so both
 * directions use the same plain list of Step objects and the same list descriptor.
 */
package com.gardenor.food.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object StepListSerializer : KSerializer<StepList> {

    val stepSerializer = ListSerializer(Step.serializer())

    override val descriptor = stepSerializer.descriptor

    override fun deserialize(decoder: Decoder) = StepList(stepSerializer.deserialize(decoder))

    override fun serialize(encoder: Encoder, value: StepList) {
        stepSerializer.serialize(encoder, value.originalSteps)
    }
}
