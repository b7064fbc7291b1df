/*
 * Runs every field validator, stores 0 or the validator's message id as that field's error state,
 * then emits the reCAPTCHA key when all fields pass, or else the key of the first failing field.
 */
package app.register

import com.gardenor.food.auth.register.RegisterViewModel

suspend fun register(viewModel: RegisterViewModel) {
    // Calls made while loading is already true are ignored. On success loading stays true, because
    // it is reset here only when validation fails.
    if (viewModel.loading.value)
        return

    viewModel.loading.value = true

    val failedFields = ArrayList<Int>()
    for (entry in viewModel.fieldValidators.entries) {
        val field: Int = entry.key
        val validator = entry.value

        val value = validator.input.value
        val valid = validator.validate(value)
        validator.errorState.value = if (valid) 0 else validator.messageResId
        if (!valid) {
            failedFields.add(field)
        }
    }

    // "First" follows the map's iteration order.
    val firstFailed = failedFields.firstOrNull() ?: 0
    if (firstFailed == 0) {
        viewModel.messageEvents.emit(viewModel.recaptchaKey)
    } else {
        viewModel.loading.value = false
        viewModel.errorCodeEvents.emit(firstFailed)
    }
}
