/*
 * Formats an ErrorDetail as one sentence that names its field and message.
 */
package com.gardenor.food.model

object ErrorDetailFormatter : (ErrorDetail) -> String {
    override fun invoke(error: ErrorDetail) = "Field ${error.field} in error with message ${error.message}."
}
