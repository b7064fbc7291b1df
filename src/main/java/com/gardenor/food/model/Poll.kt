/*
 * Holds a poll's id, whether an email is asked for, and its steps. It can be read from serialized
 * data, with the flag under "ask_email", or built from the wire-layer Poll by the secondary
 * constructor. It is not Parcelable.
 */
package com.gardenor.food.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class Poll(
    val id: String,
    @SerialName("ask_email")
    val emailRequired: Boolean,
    val steps: List<PollStep>
) {

    constructor(poll: com.gardenor.food.wire.poll.Poll) : this(
        id = poll.id,
        emailRequired = poll.isEmailRequired,
        steps = poll.steps.map {
            // Only the "boolean" step type is mapped, keeping just its text. Any other type throws
            // IllegalArgumentException, so one unknown step fails the whole conversion.
            when (it.type) {
                "boolean" -> PollStep.Boolean(text = it.text)
                else -> throw IllegalArgumentException("Unknown type ${it.type}")
            }
        }
    )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Poll) return false

        if (id != other.id) return false
        if (emailRequired != other.emailRequired) return false
        if (steps != other.steps) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (if (emailRequired) 1 else 0)
        result = 31 * result + steps.hashCode()
        return result
    }

    override fun toString() =
        "Poll(id=$id, isEmailRequired=$emailRequired, steps=$steps)"
}
