package com.gardenor.food.auth.actions

/**
 * Binds the use case to the base AuthentifiedAction type, so any subtype is accepted.
 */
class DefaultAuthentifiedActionUseCase : AuthentifiedActionUseCase<AuthentifiedAction>() {

    override fun handleAction(action: AuthentifiedAction, result: Any?) {
        throw NullPointerException()
    }
}
