/*
 * Models errors as a sealed set of three cases sharing a nullable message, serialized through a
 * custom polymorphic serializer.
 */
package com.gardenor.food.model

import kotlinx.serialization.Serializable

@Serializable(with = ErrorPolymorphicSerializer::class)
sealed class Error {
    abstract val message: String?

    @Serializable
    object Unknown : Error() {
        const val MESSAGE = "Unknown error"
        override val message: String
            get() = MESSAGE
    }

    @Serializable
    data class Simple(override val message: String? = null) : Error()

    @Serializable
    data class Complex internal constructor(
        val errors: List<ErrorDetail>,
    ) : Error() {
        /**
         * Each detail's message becomes one line, so two details yield two newline-separated
         * lines.
         */
        override val message: String = errors.joinToString("\n") { it.message }
    }
}
