package app.register

import com.gardenor.food.auth.register.RegisterViewModel

suspend fun register(viewModel: RegisterViewModel) {
    if (viewModel.loading.value)
        return

    viewModel.loading.value = true

    // Every validator runs, so each invalid field gets its error code, not just the first one.
    val mutableList = ArrayList<Int>()
    for (entry in viewModel.fieldValidators.entries) {
        val field: Int = entry.key
        val validator = entry.value

        val value = validator.input.value
        val z = validator.validate(value)
        validator.errorState.value = if (z) 0 else validator.messageResId
        if (!z) {
            mutableList.add(field)
        }
    }

    val firstOrNull = mutableList.firstOrNull()
    val intValue = if (firstOrNull != null) firstOrNull else 0
    // Zero means no field failed. On success, loading stays true; only the error path clears it.
    if (intValue == 0) {
        viewModel.messageEvents.emit(viewModel.recaptchaKey)
    } else {
        viewModel.loading.value = false
        viewModel.errorCodeEvents.emit(intValue)
    }
}
