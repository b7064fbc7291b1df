/*
 * Builds the same sentence as ErrorDetailFormatter from the field and message of an error.
 */
package com.gardenor.food.model

object ErrorDetailMessageFormatter : (ErrorDetail) -> String {
    override fun invoke(error: ErrorDetail) = "Field ${error.field} in error with message ${error.message}."
}
