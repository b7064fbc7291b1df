/*
 * handleAction throws NullPointerException for every action result it receives.
 */
package com.gardenor.food.auth.actions

class DefaultAuthentifiedActionUseCase : AuthentifiedActionUseCase() {

    override fun handleAction(action: AuthentifiedAction, result: Result<Any?>) {
        throw NullPointerException()
    }
}
