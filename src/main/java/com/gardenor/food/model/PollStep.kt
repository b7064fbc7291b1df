/*
 * Serializable sealed model of poll steps, each able to convert itself to the wire PollStep; its
 * only subtype, Boolean, serializes under the "boolean" tag.
 */
package com.gardenor.food.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
sealed class PollStep {
    abstract fun toWirePollStep(): com.gardenor.food.wire.poll.PollStep

    @Serializable
    @SerialName("boolean")
    data class Boolean(
        val text: String
    ) : PollStep() {
        override fun toWirePollStep(): com.gardenor.food.wire.poll.PollStep {
            // Passes the same "boolean" tag as the serial name, then the step's text.
            return com.gardenor.food.wire.poll.PollStep(
                "boolean",
                text
            )
        }
    }
}
